/*
 * Top-level encrypted-URL reply; each entry wraps one encrypted-URL result with outcome fields.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EncryptedURLResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<EncryptedURLResponseDetails> responses = null;

}
