/*
 * Home-page layout made of quick-launch entries, widgets and timed background images. When Gson
 * builds this class through its no-argument constructor, the first two lists start out empty, so a
 * missing key leaves them empty rather than null. The third list has no initialiser and stays null
 * unless present.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.HomePageQuickLaunch;
import com.ixdarex.android.apps.mobilevalethelper.object.HomePageWidget;

import java.util.ArrayList;

public class HomePageResponseDetailsHomepageContent extends BaseObject {

	@SerializedName("quicklaunches")
	public ArrayList<HomePageQuickLaunch> quicklaunches = new ArrayList<>();

	@SerializedName("widgets")
	public ArrayList<HomePageWidget> widgets = new ArrayList<>();

	@SerializedName("timedBackgroundImages")
	public ArrayList<TimedBackgroundImage> timedBackgroundImages;


}
