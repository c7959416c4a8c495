/*
 * Gson model of one payment: its reference, the amount paid and the tip.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class PaymentRecord
{
    @SerializedName("paymentReference")
    public String paymentReference = null;
    @SerializedName("valuePaid")
    public float valuePaid = 0f;
    @SerializedName("valueTips")
    public float valueTips = 0f;

    /**
     * Sets all three fields; there is no no-argument constructor in the class.
     */
    public PaymentRecord(String reference, float paid, float tip)
    {
        paymentReference = reference;
        valuePaid = paid;
        valueTips = tip;
    }
}
