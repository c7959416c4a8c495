/*
 * Both fields share one type. Gson fills whichever key the reply contains, so callers check which
 * one is non-null.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class HomePageResponseDetails {

	@SerializedName("getHomepage")
	public HomePageResponseDetailsHomepage getHomepage;

	@SerializedName("getHomepageByGuest")
	public HomePageResponseDetailsHomepage getHomepageByGuest;

}
