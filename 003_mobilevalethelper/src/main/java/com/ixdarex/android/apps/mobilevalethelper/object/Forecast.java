/*
 * Holds one day's weather values as mapped from JSON by Gson. Static helpers convert Celsius to
 * Fahrenheit and km/h to mph, rounded to whole numbers.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class Forecast extends BaseObject{

    /**
     * Integer codes for temperature units. The speed codes below reuse the same values 0 and 1.
     */
    public static final int DEG_C = 0;
    public static final int DEG_F = 1;
    public static final int SPEED_KM_P_H = 0;
    public static final int SPEED_M_P_H = 1;

    @SerializedName("date")
    public String date = null;

    @SerializedName("currentTemp")
    public int currentTemp = 0;

    @SerializedName("tempMax")
    public int tempMax = 0;

    @SerializedName("tempMin")
    public int tempMin = 0;

    @SerializedName("weatherCode")
    public int weatherCode = 0;

    @SerializedName("weatherIconURL")
    public String weatherIconURL = null;

    @SerializedName("weatherDescripton")
    public String weatherDescripton = null;

    @SerializedName("windSpeedKmph")
    public int windSpeedKmph = 0;

    @SerializedName("windDegree")
    public int windDegree = 0;

    @SerializedName("windDirection")
    public String windDirection = null;

    @SerializedName("rain")
    public int rain = 0;

    @SerializedName("humidity")
    public int humidity = 0;

    @SerializedName("cloudCover")
    public int cloudCover = 0;

    @SerializedName("dayOfWeek")
    public String dayOfWeek = null;

    public Forecast() {}

    /**
     * Multiplies in int before the float division, then rounds. For example, 20 gives 180/5 + 32 =
     * 68, and -40 gives -40.
     */
    public static int c2F(int temp) {
        return Math.round((((temp*9)/5f) + 32));
    }

    /**
     * Divides by the km-per-mile factor and rounds. For example, 100 km/h is about 62.14 mph and
     * rounds to 62.
     */
    public static int kph2mph(int speed) {
        return Math.round(speed/1.609344f);
    }
}
