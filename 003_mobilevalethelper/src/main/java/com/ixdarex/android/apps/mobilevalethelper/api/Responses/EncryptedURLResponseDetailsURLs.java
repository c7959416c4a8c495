/*
 * Encrypted-URL outcome: shared success and error fields plus the URL payload under "content".
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class EncryptedURLResponseDetailsURLs extends BaseResponseDetails {

	@SerializedName("content")
	public EncryptedURLDetailsContent content = null;


}
