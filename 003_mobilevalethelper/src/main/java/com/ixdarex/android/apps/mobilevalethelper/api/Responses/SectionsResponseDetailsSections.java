package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the sections and items payload to the common succeeded and error fields.
 */
public class SectionsResponseDetailsSections extends BaseResponseDetails {

	@SerializedName("content")
	public SectionsResponseDetailsSectionsContent content = null;

}
