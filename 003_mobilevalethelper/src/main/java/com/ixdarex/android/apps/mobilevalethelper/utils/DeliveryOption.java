/*
 * Integer codes for delivery options in two numbered groups, 0 to 3 and 10 to 11. Nothing here
 * checks that a value belongs to either group.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

public class DeliveryOption
{
    public final static int DELIVERY_OPTION_NONE = 0;
    public final static int DELIVERY_OPTION_MY_ROOM = 1;
    public final static int DELIVERY_OPTION_PICK_UP = 2;
    public final static int DELIVERY_OPTION_DELIVER_TO = 3;
    public final static int DELIVERY_OPTION_NOW = 10;
    public final static int DELIVERY_OPTION_LATER = 11;
}
