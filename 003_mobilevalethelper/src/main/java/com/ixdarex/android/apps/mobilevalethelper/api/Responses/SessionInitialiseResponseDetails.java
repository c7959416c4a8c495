/*
 * Gson target for one session-initialise response entry. Any key missing from the JSON leaves its
 * field null, and both initialise results share one status type.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class SessionInitialiseResponseDetails extends BaseResponseDetails {
    @SerializedName("name")
    public String name = null;
    @SerializedName("contentType")
    public String contentType = null;
    @SerializedName("responseCode")
    public String responseCode = null;
    @SerializedName("initialiseSession")
    public SessionInitialiseResponseDetailsStatus initialiseSession = null;
    @SerializedName("initialiseSessionByAsset")
    public SessionInitialiseResponseDetailsStatus initialiseSessionByAsset = null;
}
