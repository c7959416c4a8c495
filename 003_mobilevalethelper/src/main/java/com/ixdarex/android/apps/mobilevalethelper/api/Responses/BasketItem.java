/*
 * Package-private type with no fields, used as BasketContent's item element.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

class BasketItem {
}
