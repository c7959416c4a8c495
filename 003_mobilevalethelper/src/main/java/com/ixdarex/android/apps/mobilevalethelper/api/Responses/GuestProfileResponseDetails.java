/*
 * One result entry keyed "getGuestProfile", null when absent.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class GuestProfileResponseDetails {

	@SerializedName("getGuestProfile")
	public GuestProfileResponseDetailsProfile getGuestProfile;

}
