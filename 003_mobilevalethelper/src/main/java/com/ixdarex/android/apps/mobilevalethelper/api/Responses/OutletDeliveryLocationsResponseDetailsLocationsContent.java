package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.DeliveryLocationArea;

import java.util.ArrayList;

/**
 * An outlet's delivery areas; stays null when the key is missing.
 */
public class OutletDeliveryLocationsResponseDetailsLocationsContent extends BaseObject {

	@SerializedName("deliveryLocationAreas")
	public ArrayList<DeliveryLocationArea> deliveryLocationAreas = null;

}
