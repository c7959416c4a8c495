/*
 * Describes one speed dial entry, with a display order, a name, a number and an icon, all set
 * through the constructor.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class SpeedDialOption {

  @SerializedName("order")
  public int order = 999;

  @SerializedName("name")
  public String name = null;

  @SerializedName("number")
  public String number = null;

  /**
   * Holds the integer passed in as icon_resource.
   */
  @SerializedName("icon")
  public int icon = 0;

  public SpeedDialOption(int order, String name, String number, int icon_resource) {
    this.order = order;
    this.name = name;
    this.number = number;
    this.icon = icon_resource;
  }
}
