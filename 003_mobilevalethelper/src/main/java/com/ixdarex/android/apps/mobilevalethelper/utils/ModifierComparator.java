/*
 * Orders modifiers by descending sortOrder, highest first, because it subtracts m1 from m2.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.Modifier;

import java.util.Comparator;

public class ModifierComparator implements Comparator<Modifier> {
    @Override
    public int compare(Modifier m1, Modifier m2) {
        return (m2.sortOrder - m1.sortOrder);
    }
}
