/*
 * Version payload carrying two version strings, "version" and "liveVersion", kept as text and not
 * parsed.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class ContentVersionResponseDetailsContentVersionContent {

	@SerializedName("version")
	public String version = null;

	@SerializedName("liveVersion")
	public String liveVersion = null;

}
