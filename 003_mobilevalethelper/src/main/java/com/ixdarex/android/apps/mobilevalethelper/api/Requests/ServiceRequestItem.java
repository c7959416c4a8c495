/*
 * Builds the wire form of one ordered item. The form is its category item code, quantity,
 * comments, POS code and a flat list of modifier/option pairs. The CategoryItem constructor fills
 * only the code and the options, turning each modifier's chosen values into
 * ServiceRequestItemOption entries. Quantity, comments and posItemCode keep their defaults unless
 * a caller sets them. The no-argument constructor leaves every field at its default for callers
 * that fill the fields directly.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Modifier;
import com.ixdarex.android.apps.mobilevalethelper.object.ModifierOption;

import java.util.ArrayList;

public class ServiceRequestItem {
    @SerializedName("categoryItemCode")
    public String categoryItemCode = null;

    @SerializedName("comments")
    public String comments = null;

    /**
     * Defaults to 1 and is never copied from the CategoryItem, so any other amount has to be set
     * by the caller.
     */
    @SerializedName("quantity")
    public int quantity = 1;

    @SerializedName("posItemCode")
    public String posItemCode = null;

    /**
     * Initialised to an empty list so the constructor can append to it. When nothing is chosen,
     * the JSON holds an empty array.
     */
    @SerializedName("options")
    public ArrayList<ServiceRequestItemOption> options = new ArrayList<>();

    public ServiceRequestItem() {
    }

    /**
     * A null item gives an object with only defaults. For example, a text modifier M1 with value
     * "no ice" adds (M1, no ice). A select modifier M2 whose options A and B have quantities 1 and
     * 0 adds only (M2, A).
     */
    public ServiceRequestItem(CategoryItem item) {
        if (item != null) {
            categoryItemCode = item.code;
            if (item.modifiers != null && item.modifiers.size() > 0) {
                for (Modifier m : item.modifiers) {
                    // Text modifiers send their value; select/multi modifiers send each chosen option
                    if (m.type != null && m.type.equalsIgnoreCase("text")) {
                        // A null or empty text value adds nothing, so unfilled text modifiers are
                        // not sent.
                        if (!TextUtils.isEmpty(m.value))
                            options.add(new ServiceRequestItemOption(m.code, m.value));
                    } else {
                        // Type matching ignores case, and any type containing "multi" is handled
                        // like select. Modifiers with a null type or any other type add no
                        // options.
                        if (m.type != null && (m.type.equalsIgnoreCase("select") || m.type.toLowerCase().contains("multi"))) {
                            if (m.modifierOptions != null && m.modifierOptions.size() > 0) {
                                for (ModifierOption mo : m.modifierOptions) {
                                    // Only options with a quantity above zero and a non-empty code
                                    // are sent. Each adds a single pair whatever its quantity, so
                                    // a quantity of 3 still yields one entry.
                                    if (mo.quantity > 0 && !TextUtils.isEmpty(mo.code)) {
                                        options.add(new ServiceRequestItemOption(m.code, mo.code));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
