/*
 * One result entry keyed "getContentVersion"; stays null when the reply lacks that key.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class ContentVersionResponseDetails {

	@SerializedName("getContentVersion")
	public ContentVersionResponseDetailsContentVersion getContentVersion = null;

}
