/*
 * Package-private modifier/option pair sent for each chosen modifier value. optionCode defaults to
 * an empty string, while modifierCode defaults to null. BasketRequestItemOption extends it.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;

class ServiceRequestItemOption {
    @SerializedName("modifierCode")
    public String modifierCode = null;

    @SerializedName("optionCode")
    public String optionCode = "";

    public ServiceRequestItemOption() {
    }

    public ServiceRequestItemOption(String modifierCode, String optionCode) {
        this.modifierCode = modifierCode;
        this.optionCode = optionCode;
    }
}
