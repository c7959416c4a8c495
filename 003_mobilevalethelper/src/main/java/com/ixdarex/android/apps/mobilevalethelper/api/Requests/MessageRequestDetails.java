/*
 * Body that carries only a session token. The token is private and set once through the
 * constructor, and the class has no no-argument constructor and no setter.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class MessageRequestDetails extends BaseObject {
    @SerializedName("sessionToken")
    private String sessionToken = null;

    public MessageRequestDetails(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
