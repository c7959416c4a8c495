/*
 * Messages outcome: a success flag, false when absent, plus the message list payload.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class GetMessagesResponseDetailsMessages {

	@SerializedName("succeeded")
	public boolean succeeded;

	@SerializedName("content")
	public GetMessagesResponseDetailsMessagesContent content;

}
