/*
 * Callbacks that report whether a waiter request was created or failed, with a reason.
 */
package com.ixdarex.android.apps.mobilevalethelper.library.PropertyManagerListener;

public interface PropertyManagerListener {

    void onWaiterRequestCreated();

    void onWaiterRequestFailed(String reason);
}
