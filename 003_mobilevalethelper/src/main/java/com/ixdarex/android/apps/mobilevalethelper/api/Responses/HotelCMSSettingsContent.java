/*
 * Hotel settings flags parsed from JSON. Each boolean falls back to false when its key is missing.
 * The two int fields fall back to 2 and 1. The mobile configuration is kept as a raw JsonElement,
 * so its structure is not fixed here and callers must inspect it themselves.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class HotelCMSSettingsContent extends BaseObject {

	@SerializedName("allowSignIn")
	public boolean allowSignIn = false;

	@SerializedName("allowLanguageSetting")
	public boolean allowLanguageSetting = false;

	@SerializedName("showCookieDisclaimer")
	public boolean showCookieDisclaimer = false;

	@SerializedName("showTermsAndConditions")
	public boolean showTermsAndConditions = false;

	@SerializedName("showWelcomeScreen")
	public boolean showWelcomeScreen = false;

	/**
	 * An int rather than a boolean, defaulting to 2 when the key is absent.
	 */
	@SerializedName("allow2wayMessaging")
	public int allow2wayMessaging = 2;

	@SerializedName("messagePollingInterval")
	public int messagePollingInterval = 1;

	/**
	 * Left as an untyped JSON tree and null when missing, so any object, array or primitive is
	 * accepted.
	 */
	@SerializedName("mobileConfigurationSettings")
	public JsonElement mobileConfigurationSettings = null;

}
