/*
 * Gson model of an outlet's ordering rules: which delivery, collection, charging and messaging
 * options are allowed, the lead and interval minutes, and the guest fields and extra charges.
 * Opening days and times are kept as raw JsonArray values, not typed lists.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class OutletSettings extends BaseObject
{
    @SerializedName("code")
    public String code = null;
    @SerializedName("name")
    public String name = null;
    @SerializedName("description")
    public String description = null;
    @SerializedName("allowDeliverLater")
    public boolean allowDeliverLater = false;
    @SerializedName("allowDeliverToRoom")
    public boolean allowDeliverToRoom = false;
    @SerializedName("allowCollection")
    public boolean allowCollection = false;
    @SerializedName("allowNonVerifiedGuests")
    public boolean allowNonVerifiedGuests = false;
    @SerializedName("allowAppendToCheque")
    public boolean allowAppendToCheque = false;
    @SerializedName("allowGuestMessages")
    public boolean allowGuestMessages = false;
    /**
     * Both minute values default to 0 when absent.
     */
    @SerializedName("leadTimeMinutes")
    public int leadTimeMinutes = 0;
    @SerializedName("intervalTimeMinutes")
    public int intervalTimeMinutes = 0;
    @SerializedName("nonVerifiedGuestFields")
    public ArrayList<NonVerifiedGuestField> nonVerifiedGuestFields = null;
    /**
     * Not annotated and created empty, so it starts as a map the app fills, separate from
     * nonVerifiedGuestFields from the JSON.
     */
    public HashMap<String, String> nonVerifiedGuestFieldMap = new HashMap<>();
    /**
     * Raw JSON kept as is; callers read its elements themselves.
     */
    @SerializedName("openingDays")
    public JsonArray openingDays = null;
    @SerializedName("outletOpeningTimes")
    public JsonArray outletOpeningTimes = null;
    @SerializedName("extraCharges")
    public ArrayList<ExtraCharges> extraCharges = null;
}
