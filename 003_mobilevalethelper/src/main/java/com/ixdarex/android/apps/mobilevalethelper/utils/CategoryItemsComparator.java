/*
 * Sorts category items by descending position, because s2 minus s1 is negative when s1 has the
 * larger position.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;

import java.util.Comparator;

public class CategoryItemsComparator implements Comparator<CategoryItem> {
    @Override
    public int compare(CategoryItem s1, CategoryItem s2) {
        return (s2.position - s1.position);
    }
}
