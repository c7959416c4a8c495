/*
 * Sorts order history items newest first by createdDateTimeUtc, parsed with a millisecond
 * timestamp pattern. No time zone is set on the formatter, so the device default applies to both
 * sides alike.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.OrderHistoryItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

public class OrderHistoryDateTimeComparator implements Comparator<OrderHistoryItem> {
    @Override
    public int compare(OrderHistoryItem lhs, OrderHistoryItem rhs) {
        // Null timestamps and unparsable ones both compare as equal. The parse failure is
        // swallowed without logging.
        if (lhs.createdDateTimeUtc == null || rhs.createdDateTimeUtc == null)
        {
            return 0;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        try
        {
            long lhsDate = sdf.parse(lhs.createdDateTimeUtc).getTime();
            long rhsDate = sdf.parse(rhs.createdDateTimeUtc).getTime();
            if (lhsDate == rhsDate)
            {
                return 0;
            }
            if (lhsDate < rhsDate)
            {
                return 1;
            }
            return -1;
        }
        catch (ParseException e)
        {
            return 0;
        }
    }
}
