/*
 * Keeps messagesDictionary as a raw Gson JsonObject, so its keys are read at runtime rather than
 * mapped to fields.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class StaticContentResponseDetailsContent {
    @SerializedName("messagesDictionary")
    public JsonObject messagesDictionary;
}
