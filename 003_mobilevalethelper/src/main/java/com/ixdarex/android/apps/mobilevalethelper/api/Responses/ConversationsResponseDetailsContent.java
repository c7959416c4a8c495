/*
 * Holds a list of conversations and detects a rise in their total unread count.
 * checkForNewUnreadMessages sums the unread counts and compares the sum with a static count from
 * the previous call, then stores the new sum. Because that count is static, all instances share
 * it, so the first call in a process compares against 0.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.Conversation;

import java.util.ArrayList;

public class ConversationsResponseDetailsContent extends BaseObject {

	@SerializedName("conversations")
	public ArrayList<Conversation> conversations = null;

	/**
	 * Static and shared by every instance, so it holds the sum from the most recent check made on
	 * any instance.
	 */
	@SerializedName("lastUnreadMessages")
	public static int lastUnreadMessages = 0;

	/**
	 * Returns 0 for a null or empty list; otherwise it adds each conversation's unread count, for
	 * example 1 plus 3 gives 4.
	 */
	private int countUnReadMessages() {
		int unread = 0;
		if(conversations != null && conversations.size() > 0){
			for(Conversation c : conversations){
				unread += c.getUnreadMessages();
			}
		}
		return unread;
	}

	/**
	 * Reports true only when the new sum is strictly greater than the stored one. With 2 stored
	 * and a sum of 4 it returns true and stores 4; a second call at 4 returns false.
	 */
	public boolean checkForNewUnreadMessages() {
		int unReadMessages = countUnReadMessages();
		boolean newMessages = false;
		if(lastUnreadMessages < unReadMessages){
			newMessages = true;
		}
		// The sum is stored even when it falls, so a drop from 4 to 1 followed by a rise to 2
		// reports true again.
		lastUnreadMessages = unReadMessages;
		return newMessages;
	}

}
