/*
 * Payload holding a single encrypted URL string, null when absent.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class EncryptedURLDetailsContent {

	@SerializedName("encryptedUrl")
	public String encryptedUrl = null;

}
