/*
 * Holds one flight's route, times and status. It is mapped from JSON by Gson through the
 * no-argument constructor or built directly with the eight-argument one.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class Flight
{
    @SerializedName("flightNumber")
    public String flightNumber = null;
    @SerializedName("originAirportCode")
    public String originAirportCode = null;
    @SerializedName("originAirportName")
    public String originAirportName = null;
    @SerializedName("destinationAirportCode")
    public String destinationAirportCode = null;
    @SerializedName("destinationAirportName")
    public String destinationAirportName = null;
    @SerializedName("scheduledTime")
    public String scheduledTime = null;
    @SerializedName("currentTime")
    public String currentTime = null;
    @SerializedName("statusCode")
    public String statusCode = null;
    @SerializedName("status")
    public String status = null;
    @SerializedName("terminal")
    public String terminal = null;
    @SerializedName("isDelayed")
    public boolean isDelayed = false;
    /**
     * False for objects built by Gson unless the JSON sets it. True for every object from the
     * eight-argument constructor.
     */
    @SerializedName("isDummy")
    public boolean isDummy = false;

    public Flight() {

    }

    /**
     * Leaves both airport codes null and isDelayed false, and sets isDummy. The times are stored
     * as given, without parsing.
     */
    public Flight(String flightNumber, String originAirportName, String destinationAirportName, String scheduledTime, String currentTime, String statusCode, String status, String terminal) {
        this.flightNumber = flightNumber;
        this.originAirportName = originAirportName;
        this.destinationAirportName = destinationAirportName;
        this.scheduledTime = scheduledTime;
        this.currentTime = currentTime;
        this.statusCode = statusCode;
        this.status = status;
        this.terminal = terminal;
        this.isDummy = true;
    }
}
