/*
 * Payload wrapping one Conversation object; it stays null when the reply omits it.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.Conversation;

public class ConversationResponseDetailsContent {

	@SerializedName("conversation")
	public Conversation conversation = null;

}
