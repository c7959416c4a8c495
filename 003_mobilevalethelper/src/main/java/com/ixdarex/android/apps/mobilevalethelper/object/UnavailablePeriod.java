/*
 * Start and end times of one period, kept as strings. The class is package-private and so can be
 * used only within this package.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

class UnavailablePeriod {

  @SerializedName("startTime")
  public String startTime = null;

  @SerializedName("endTime")
  public String endTime = null;

}
