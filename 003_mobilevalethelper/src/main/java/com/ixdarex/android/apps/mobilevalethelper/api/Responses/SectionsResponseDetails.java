package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Property, outlet and guest sections share this shape; only the key of the call made is set.
 */
public class SectionsResponseDetails {

	@SerializedName("getSectionsCategoriesItems")
	public SectionsResponseDetailsSections getSectionsCategoriesItems = null;

	@SerializedName("getOutletSectionsCategoriesItems")
	public SectionsResponseDetailsSections getOutletSectionsCategoriesItems = null;

	@SerializedName("getSectionsCategoriesItemsByGuest")
	public SectionsResponseDetailsSections getSectionsCategoriesItemsByGuest = null;

}
