/*
 * Sorts sections by ascending displayOrder, so a section with a lower display order is listed
 * earlier.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.Section;

import java.util.Comparator;

public class SectionsComparator implements Comparator<Section> {
    @Override
    public int compare(Section s1, Section s2) {
        return (s1.displayOrder - s2.displayOrder);
    }
}
