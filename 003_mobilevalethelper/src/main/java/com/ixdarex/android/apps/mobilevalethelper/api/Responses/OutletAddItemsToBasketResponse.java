package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one add-to-basket result.
 */
public class OutletAddItemsToBasketResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<OutletAddItemsToBasketResponseDetails> responses = null;

}
