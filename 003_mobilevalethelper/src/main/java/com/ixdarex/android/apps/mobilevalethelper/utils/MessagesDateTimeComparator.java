/*
 * Sorts hotel messages newest first by parsing each createDate with a millisecond timestamp
 * pattern in the default locale and time zone.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import com.ixdarex.android.apps.mobilevalethelper.object.HotelMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

public class MessagesDateTimeComparator implements Comparator<HotelMessage>
{
    @Override
    public int compare(HotelMessage lhs, HotelMessage rhs) {
        // A null date on either side, like a parse failure below, counts as equal, so those pairs
        // stay unordered.
        if (lhs.createDate == null || rhs.createDate == null)
        {
            return 0;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        try
        {
            long lhsDate = sdf.parse(lhs.createDate).getTime();
            long rhsDate = sdf.parse(rhs.createDate).getTime();
            if (lhsDate == rhsDate)
            {
                return 0;
            }
            // An earlier lhs returns 1, so later dates sort first.
            if (lhsDate < rhsDate)
            {
                return 1;
            }
            return -1;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return 0;
        }
    }
}
