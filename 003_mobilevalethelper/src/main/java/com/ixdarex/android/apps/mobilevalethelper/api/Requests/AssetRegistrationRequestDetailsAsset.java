/*
 * Nested asset payload for registration. Gson writes it as the assetId and roomNumber strings,
 * both null until assigned.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;

public class AssetRegistrationRequestDetailsAsset {
    @SerializedName("assetId")
    public String assetId = null;

    @SerializedName("roomNumber")
    public String roomNumber = null;
}
