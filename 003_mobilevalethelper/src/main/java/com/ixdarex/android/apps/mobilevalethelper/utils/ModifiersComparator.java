/*
 * Orders modifiers by ascending sortOrder, lowest first; ModifierComparator gives the reverse
 * order.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.Modifier;

import java.util.Comparator;

public class ModifiersComparator implements Comparator<Modifier> {
    @Override
    public int compare(Modifier s1, Modifier s2) {
        return (s1.sortOrder - s2.sortOrder);
    }
}
