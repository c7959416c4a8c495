/*
 * Holds a basket's JSON totals and its item list, mapped by Gson. Every amount is a float that
 * stays 0 when its key is missing. Items stays null rather than empty if the reply has no "items"
 * key.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

import java.util.ArrayList;

public class BasketContent extends BaseObject {

	@SerializedName("total")
	public float total = 0;

	@SerializedName("deliveryChargeAmount")
	public float deliveryChargeAmount = 0;

	@SerializedName("posTaxChargeAmount")
	public float posTaxChargeAmount = 0;

	@SerializedName("posTotalSurcharge")
	public float posTotalSurcharge = 0;

	@SerializedName("gxpFlatExtraCharges")
	public float gxpFlatExtraCharges = 0;

	@SerializedName("gxpTaxForExtraCharges")
	public float gxpTaxForExtraCharges = 0;

	@SerializedName("basketCode")
	public String basketCode = null;

	@SerializedName("items")
	public ArrayList<BasketItem> items = null;

}
