/*
 * Weekly availability, with one AvailabilitySummaryItem per weekday taken from the JSON keys
 * monday through sunday. Gson fills in only the keys that are present. Any day missing from the
 * JSON keeps the null set by the constructor, so callers must null-check each day before reading
 * its periods.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class AvailabilitySummary {

    @SerializedName("monday")
    public AvailabilitySummaryItem monday;

    @SerializedName("tuesday")
    public AvailabilitySummaryItem tuesday;

    @SerializedName("wednesday")
    public AvailabilitySummaryItem wednesday;

    @SerializedName("thursday")
    public AvailabilitySummaryItem thursday;

    @SerializedName("friday")
    public AvailabilitySummaryItem friday;

    @SerializedName("saturday")
    public AvailabilitySummaryItem saturday;

    @SerializedName("sunday")
    public AvailabilitySummaryItem sunday;

    public AvailabilitySummary() {
        monday = null;
        tuesday = null;
        wednesday = null;
        thursday = null;
        friday = null;
        saturday = null;
        sunday = null;
    }

}
