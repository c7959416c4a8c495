/*
 * Gson model of a past order: its outlet, charges, items and status, with two UTC timestamps. Both
 * public time methods pass one of those timestamps to a shared private formatter. That formatter
 * parses UTC with or without milliseconds and displays the result in the property time zone. The
 * short form chooses among a time, "yesterday" and a date; the long form is always the time.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.PropertyManager;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OrderHistoryItem extends BaseObject
{
    @SerializedName("id")
    public String id = null;
    @SerializedName("code")
    public String code = null;
    @SerializedName("outletCode")
    public String outletCode = null;
    @SerializedName("outletName")
    public String outletName = "";
    @SerializedName("serviceCharge")
    public float serviceCharge;
    @SerializedName("extraCharges")
    public ArrayList<OrderHistoryExtraCharges> extraCharges = null;
    @SerializedName("tax")
    public float tax;
    @SerializedName("total")
    public float total = 0;
    @SerializedName("deliveryDateTimeUtc")
    public String deliveryDateTimeUtc = null;
    @SerializedName("createdDateTimeUtc")
    public String createdDateTimeUtc = null;
    @SerializedName("guestComment")
    public String guestComment = null;
    @SerializedName("deliveryLocation")
    public String deliveryLocation = null;
    @SerializedName("status")
    public String status = null;
    @SerializedName("items")
    public ArrayList<OrderItem> items = null;
    @SerializedName("paid")
    public float paid = 0;

    /**
     * Formats createdDateTimeUtc; isShortVersion chooses between the relative and the time-only
     * text.
     */
    public String getHumanReadableCreatedTime(Context context, boolean isShortVersion)
    {
        return getHumanReadableTime(context, createdDateTimeUtc, isShortVersion);
    }

    /**
     * Same as the created time, but for deliveryDateTimeUtc.
     */
    public String getHumanReadableDeliveryTime(Context context, boolean isShortVersion)
    {
        return getHumanReadableTime(context, deliveryDateTimeUtc, isShortVersion);
    }

    /**
     * Returns "" for a null timeString. Unlike HotelMessage, a string that fits neither pattern is
     * replaced by the current time, so date is never null past the parse.
     */
    private String getHumanReadableTime(Context context, String timeString, boolean isShortVersion)
    {
        String value = "";
        if(timeString == null)
            return value;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));

        // A 12-hour time with AM/PM marker only, without day or month.
        SimpleDateFormat todaySimpleDateFormat = new SimpleDateFormat("hh:mmaa", Locale.getDefault());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String tz = PropertyManager.getPropertyTimeZone();
        if(tz != null) {
            todaySimpleDateFormat.setTimeZone(TimeZone.getTimeZone(tz));
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(tz));
        }

        Date date = null;
        try {
            date = sdf.parse(timeString);
        } catch (ParseException e) {
            try {
                date = sdf1.parse(timeString);
            } catch (ParseException ex) {
                // The fallback to now makes an unreadable timestamp display as the present moment,
                // not as an empty string.
                date = new Date();
            }
        }

        if(date != null) {
            // This time-only text is the final result when isShortVersion is false.
            value = todaySimpleDateFormat.format(date);
        }


        if(isShortVersion)
        {
            // The calendars use the device default zone while the formatters use the property
            // zone, so the day match is judged in the device zone.
            Calendar c = Calendar.getInstance();
            Calendar c1 = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c1.setTimeInMillis(date.getTime());
            // The day before today, so the first of a month finds the last day of the one before.
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            if (c.get(Calendar.YEAR) == c1.get(Calendar.YEAR) && c.get(Calendar.MONTH) == c1.get(Calendar.MONTH) && c.get(Calendar.DATE) == c1.get(Calendar.DATE)) {
                value = todaySimpleDateFormat.format(date);
            }
            else if(yesterday.get(Calendar.YEAR) == c1.get(Calendar.YEAR) && yesterday.get(Calendar.MONTH) == c1.get(Calendar.MONTH) && yesterday.get(Calendar.DATE) == c1.get(Calendar.DATE))
            {
                // The translation key is shared with HotelMessage, so both screens show the same
                // word.
                value = TranslationUtils.getTranslatedString("valet_shared_label.yesterday");
            }
            else
            {
                value = simpleDateFormat.format(date);
            }
        }

        return value;
    }
}
