/*
 * A serialisable shopping cart for one property. It holds items, charges, a total and payment
 * records, with fields named for Gson. add merges a new entry into an identical one already in the
 * cart or inserts it. Identical means same item code, no comments, and the same modifier option
 * quantities compared in both directions. Every change recalculates the total from item prices.
 * When the cart empties, the items list becomes null and the charges and total are zeroed.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseConstants;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Modifier;
import com.ixdarex.android.apps.mobilevalethelper.object.ModifierOption;
import com.ixdarex.android.apps.mobilevalethelper.object.PaymentRecord;
import com.ixdarex.android.apps.mobilevalethelper.object.ShoppingCartItem;

import java.util.ArrayList;

public class ShoppingCart extends BaseObject {
    private static final String TAG = "ShoppingCart";
    @SerializedName("items")
    public ArrayList<ShoppingCartItem> items;
    @SerializedName("comments")
    public String comments;
    @SerializedName("tax")
    public float tax = 0;
    @SerializedName("serviceCharge")
    public float serviceCharge = 0;
    @SerializedName("deliveryCharge")
    public float deliveryCharge = 0;
    @SerializedName("total")
    public float total = 0;
    @SerializedName("propertyCode")
    public String propertyCode;
    @SerializedName("outletCode")
    public String outletCode = null;
    @SerializedName("outletName")
    public String outletName = null;
    @SerializedName("paymentType")
    public int paymentType;
    @SerializedName("paymentRecords")
    public ArrayList<PaymentRecord> paymentRecords;

    /**
     * Starts with an empty, non-null items list; the items field can later become null when the
     * last item is removed.
     */
    ShoppingCart(String propCode) {
        propertyCode = propCode;
        items = new ArrayList<>();
    }
    // Add ShoppingCartItem to cart
    protected boolean add(ShoppingCartItem newItem, int quantity, int position, String comments) {
        // Returns false only when merging would pass BaseConstants.MAX_QUANTITY_LIMIT. The
        // quantity argument is used only for a merge; an inserted item keeps its own quantity.
        boolean result = true;

        // Check if selected item exists in shopping cart
        String existingId = null;
        // Items with comments are never merged and always become a separate entry.
        if (TextUtils.isEmpty(comments))
            existingId = getSameItemIdInCart(newItem.item);
        if (existingId == null) {
            if (items == null)
                items = new ArrayList<>();
            // position must be between 0 and the list size, or ArrayList throws
            // IndexOutOfBoundsException.
            items.add(position, newItem);
        } else {
            // Increase quantity if item exists in cart
            result = this.update(existingId, quantity);
        }

        calculateTotal();

        return result;
    }

    // Update shopping cart item quantity by item id
    private boolean update(String itemId, int quantity) {
        // Adds quantity to the entry with this id and caps it at the limit. For example, with
        // limit L, an existing q plus added n where q + n > L stores L and returns false.
        boolean result = true;
        if (items != null && items.size() > 0) {
            for (ShoppingCartItem item : items) {
                if (item.id.equals(itemId)) {
                    result = (item.quantity + quantity) <= BaseConstants.MAX_QUANTITY_LIMIT;   // false if exceeds max quantity
                    item.quantity = Math.min(item.quantity + quantity, BaseConstants.MAX_QUANTITY_LIMIT);
                    break;
                }
            }

            calculateTotal();
        }

        return result;
    }

    // Update shopping cart item quantity by ShoppingCartItem
    void update(ShoppingCartItem cartItem, int quantity) {
        // Sets an absolute quantity, capped at the limit, on the entry whose id matches
        // cartItem.id; no match leaves the cart unchanged apart from the recalculation.
        if (items != null && items.size() > 0) {
            for (ShoppingCartItem item : items) {
                if (item.id.equals(cartItem.id)) {
                    item.quantity = Math.min(quantity, BaseConstants.MAX_QUANTITY_LIMIT);
                    break;
                }
            }

            calculateTotal();
        }
    }

    // Remove item from shopping cart
    void remove(ShoppingCartItem itemToBeRemoved) {
        // Removal uses ShoppingCartItem.equals. Emptying the cart sets items to null, which is why
        // later methods test for null.
        if (itemToBeRemoved != null && items != null && items.size() > 0) {
            items.remove(itemToBeRemoved);
            if (items.size() == 0)
                items = null;
        } else
            return;

        // countItems is called here only to zero the charges when the cart is now empty; its count
        // is discarded.
        countItems();
        calculateTotal();
    }

    // Check if exactly same item is in cart
    private String getSameItemIdInCart(CategoryItem item) {
        // Any exception during the comparison is printed and treated as "not in cart".
        if (items == null || items.size() == 0) return null;

        String existingId = null;
        try {
            existingId = isSameItemInCart(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return existingId;
    }

    // Check if new item is the same with existing item(s) in cart
    private String isSameItemInCart(CategoryItem newItem) {
        // The first entry with the same code and no comments decides the result. That entry's id
        // is returned if both have no modifiers, or if both have modifiers that match in both
        // directions. Otherwise null is returned without checking later entries.
        for (ShoppingCartItem item : items) {
            // Same item code?
            if (item.item.code.equals(newItem.code)) {
                // Any comments?
                if (!TextUtils.isEmpty(item.comments))
                    continue; //  bypass current item since it is not the same item
                // Any modifiers?
                else if ((newItem.modifiers == null || newItem.modifiers.size() == 0) &&
                    (item.item.modifiers != null && item.item.modifiers.size() != 0))
                    return null;
                else if ((newItem.modifiers != null && newItem.modifiers.size() != 0) &&
                    (item.item.modifiers == null || item.item.modifiers.size() == 0))
                    return null;
                // Both items have modifier
                else if (newItem.modifiers != null && newItem.modifiers.size() > 0 &&
                    (item.item.modifiers != null && item.item.modifiers.size() > 0)) {
                    // Compare modifier selections, both ways
                    if (isSameModifiers(item.item.modifiers, newItem.modifiers)
                            && isSameModifiers(newItem.modifiers, item.item.modifiers))
                        return item.id; // found a selected same item
                    return null;
                } else
                    return item.id; // without modifier
            }
        }

        return null;
    }

    /**
     * Each modifier in the first list that has options must have a same-code modifier with options
     * in the second list. At least one option code must be shared, and every shared option must
     * have equal quantities. Options present on only one side are ignored. Callers check both
     * directions.
     */
    private boolean isSameModifiers(ArrayList<Modifier> modifiers, ArrayList<Modifier> newModifiers) {
        try {
            for (Modifier modifier : modifiers) {
                if (modifier.modifierOptions == null) continue;
                boolean foundSameModifier = false;
                for (Modifier newModifier : newModifiers) {
                    if (newModifier.modifierOptions == null) continue;
                    // If several modifiers share a code, each of them is compared and any quantity
                    // mismatch fails.
                    if (modifier.code.equals(newModifier.code)) {
                        foundSameModifier = true;
                        boolean foundSameModifierOption = false;
                        for (ModifierOption modifierOption : modifier.modifierOptions) {
                            for (ModifierOption newModifierOption : newModifier.modifierOptions) {
                                if (modifierOption.code.equals(newModifierOption.code)) {
                                    foundSameModifierOption = true;
                                    if (modifierOption.quantity != newModifierOption.quantity) {
                                        return false;
                                    }
                                }
                            }
                        }
                        if (!foundSameModifierOption) return false;

                    }
                }
                // A modifier with options but no counterpart in the other list makes the items
                // differ.
                if (!foundSameModifier)
                    return false;
            }

            return true;
        } catch (Exception ex) {
            // Any exception, such as a null code, is treated as "different", which leads to a
            // separate cart entry.
            return false;
        }
    }

    // Recalculate cart total
    private void calculateTotal() {
        // Unit prices are refreshed from item.getPrice() on every call. Entries with no item or
        // quantity at or below zero contribute 0. For example, 2.50×2 + 1.00×1 with tax 0.50 and
        // no other charges gives 6.50.
        float amountBeforeTax = 0;

        if (items != null && items.size() > 0) {
            for (ShoppingCartItem item : items) {
                item.price = 0;
                if (item.item != null && item.quantity > 0) {
                    item.price = item.item.getPrice();
                }
                amountBeforeTax += item.price * item.quantity;
            }
            // When the summed amount is 0, total keeps its previous value rather than being
            // recalculated.
            if (amountBeforeTax > 0) {
                total = amountBeforeTax + tax + serviceCharge + deliveryCharge;
            }
        } else {
            // An empty or null cart zeroes every charge and the total.
            tax = 0;
            serviceCharge = 0;
            deliveryCharge = 0;
            total = 0;
        }
    }

    // Count total quantity in shopping cart
    int countItems() {
        // Sums quantities rather than entries, so two lines of 3 and 1 give 4; like
        // calculateTotal, an empty cart also zeroes the charges.
        int count = 0;
        if (items != null && items.size() > 0) {
            for (ShoppingCartItem item : items) {
                count += item.quantity;
            }
        } else {
            tax = 0;
            serviceCharge = 0;
            deliveryCharge = 0;
            total = 0;
        }
        return count;
    }

    // Format paymentRecords as a single string
    public String parsePaymentRecords() {
        // Returns null when there are no records, and "" when no record has a payment reference.
        String paymentRecordString = null;
        try {
            if (paymentRecords == null || paymentRecords.size() <= 0)
                return null;

            StringBuilder sb = new StringBuilder("");
            for (PaymentRecord record : paymentRecords) {
                if (record != null && !TextUtils.isEmpty(record.paymentReference)) {
                    String value = PropertyManager.getDefaultCurrencySymbol() + PropertyManager.formatDecimalValue(record.valuePaid);
                    String tips = PropertyManager.getDefaultCurrencySymbol() + PropertyManager.formatDecimalValue(record.valueTips);
                    // Each row reads like "Ref: R1, Paid: $12.50, Tips: $1.00|", using the
                    // property currency symbol and decimal setting.
                    String row = "Ref: " + record.paymentReference +", Paid: " + value + ", Tips: " + tips + "|";
                    sb.append(row);
                }
            }
            paymentRecordString = sb.toString();

            // Truncate
            if (paymentRecordString.length() > 99) {
                // Keeps only the first 99 characters, so a long history can be cut in the middle
                // of a row.
                paymentRecordString = paymentRecordString.substring(0, 99);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return paymentRecordString;
    }
}
