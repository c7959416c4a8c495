/*
 * Session initialisation body holding a property code, an interface token, a version string, an
 * asset key and a language code, all null until assigned. Unlike most request bodies here, it
 * carries no session token.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class SessionInitialiseRequestDetails extends BaseObject {
    @SerializedName("propertyCode")
    public String propertyCode = null;

    @SerializedName("interfaceToken")
    public String interfaceToken = null;

    @SerializedName("version")
    public String version = null;

    @SerializedName("assetKey")
    public String assetKey = null;

    @SerializedName("languageCode")
    public String languageCode = null;

}
