/*
 * Holds the body of a service checkout request: the delivery time, the item code, the pin, the
 * session token and a list of ServiceCheckOutOption entries, each mapped by Gson to its annotated
 * key. Every field starts as null until it is set.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceCheckOut extends BaseObject {

  @SerializedName("deliveryDateTime")
  public String deliveryDateTime = null;

  @SerializedName("categoryItemCode")
  public String categoryItemCode = null;

  @SerializedName("pin")
  public String pin = null;

  @SerializedName("sessionToken")
  public String sessionToken = null;

  @SerializedName("options")
  public ArrayList<ServiceCheckOutOption> options = null;

}
