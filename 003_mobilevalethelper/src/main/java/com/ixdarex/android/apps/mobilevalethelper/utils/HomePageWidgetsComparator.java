/*
 * Sorts home page widgets by ascending sortOrder, placing the widget with the lowest sort order
 * first.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.HomePageWidget;

import java.util.Comparator;

public class HomePageWidgetsComparator implements Comparator<HomePageWidget> {
    @Override
    public int compare(HomePageWidget w1, HomePageWidget w2) {
        return (w1.sortOrder - w2.sortOrder);
    }
}
