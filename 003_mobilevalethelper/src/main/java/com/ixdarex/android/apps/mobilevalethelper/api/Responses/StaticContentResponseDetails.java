/*
 * One static-content array element; getStaticContent is null when its key is absent from the
 * element.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class StaticContentResponseDetails {
    @SerializedName("getStaticContent")
    public StaticContentResponseDetailsData getStaticContent;
}
