/*
 * Order result holding two order references, a float total and any items that could not be
 * supplied. The total stays 0 and the references stay null when their keys are missing;
 * unavailableItems has no initialiser, so it also stays null.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.UnavailableItem;

import java.util.ArrayList;

public class GuestOrderContent {

	@SerializedName("posOrderReference")
	public String posOrderReference = null;

	@SerializedName("gxpOrderReference")
	public String gxpOrderReference = null;

	@SerializedName("total")
	public float total = 0;

	@SerializedName("unavailableItems")
	public ArrayList<UnavailableItem> unavailableItems;

}
