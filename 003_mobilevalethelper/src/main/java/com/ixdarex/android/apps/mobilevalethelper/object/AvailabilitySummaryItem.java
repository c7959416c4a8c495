/*
 * One day's list of availability periods. The list stays null, not empty, when the JSON omits it.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvailabilitySummaryItem {

    @SerializedName("periods")
    public ArrayList<AvailabilitySummaryPeriod> periods;

    public AvailabilitySummaryItem() {
        periods = null;
}

}
