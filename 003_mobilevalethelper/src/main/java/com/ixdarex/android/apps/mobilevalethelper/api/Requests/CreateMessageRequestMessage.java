/*
 * Message payload nested inside CreateMessageRequest. It holds a code, a creation timestamp
 * string, the message type, the content, the sender's first and last names and a language code.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class CreateMessageRequestMessage extends BaseObject {
    @SerializedName("createDate")
    public String createDate = null;

    @SerializedName("code")
    public String code = null;

    /**
     * Starts true, as does isTranslated, so both serialize as true unless a caller clears them.
     */
    @SerializedName("isRead")
    public boolean isRead = true;

    @SerializedName("serviceCenterName")
    public String serviceCenterName = null;

    @SerializedName("messageType")
    public String messageType = null;

    @SerializedName("content")
    public String content = null;

    @SerializedName("firstName")
    public String firstName = null;

    @SerializedName("lastName")
    public String lastName = null;

    @SerializedName("languageCode")
    public String languageCode = null;

    @SerializedName("isTranslated")
    public boolean isTranslated = true;

    /**
     * A primitive int, so Gson always writes it, 0 unless assigned.
     */
    @SerializedName("conversationId")
    public int conversationId = 0;
}
