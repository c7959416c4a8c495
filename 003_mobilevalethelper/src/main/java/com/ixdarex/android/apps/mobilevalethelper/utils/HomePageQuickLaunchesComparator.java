/*
 * Sorts home page quick launches by ascending displayOrder, so the smallest display order comes
 * first.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.HomePageQuickLaunch;

import java.util.Comparator;

public class HomePageQuickLaunchesComparator implements Comparator<HomePageQuickLaunch> {
    @Override
    public int compare(HomePageQuickLaunch ql1, HomePageQuickLaunch ql2) {
        return (ql1.displayOrder - ql2.displayOrder);
    }
}
