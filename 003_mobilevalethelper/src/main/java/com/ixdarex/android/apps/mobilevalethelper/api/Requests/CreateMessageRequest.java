/*
 * Wraps one CreateMessageRequestMessage under the JSON key message, together with the session
 * token, for a message-creation call.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class CreateMessageRequest extends BaseObject {
    @SerializedName("message")
    public CreateMessageRequestMessage message = null;

    @SerializedName("sessionToken")
    public String sessionToken = null;
}
