/*
 * Integer codes for an order's payment state: open, cash, card and charge to room.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

public class PaymentType
{
    public static int Open = 0;
    public static int PaidByCash = 1;
    public static int PaidByCard = 2;
    public static int ChargeToRoom = 3;
}
