/*
 * Same fields as ServiceRequestItem. It has only a no-argument constructor, because Java does not
 * inherit constructors.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

public class BasketRequestItem extends ServiceRequestItem {
}
