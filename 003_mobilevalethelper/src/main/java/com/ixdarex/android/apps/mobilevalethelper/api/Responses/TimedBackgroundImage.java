/*
 * Background image URL with startTime and endTime read from JSON as integers; a missing time
 * becomes 0.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class TimedBackgroundImage {
    @SerializedName("startTime")
    public int startTime;

    @SerializedName("endTime")
    public int endTime;

    @SerializedName("url")
    public String url;
}
