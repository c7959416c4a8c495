/*
 * Gson model of a venue or service outlet: its identity, display data, delivery charge, settings
 * and delivery areas. The four string constants name the shopping cart modes, from no cart through
 * a shortlist to a full cart, with or without staff confirmation.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Outlet extends BaseObject
{
    @SerializedName("code")
    public String code = null;
    @SerializedName("type")
    public String type = null;
    @SerializedName("name")
    public String name = null;
    @SerializedName("description")
    public String description = null;
    @SerializedName("imageUrl")
    public String imageUrl = null;
    @SerializedName("deliveryCharge")
    public float deliveryCharge = 0;
    @SerializedName("versionNumber")
    public int versionNumber;
    @SerializedName("displayOrder")
    public int displayOrder;
    /**
     * Defaults to an empty string, not null, when the JSON has no table number.
     */
    @SerializedName("tableNumber")
    public String tableNumber = "";
    @SerializedName("propertyCode")
    public String propertyCode;
    /**
     * Nested settings object; it stays null when the JSON omits it.
     */
    @SerializedName("outletSettings")
    public OutletSettings outletSettings = null;
    @SerializedName("deliveryLocationAreas")
    public ArrayList<DeliveryLocationArea> deliveryLocationAreas = null;

    // types of shopping carts
    public static final String cart_type_none = "CART_TYPE_NO_CART";
    public static final String cart_type_shortlist = "CART_TYPE_SHORTLIST_ONLY";
    public static final String cart_type_cart_with_staff_confirmation = "CART_TYPE_CART_REQUIRES_CONFIRMATION";
    public static final String cart_type_cart = "CART_TYPE_FULL_CART";
}
