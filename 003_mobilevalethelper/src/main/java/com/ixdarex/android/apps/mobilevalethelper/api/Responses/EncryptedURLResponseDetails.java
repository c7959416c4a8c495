/*
 * One result entry keyed "getEncryptedUrl"; null when the reply lacks it.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class EncryptedURLResponseDetails {

	@SerializedName("getEncryptedUrl")
	public EncryptedURLResponseDetailsURLs getEncryptedUrl = null;

}
