/*
 * Body for changing the language setting: a code string plus the session token, both null until
 * assigned.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class LanguageSettingsRequest extends BaseObject {
    @SerializedName("code")
    public String code = null;

    @SerializedName("sessionToken")
    public String sessionToken = null;
}
