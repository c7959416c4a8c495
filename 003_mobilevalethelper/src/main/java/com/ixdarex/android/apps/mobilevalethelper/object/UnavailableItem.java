/*
 * Names an item by name and code and lists the periods in which it is unavailable, all taken from
 * JSON.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnavailableItem {

  @SerializedName("name")
  public String name = null;

  @SerializedName("code")
  public String code = null;

  @SerializedName("availabilityPeriods")
  public ArrayList<UnavailablePeriod> availabilityPeriods = null;


}
