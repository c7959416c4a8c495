/*
 * Callbacks for service request results. onPostServiceRequestFailed is overloaded: one version
 * passes reason text, the other passes a code, a section and the item.
 */
package com.ixdarex.android.apps.mobilevalethelper.library;

import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;

public interface ServiceManagerListener {
    void onPostServiceRequestSuccess(boolean success);
    void onPostServiceRequestFailed(String reason);
    void onPostServiceRequestFailed(int code , int section, CategoryItem item);
    void onNonVerifiedOrderSucceed();
}
