/*
 * Gson request body that pairs a session token and an asset management PIN with a nested asset
 * record holding an asset id and a room number.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;

public class AssetRegistrationRequestDetails {
    @SerializedName("sessionToken")
    public String sessionToken = null;

    @SerializedName("assetManagementPin")
    public String assetManagementPin = null;

    @SerializedName("asset")
    public AssetRegistrationRequestDetailsAsset asset;
}
