/*
 * Guest profile fields read from JSON. All dates stay plain strings, so callers must parse them
 * themselves. Text fields stay null when missing. The numeric guest id falls back to 0, so 0
 * cannot be told apart from an absent id.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class GuestProfileResponseDetailsProfileContent extends BaseObject {

	@SerializedName("title")
	public String title;

	@SerializedName("firstName")
	public String firstName;

	@SerializedName("lastName")
	public String lastName;

	@SerializedName("languageCode")
	public String languageCode;

	@SerializedName("roomNumber")
	public String roomNumber;

	@SerializedName("reservationNumber")
	public String reservationNumber;

	@SerializedName("guestId")
	public int guestId;

	@SerializedName("checkInDate")
	public String checkInDate;

	@SerializedName("checkOutDate")
	public String checkOutDate;

	@SerializedName("arrivalDate")
	public String arrivalDate;

	@SerializedName("departureDate")
	public String departureDate;


}
