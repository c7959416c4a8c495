/*
 * Gson model of a SIP extension: user, authentication user and password, domain, proxy and port.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class SIPExtension extends BaseObject
{
    @SerializedName("user")
    public String user = null;
    @SerializedName("authUser")
    public String authUser = null;
    @SerializedName("authPassword")
    public String authPassword = null;
    @SerializedName("domain")
    public String domain = null;
    @SerializedName("proxy")
    public String proxy = null;
    /**
     * The port defaults to 0 when the JSON omits it.
     */
    @SerializedName("port")
    public int port = 0;
}
