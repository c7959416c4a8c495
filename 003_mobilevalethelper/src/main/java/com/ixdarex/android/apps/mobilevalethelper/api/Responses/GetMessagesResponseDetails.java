/*
 * One result entry keyed "getMessages"; null when the reply lacks it.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class GetMessagesResponseDetails {

	@SerializedName("getMessages")
	public GetMessagesResponseDetailsMessages getMessages;

}
