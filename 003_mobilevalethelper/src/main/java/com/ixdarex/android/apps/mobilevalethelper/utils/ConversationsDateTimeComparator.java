/*
 * Orders conversations by rhs minus lhs epoch datetime, narrowed to int, so larger epoch values
 * sort first while the difference fits.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.Conversation;

import java.util.Comparator;

public class ConversationsDateTimeComparator implements Comparator<Conversation> {

    @Override
    public int compare(Conversation lhs, Conversation rhs)
    {
        return (int)(rhs.getEpochDatetime() - lhs.getEpochDatetime());
    }
}
