/*
 * Wraps the content object of a session-initialise result; content stays null when the JSON has no
 * "content" key.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class SessionInitialiseResponseDetailsStatus extends BaseResponseDetails {
    @SerializedName("content")
    public SessionInitialiseResponseDetailsStatusContent content = null;
}
