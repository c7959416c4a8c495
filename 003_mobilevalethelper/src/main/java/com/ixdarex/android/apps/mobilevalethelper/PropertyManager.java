/*
 * Serves property-level settings such as the name, city, currency symbol, time zone, decimal
 * places and metrics format from package-visible static fields. Each getter returns its field when
 * it is set. Otherwise it calls ContentManager.getPropertySettings() and reads the field again, so
 * it depends on that call to fill it. When a field is still unset, a fixed fallback is returned
 * instead.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import android.text.TextUtils;

import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelCMSSettingsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelPropertySettingsContent;

import java.util.Locale;

public class PropertyManager extends BaseManager {
    public static HotelPropertySettingsContent mPropertySettings = null;
    public static HotelCMSSettingsContent mHotelCMSSettings = null;
    static String mPropertyName = null;
    static String mDefaultCurrencySymbol = null;
    /**
     * -1 marks "not loaded yet" and triggers a settings load in formatDecimalValue.
     */
    static int mNumberOfDecimals = -1;
    static String mMetricsFormat = null;
    /**
     * Starts as "" rather than null, so the isEmpty check treats it as unloaded.
     */
    static String mPropertyCityName = "";
    static double mCurrentLocationLat = 0;
    static double mCurrentLocationLng = 0;

    static String mTimeZone = null;

    public static String getPropertyName() {
        if (mPropertyName != null)
            return mPropertyName;
        else
        {
            ContentManager.getPropertySettings();
            if (mPropertyName == null)
                return "";
            return mPropertyName;
        }
    }

    public static String getPropertyCityName() {
        if (!TextUtils.isEmpty(mPropertyCityName))
            return mPropertyCityName;
        else
        {
            ContentManager.getPropertySettings();
            if (mPropertyCityName == null)
                return "";
            return mPropertyCityName;
        }
    }

    public static String getDefaultCurrencySymbol() {
        if (!TextUtils.isEmpty(mDefaultCurrencySymbol))
            return mDefaultCurrencySymbol;
        else
        {
            ContentManager.getPropertySettings();
            // Fallback currency is the pound sign. An empty but non-null value loaded by the
            // settings call is returned as is.
            if (mDefaultCurrencySymbol == null)
                return "\u00a3";
            return mDefaultCurrencySymbol;
        }
    }

    public static String getPropertyTimeZone() {
        if (mTimeZone == null)
            ContentManager.getPropertySettings();

        if (mTimeZone == null)
            return "Europe/London";
        return mTimeZone;
    }

    /**
     * Uses 0 or 1 decimal places when configured; any other value, including -1 if loading failed,
     * uses 2. For example, 3.456f gives "3" with 0 decimals, "3.5" with 1, and "3.46" otherwise.
     */
    public static String formatDecimalValue(float value) {
        if (mNumberOfDecimals == -1)
            ContentManager.getPropertySettings();

        String doubleFormatMask;
        switch (mNumberOfDecimals) {
            case 0:
                doubleFormatMask = "%.0f";
                break;
            case 1:
                doubleFormatMask = "%.1f";
                break;
            default:
                doubleFormatMask = "%.2f";
        }

        // The default locale picks the decimal separator, so the same value can come out as "3,46"
        // on comma locales.
        return String.format(Locale.getDefault(), doubleFormatMask, value);
    }

    // Metrics format, "European" by default
    public static String getDefaultMetricsFormat() {
        if (!TextUtils.isEmpty(mMetricsFormat))
            return mMetricsFormat;
        else
        {
            ContentManager.getPropertySettings();
            // An empty string is treated the same as missing, so callers never get "".
            return TextUtils.isEmpty(mMetricsFormat) ? "European" : mMetricsFormat;
        }
    }
}
