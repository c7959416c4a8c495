/*
 * Body for opening a conversation: message text, conversation type, outlet code, order code and
 * session token, all strings defaulting to null. Unlike most siblings here, it does not extend
 * BaseObject.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;

public class CreateConversationRequest {
    @SerializedName("message")
    public String message = null;

    @SerializedName("conversationType")
    public String conversationType = null;

    @SerializedName("outletCode")
    public String outletCode = null;

    @SerializedName("orderCode")
    public String orderCode = null;

    @SerializedName("sessionToken")
    public String sessionToken = null;
}
