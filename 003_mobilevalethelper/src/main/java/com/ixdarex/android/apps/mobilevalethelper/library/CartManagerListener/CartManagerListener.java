/*
 * Callbacks that report how cart actions end: a cart submit, a non-verified order, an add to cart
 * and an add to basket. Each one reports either success or failure.
 */
package com.ixdarex.android.apps.mobilevalethelper.library.CartManagerListener;

import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestOrderContent;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.ShoppingCartItem;

public interface CartManagerListener {

    void onSubmitCartSucceed(GuestOrderContent content);
    void onSubmitCartFailed(String reason);

    void onNonVerifiedOrderSucceed(GuestOrderContent content);
    /**
     * Unlike onSubmitCartFailed, this failure gives a numeric code, a section number and the item
     * itself rather than text. The implementer can then react to that specific item.
     */
    void onAddToCartFailed(int code, int section, ShoppingCartItem item);

    void onItemAddToCartSucceeded(CategoryItem mCategoryItem, int quantity);
    void onAddToBasketSucceed();
    }
