package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Section;

import java.util.ArrayList;

/**
 * Sections and their category items; either stays null when its key is missing.
 */
public class SectionsResponseDetailsSectionsContent extends BaseObject {

	@SerializedName("sections")
	public ArrayList<Section> sections = null;

	@SerializedName("categoryItems")
	public ArrayList<CategoryItem> categoryItems = null;

}
