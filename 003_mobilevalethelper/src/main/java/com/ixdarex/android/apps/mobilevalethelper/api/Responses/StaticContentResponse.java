/*
 * Top-level static-content reply. Gson fills responses from the JSON "responses" array, leaving it
 * null if the key is absent.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StaticContentResponse extends BaseAPIResponse {
    @SerializedName("responses")
    public ArrayList<StaticContentResponseDetails> responses = null;
}
