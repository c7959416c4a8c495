/*
 * Outcome of a call returning many conversations, adding that payload to the shared fields.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class ConversationsResponseConversations extends BaseResponseDetails {

	@SerializedName("content")
	public ConversationsResponseDetailsContent content = null;

}
