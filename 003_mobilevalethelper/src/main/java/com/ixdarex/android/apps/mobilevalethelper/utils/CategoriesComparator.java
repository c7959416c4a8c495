/*
 * Sorts categories by ascending displayOrder, lowest first, by subtracting the second display
 * order from the first.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.Category;

import java.util.Comparator;

public class CategoriesComparator implements Comparator<Category> {
    @Override
    public int compare(Category s1, Category s2) {
        return (s1.displayOrder - s2.displayOrder);
    }
}
