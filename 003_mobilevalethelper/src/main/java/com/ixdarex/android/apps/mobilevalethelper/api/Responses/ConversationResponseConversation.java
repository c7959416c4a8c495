/*
 * Outcome of a single-conversation call, adding one conversation payload to the shared result
 * fields.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class ConversationResponseConversation extends BaseResponseDetails {

	@SerializedName("content")
	public ConversationResponseDetailsContent content = null;

}
