package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.OutletSettings;

import java.util.ArrayList;

/**
 * Settings of one or more outlets; stays null when the key is missing.
 */
public class HotelOutletSettingsContent extends BaseObject {

	@SerializedName("outletSettings")
	public ArrayList<OutletSettings> outletSettings = null;

}
