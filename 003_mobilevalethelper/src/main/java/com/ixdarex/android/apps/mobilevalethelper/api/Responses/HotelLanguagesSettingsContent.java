package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.Language;

import java.util.ArrayList;

/**
 * The property's languages; stays null when the key is missing.
 */
public class HotelLanguagesSettingsContent extends BaseObject {

	@SerializedName("languages")
	public ArrayList<Language> languages = null;

}
