/*
 * Holds guest details that Gson maps to camelCase keys.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class User extends BaseObject {

  @SerializedName("title")
  public String title = null;

  @SerializedName("firstName")
  public String firstName = null;

  @SerializedName("lastName")
  public String lastName = null;

  @SerializedName("roomNumber")
  public String roomNumber = null;

  @SerializedName("isCheckedIn")
  public boolean isCheckedIn = false;

  @SerializedName("reservationNumber")
  public String reservationNumber = null;

  @SerializedName("languageCode")
  public String languageCode = null;

  /**
   * Sets five fields. isCheckedIn and reservationNumber keep their defaults, false and null,
   * unless they are set later or come from JSON.
   */
  public User(String title, String firstName, String lastName, String roomNumber, String languageCode) {
    super();
    this.title = title;
    this.firstName = firstName;
    this.lastName = lastName;
    this.roomNumber = roomNumber;
    this.languageCode = languageCode;
  }
}
