/*
 * Top-level settings reply. Gson fills responses with one details object per element of the JSON
 * "responses" array, or leaves it null when the key is missing.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SettingsResponse extends BaseAPIResponse {
    @SerializedName("responses")
    public ArrayList<SettingsResponseDetails> responses = null;
}
