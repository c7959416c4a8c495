/*
 * Content-version outcome: shared success and error fields plus the version payload under
 * "content".
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class ContentVersionResponseDetailsContentVersion extends BaseResponseDetails {

	@SerializedName("content")
	public ContentVersionResponseDetailsContentVersionContent content = null;

}
