/*
 * Payload holding the list of HotelMessage objects; it stays null when the "messages" key is
 * missing.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.HotelMessage;

import java.util.ArrayList;

public class GetMessagesResponseDetailsMessagesContent {

	@SerializedName("messages")
	public ArrayList<HotelMessage> messages;



}
