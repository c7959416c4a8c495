/*
 * Result of one static-content call. succeeded is false when its key is missing, and content is
 * null when its key is missing.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class StaticContentResponseDetailsData {
    @SerializedName("succeeded")
    public boolean succeeded;
    @SerializedName("content")
    public StaticContentResponseDetailsContent content;
}
