/*
 * Gson model of a push notification's payload: record strings, a data type and a command id.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PushNotificationData extends BaseObject
{
    @SerializedName("records")
    public ArrayList<String> records;
    /**
     * The JSON key dataTypeID maps onto the field named dataType.
     */
    @SerializedName("dataTypeID")
    public int dataType;
    @SerializedName("commandId")
    public int commandId;
}
