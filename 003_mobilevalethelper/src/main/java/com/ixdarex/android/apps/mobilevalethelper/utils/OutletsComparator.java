/*
 * Sorts outlets by ascending displayOrder, so the outlet with the lowest display order comes
 * first.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.Outlet;

import java.util.Comparator;

public class OutletsComparator implements Comparator<Outlet> {
    @Override
    public int compare(Outlet item1, Outlet item2) {
        return (item1.displayOrder - item2.displayOrder);
    }
}
