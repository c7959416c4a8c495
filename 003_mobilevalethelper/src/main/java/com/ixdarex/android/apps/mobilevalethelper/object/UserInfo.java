/*
 * Holds guest details whose JSON keys begin with a capital letter, such as "RoomNumber" and
 * "Firstname". The field names match those keys exactly.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class UserInfo extends BaseObject {

  @SerializedName("RoomNumber")
  public String RoomNumber = null;

  @SerializedName("Title")
  public String Title = null;

  @SerializedName("Firstname")
  public String Firstname = null;

  @SerializedName("Lastname")
  public String Lastname = null;

  @SerializedName("Language")
  public String Language = null;

  @SerializedName("Url")
  public String Url = null;

  @SerializedName("IframeUrl")
  public String IframeUrl = null;

  /**
   * Copies all seven arguments into the fields of the same names.
   */
  public UserInfo(String RoomNumber, String Title, String Firstname, String Lastname, String Language, String Url, String IframeUrl) {
    super();
    this.RoomNumber = RoomNumber;
    this.Title = Title;
    this.Firstname = Firstname;
    this.Lastname = Lastname;
    this.Language = Language;
    this.Url = Url;
    this.IframeUrl = IframeUrl;
  }


}
