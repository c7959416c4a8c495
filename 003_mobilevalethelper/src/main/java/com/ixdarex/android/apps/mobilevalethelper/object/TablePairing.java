/*
 * Links a delivery area and location to a device ID, a pin and an outlet code. The constructor
 * sets all five fields, and none of them has a Gson key annotation.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

public class TablePairing extends BaseObject {

  public DeliveryLocationArea deliveryLocationArea;
  public DeliveryLocation deliveryLocation;
  public String deviceID;
  public String pin;
  public String outletCode;

  public TablePairing(DeliveryLocationArea deliveryLocationArea, DeliveryLocation deliveryLocation, String deviceID, String pin, String outletCode) {
    super();
    this.deliveryLocationArea = deliveryLocationArea;
    this.deliveryLocation = deliveryLocation;
    this.deviceID = deviceID;
    this.pin = pin;
    this.outletCode = outletCode;
  }
}
