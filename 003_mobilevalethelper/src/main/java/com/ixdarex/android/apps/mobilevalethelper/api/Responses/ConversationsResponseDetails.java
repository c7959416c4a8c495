/*
 * One result entry for conversation calls. Gson fills only the fields whose keys appear in the
 * reply, so callers check which of the three is non-null. Listing and adding a message share one
 * result type, while creating uses the single-conversation type.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class ConversationsResponseDetails {

	@SerializedName("getConversations")
	public ConversationsResponseConversations getConversations = null;

	@SerializedName("createConversation")
	public ConversationResponseConversation createConversation = null;

	@SerializedName("addMessageToConversation")
	public ConversationsResponseConversations addMessageToConversation = null;

}
