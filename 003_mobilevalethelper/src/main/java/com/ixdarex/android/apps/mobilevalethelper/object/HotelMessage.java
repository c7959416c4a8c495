/*
 * Gson model of one hotel message, with two methods that turn its UTC createDate string into
 * display text. Both methods parse createDate the same way: first with milliseconds, then without
 * them. They format the result in the property time zone from PropertyManager, or in the device
 * zone when that is null. getHumanReadableTime picks a text by how the date relates to today.
 * getMessageHumanReadableTime always gives the time followed by the day and month.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.PropertyManager;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HotelMessage
{
    @SerializedName("createDate")
    public String createDate = null;
    @SerializedName("code")
    public String code = null;
    @SerializedName("isRead")
    public boolean isRead = false;
    @SerializedName("serviceCenterName")
    public String serviceCenterName = null;
    @SerializedName("messageType")
    public String messageType = null;
    @SerializedName("content")
    public String content = null;
    @SerializedName("firstName")
    public String firstName = null;
    @SerializedName("lastName")
    public String lastName = null;
    @SerializedName("languageCode")
    public String languageCode = null;
    @SerializedName("isTranslated")
    public boolean isTranslated = false;
    @SerializedName("conversationId")
    public int conversationId = 0;

    /**
     * A 12-hour clock with AM/PM marker, then the day of month and the short month name, with
     * names taken from the default locale.
     */
    private static final String TODAY_TIME_FORMAT = "hh:mmaa dd MMM";
    private static final String TODAY_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Returns "" when createDate is null or fits neither pattern. Otherwise it returns the time
     * pattern for a message from today, the translated "yesterday" label for one from the day
     * before, and a year-month-day date for anything older.
     */
    public String getHumanReadableTime()
    {
        String value = "";
        if(createDate == null)
            return value;
        // Two parsers are tried in turn, so a value with no fractional seconds fails the first
        // pattern and is read by the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // createDate is read as UTC, so the Date holds the true instant before any local zone is
        // applied for display.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat todaySimpleDateFormat = new SimpleDateFormat(TODAY_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TODAY_DATE_FORMAT, Locale.getDefault());
        // A null property zone leaves both output formatters on the device default zone.
        String tz = PropertyManager.getPropertyTimeZone();
        if(tz != null) {
            todaySimpleDateFormat.setTimeZone(TimeZone.getTimeZone(tz));
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(tz));
        }

        Date date = null;
        try {
            date = sdf.parse(createDate);
        } catch (ParseException e) {
            try {
                date = sdf1.parse(createDate);
            } catch (ParseException ex) {
                // When both patterns fail, date stays null and the method returns the empty
                // string.
                ex.printStackTrace();
            }
        }

        if(date != null) {
            // Calendar.getInstance uses the device default zone, so the today and yesterday checks
            // compare calendar fields in that zone. The formatted text, by contrast, uses the
            // property zone.
            Calendar c = Calendar.getInstance();
            Calendar c1 = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c1.setTimeInMillis(date.getTime());
            // The day before today, so the first of a month finds the last day of the one before.
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            // Year, month and day must all match; matching the day alone would treat the same date
            // in another month as today.
            if (c.get(Calendar.YEAR) == c1.get(Calendar.YEAR) && c.get(Calendar.MONTH) == c1.get(Calendar.MONTH) && c.get(Calendar.DATE) == c1.get(Calendar.DATE)) {
                value = todaySimpleDateFormat.format(date);
            }
            else if (yesterday.get(Calendar.YEAR) == c1.get(Calendar.YEAR) && yesterday.get(Calendar.MONTH) == c1.get(Calendar.MONTH) && yesterday.get(Calendar.DATE) == c1.get(Calendar.DATE)) {
                value = TranslationUtils.getTranslatedString("valet_shared_label.yesterday");
            }
            else {
                value = simpleDateFormat.format(date);
            }
        }

        return value;
    }

    /**
     * Like getHumanReadableTime, but it skips the today and yesterday checks and always uses the
     * time, day and month pattern. It returns "" for a null or unparseable createDate.
     */
    public String getMessageHumanReadableTime()
    {
        String value = "";
        if(createDate == null)
            return value;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat todaySimpleDateFormat = new SimpleDateFormat(TODAY_TIME_FORMAT, Locale.getDefault());
        String tz = PropertyManager.getPropertyTimeZone();
        if(tz != null) {
            todaySimpleDateFormat.setTimeZone(TimeZone.getTimeZone(tz));
        }

        Date date = null;
        try {
            date = sdf.parse(createDate);
        } catch (ParseException e) {
            try {
                date = sdf1.parse(createDate);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }

        if(date != null) {
            value = todaySimpleDateFormat.format(date);
        }
        return value;
    }
}
