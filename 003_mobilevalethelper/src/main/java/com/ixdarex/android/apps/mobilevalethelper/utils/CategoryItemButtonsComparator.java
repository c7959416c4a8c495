/*
 * Orders category item buttons by ascending displayOrder. The sign of b1 minus b2 puts smaller
 * display orders first.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItemButton;

import java.util.Comparator;

public class CategoryItemButtonsComparator implements Comparator<CategoryItemButton> {
    @Override
    public int compare(CategoryItemButton b1, CategoryItemButton b2) {
        return (b1.displayOrder - b2.displayOrder);
    }
}
