/*
 * Turns a forecast's numeric weather code into a one-character string for the weather icon font,
 * using a lookup table built on the first call to resolveWeatherChar. Codes missing from the table
 * are logged and give an empty string.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import android.util.SparseIntArray;

import com.ixdarex.android.apps.mobilevalethelper.object.Forecast;

/**
 * Maps forecast weather codes to characters of the weather icons font.
 */
public class WeatherIconsUtils {

    private static final String TAG = "WeatherIconsUtils";

    /**
     * Stays null until the first resolve call fills it, so the table costs nothing before it is
     * needed.
     */
    private static SparseIntArray weatherIconDict = null;

    /**
     * Many codes share one font character, so adding a code needs only another put line. Values
     * must be positive, or the lookup treats them as missing.
     */
    private static void initializeWeatherIconDict() {
        weatherIconDict = new SparseIntArray();

        weatherIconDict.put(389, 0xe9f2);
        weatherIconDict.put(338, 0xe9d9);
        weatherIconDict.put(326, 0xe9de);
        weatherIconDict.put(371, 0xe9e7);
        weatherIconDict.put(386, 0xe9d8);
        weatherIconDict.put(200, 0xe9d8);
        weatherIconDict.put(377, 0xe9d3);
        weatherIconDict.put(374, 0xe9d3);
        weatherIconDict.put(365, 0xe9d3);
        weatherIconDict.put(362, 0xe9d3);
        weatherIconDict.put(350, 0xe9d3);
        weatherIconDict.put(317, 0xe9d3);
        weatherIconDict.put(314, 0xe9d3);
        weatherIconDict.put(311, 0xe9d3);
        weatherIconDict.put(284, 0xe9d3);
        weatherIconDict.put(281, 0xe9d3);
        weatherIconDict.put(185, 0xe9d3);
        weatherIconDict.put(182, 0xe9d3);
        weatherIconDict.put(359, 0xe9d6);
        weatherIconDict.put(356, 0xe9d6);
        weatherIconDict.put(308, 0xe9d6);
        weatherIconDict.put(305, 0xe9d6);
        weatherIconDict.put(353, 0xe9db);
        weatherIconDict.put(296, 0xe9db);
        weatherIconDict.put(293, 0xe9db);
        weatherIconDict.put(266, 0xe9db);
        weatherIconDict.put(263, 0xe9db);
        weatherIconDict.put(302, 0xe9e4);
        weatherIconDict.put(299, 0xe9e4);
        weatherIconDict.put(176, 0xe9e4);
        weatherIconDict.put(260, 0xe9d2);
        weatherIconDict.put(248, 0xe9d2);
        weatherIconDict.put(143, 0xe9d2);
        weatherIconDict.put(122, 0xe9e2);
        weatherIconDict.put(119, 0xe9e2);
        weatherIconDict.put(116, 0xe9ed);
        weatherIconDict.put(113, 0xe9ec);
        weatherIconDict.put(230, 0xe9d9);

        weatherIconDict.put(323, 0xe9de);
        weatherIconDict.put(329, 0xe9de);
        weatherIconDict.put(179, 0xe9de);
    }

    public static String resolveWeatherChar(Forecast forecast) {
        // Builds the table once; later calls reuse it.
        if (weatherIconDict == null) {
            initializeWeatherIconDict();
        }

        // SparseIntArray.get returns 0 for an absent key, so this test fails both for unmapped
        // codes and for any code mapped to 0.
        if (weatherIconDict.get(forecast.weatherCode) > 0) {
            // Casting the int to char gives a single character, which the empty-string
            // concatenation turns into a String.
            return "" + (char) weatherIconDict.get(forecast.weatherCode);
        }
        else {
            // Logs the whole forecast so the unknown code can be traced. The empty result makes
            // the caller show no icon.
            DebugLog.e(TAG, "Unresolved forecast code: " + forecast.toString());
            return "";
        }
    }
}
