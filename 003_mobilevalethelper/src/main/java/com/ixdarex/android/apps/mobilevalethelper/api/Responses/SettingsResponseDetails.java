/*
 * One element of the settings reply array. Each field maps a differently keyed settings block, and
 * any key absent from that element leaves its field null, so callers must check each field before
 * use.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class SettingsResponseDetails {
    @SerializedName("getPropertySettings")
    public HotelPropertySettings getPropertySettings = null;
    @SerializedName("getCMSSettings")
    public HotelCMSSettings getCMSSettings = null;
    @SerializedName("getCartSettings")
    public HotelCartSettings getCartSettings = null;
    @SerializedName("getLanguages")
    public HotelLanguagesSettings getLanguages = null;
    @SerializedName("getOutletSettings")
    public HotelOutletSettings getOutletSettings = null;
}
