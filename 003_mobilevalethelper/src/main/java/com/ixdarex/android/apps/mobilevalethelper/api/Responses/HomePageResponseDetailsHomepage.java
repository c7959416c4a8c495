/*
 * Home-page outcome: a success flag plus the layout payload, which may be null.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class HomePageResponseDetailsHomepage {

	@SerializedName("succeeded")
	public boolean succeeded;

	@SerializedName("content")
	public HomePageResponseDetailsHomepageContent content;

}
