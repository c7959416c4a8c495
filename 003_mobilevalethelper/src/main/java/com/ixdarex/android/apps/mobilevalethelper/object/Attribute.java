/*
 * A named attribute whose values are kept as a raw Gson JsonArray, together with an order for
 * display.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class Attribute extends BaseObject{

    @SerializedName("name")
    public String name;

    @SerializedName("values")
    public JsonArray values;

    @SerializedName("displayOrder")
    public int displayOrder;

    public Attribute() {
        name = null;
        values = null;
        displayOrder = 0;
    }

    // COPY CONSTRUCTOR

    public Attribute(Attribute item) {
        // This is a shallow copy, so the new object shares the same JsonArray reference and edits
        // to values show through both. Passing null throws NullPointerException.
        name = item.name;
        values = item.values;
        displayOrder = item.displayOrder;
    }
}
