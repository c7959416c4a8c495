/*
 * Pairs an option code with its value for a checkout.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class ServiceCheckOutOption {
  @SerializedName("optionCode")
  public String optionCode = " ";

  @SerializedName("value")
  public String value = null;

}
