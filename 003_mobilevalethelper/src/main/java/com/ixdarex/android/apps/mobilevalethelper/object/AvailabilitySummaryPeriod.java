/*
 * A time window given as minute offsets, which format() renders as a start-end text range.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class AvailabilitySummaryPeriod {

    @SerializedName("start")
    public int start;
    @SerializedName("end")
    public int end;

    public AvailabilitySummaryPeriod() {
        start = 0;
        end = 0;
}

    /**
     * For example, start 540 and end 1050 give "09:00-17:30".
     */
    public String format() {
        return this.formatValue(this.start) + "-" + this.formatValue(this.end);
    }

    /* --- PRIVATE FUNCTION --- */

    // Formats a value in minutes as "HH:mm"
    private String formatValue(int value) {

        // Integer division puts the leftover minutes into m. Hours are not wrapped at 24, so 1500
        // becomes "25:00".
        int h = Math.abs(value / 60);
        int m = value % 60;

        return String.format(Locale.getDefault(),"%02d:%02d", h, m);
    }
}
