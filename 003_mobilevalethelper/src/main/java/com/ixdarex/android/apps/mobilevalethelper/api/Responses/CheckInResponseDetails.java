/*
 * One check-in result entry, holding the "checkIn" outcome.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class CheckInResponseDetails {

	@SerializedName("checkIn")
	public CheckIn checkIn = null;

}
