package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.Outlet;

import java.util.ArrayList;

/**
 * The property's outlets; stays null when the key is missing.
 */
public class OutletsResponseDetailsOutletsContent extends BaseObject {

	@SerializedName("outlets")
	public ArrayList<Outlet> outlets = null;

}
