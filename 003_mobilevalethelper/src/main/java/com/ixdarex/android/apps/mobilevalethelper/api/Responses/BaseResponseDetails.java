/*
 * Holds the outcome fields shared by per-call result objects. Its subclasses add a "content"
 * payload alongside them, and succeeded stays false when the key is absent.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class BaseResponseDetails extends BaseObject {

	@SerializedName("succeeded")
	public boolean succeeded = false;

	@SerializedName("errorCode")
	public String errorCode = null;

	@SerializedName("areaError")
	public String areaError = null;


}
