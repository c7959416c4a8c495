/*
 * Sorts subcategories by ascending displayOrder, so the one with the lowest display order comes
 * first.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.SubCategory;

import java.util.Comparator;

public class SubCategoriesComparator implements Comparator<SubCategory> {
    @Override
    public int compare(SubCategory s1, SubCategory s2) {
        return (s1.displayOrder - s2.displayOrder);
    }
}
