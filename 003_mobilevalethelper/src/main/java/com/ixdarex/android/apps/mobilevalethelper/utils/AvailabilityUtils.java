/*
 * Decides whether a section or item can be ordered at a given delivery time, and lists the periods
 * that apply on that weekday. The delivery date picks one weekday entry from an availability
 * summary, and its minute of day is matched against that entry's periods. Results have three
 * values. N_A means there was no data to judge by, which lets an item's own schedule either
 * override its section's or fall back to it. When no section is passed in, it is looked up through
 * ContentManager by the item's section code.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import android.content.Context;

import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.object.AvailabilitySummary;
import com.ixdarex.android.apps.mobilevalethelper.object.AvailabilitySummaryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.AvailabilitySummaryPeriod;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Section;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AvailabilityUtils {

    /**
     * N_A comes back whenever a needed input, summary, weekday entry or period list is null or
     * empty. Callers treat it as "no opinion", not as unavailable.
     */
    public enum Availability
    {
        AVAILABLE,
        NOT_AVAILABLE,
        N_A
    }

    /**
     * A section that is NOT_AVAILABLE wins outright. Otherwise the item's own weekday schedule
     * decides, and only when that gives N_A does the section's result (AVAILABLE or N_A) come
     * back. Example: section AVAILABLE with item periods that miss the time gives NOT_AVAILABLE;
     * section N_A with an item period that covers the time gives AVAILABLE.
     */
    public static Availability isCategoryItemAvailable(Context context, Section section, CategoryItem item, Date deliveryTime)
    {
        if ((item != null) && (deliveryTime != null))
        {
            Section categoryItemSection = section;
            // A section passed by the caller is used as is. A null one is resolved from the item's
            // section code, and if that lookup also yields null, the section check gives N_A.
            if (categoryItemSection == null)
            {
                categoryItemSection = ContentManager.getSection(item.sectionCode);
            }
            Availability sectionAvailability = isSectionAvailable(categoryItemSection, deliveryTime);
            if (sectionAvailability == Availability.NOT_AVAILABLE)
            {
                return Availability.NOT_AVAILABLE;
            }
            Availability availabSummaryAvailability = checkAvailabilitySummary(item.availabilitySummary, deliveryTime);
            if (availabSummaryAvailability == Availability.N_A)
            {
                return sectionAvailability;
            }
            return availabSummaryAvailability;
        }
        return Availability.N_A;

    }

    public static Availability isSectionAvailable(Section section, Date deliveryTime)
    {
        if ((section != null) && (deliveryTime != null))
        {
            return checkAvailabilitySummary(section.availabilitySummary, deliveryTime);
        }
        return Availability.N_A;
    }

    /**
     * Calendar.getInstance uses the default time zone, so the weekday and minute are local
     * wall-clock values of deliveryTime. Every weekday branch returns, so the final N_A serves a
     * null summary.
     */
    private static Availability checkAvailabilitySummary(AvailabilitySummary availability, Date deliveryTime)
    {
        if (availability != null)
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(deliveryTime);
            int day = cal.get(Calendar.DAY_OF_WEEK);
            // Minute of day with seconds dropped: 14:35 gives 14*60+35 = 875.
            int minuteNow = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
            switch (day)
            {
                case Calendar.SUNDAY:
                    if (availability.sunday == null)
                    {
                        return Availability.N_A;
                    }
                    return checkAvailabilityDaySlots(availability.sunday, minuteNow);
                case Calendar.MONDAY:
                    if (availability.monday == null)
                    {
                        return Availability.N_A;
                    }
                    return checkAvailabilityDaySlots(availability.monday, minuteNow);
                case Calendar.TUESDAY:
                    if (availability.tuesday == null)
                    {
                        return Availability.N_A;
                    }
                    return checkAvailabilityDaySlots(availability.tuesday, minuteNow);
                case Calendar.WEDNESDAY:
                    if (availability.wednesday == null)
                    {
                        return Availability.N_A;
                    }
                    return checkAvailabilityDaySlots(availability.wednesday, minuteNow);
                case Calendar.THURSDAY:
                    if (availability.thursday == null)
                    {
                        return Availability.N_A;
                    }
                    return checkAvailabilityDaySlots(availability.thursday, minuteNow);
                case Calendar.FRIDAY:
                    if (availability.friday == null)
                    {
                        return Availability.N_A;
                    }
                    return checkAvailabilityDaySlots(availability.friday, minuteNow);
                case Calendar.SATURDAY:
                    if (availability.saturday == null)
                    {
                        return Availability.N_A;
                    }
                    return checkAvailabilityDaySlots(availability.saturday, minuteNow);
            }
        }
        return Availability.N_A;
    }

    /**
     * Bounds are inclusive and measured in minutes of day. Example: a period from 480 to 600 gives
     * AVAILABLE at 600 and NOT_AVAILABLE at 601. The first matching period ends the loop, and a
     * period whose start exceeds its end matches no minute.
     */
    private static Availability checkAvailabilityDaySlots(AvailabilitySummaryItem availability, int minutesNow)
    {
        if ((availability != null) && (availability.periods != null) && (availability.periods.size() > 0))
        {
            for (AvailabilitySummaryPeriod period : availability.periods)
            {
                if ((minutesNow >= period.start) && (minutesNow <= period.end))
                {
                    return Availability.AVAILABLE;
                }
            }
            return Availability.NOT_AVAILABLE;
        }
        return Availability.N_A;
    }

    /**
     * Returns null, not an empty list, when the day has no periods. Otherwise it returns one
     * formatted string per period, in list order.
     */
    private static ArrayList<String> createAvailabilityPeriods(AvailabilitySummaryItem availability)
    {
        ArrayList<String> periods = null;
        if ((availability != null) && (availability.periods != null) && (availability.periods.size() > 0))
        {
            periods = new ArrayList<String>();
            for (AvailabilitySummaryPeriod period : availability.periods)
            {
                periods.add(period.format());
            }
        }
        return periods;
    }

    /**
     * item is dereferenced without a null check, so callers must pass one. The item's periods for
     * the delivery weekday win when present; otherwise the section's periods are used, taken from
     * the argument or looked up by section code. Null means neither level had periods.
     */
    public static ArrayList<String> getCategoryItemAvailabilityPeriods(Context context, Section section, CategoryItem item, Date packagedDeliveryTime)
    {
        if (packagedDeliveryTime == null)
        {
            return null;
        }
        if (item.availabilitySummary != null)
        {
            ArrayList<String> itemPeriods = createAvailabilityPeriods(item.availabilitySummary, packagedDeliveryTime);
            if ((itemPeriods != null) && (itemPeriods.size() > 0))
            {
                return itemPeriods;
            }
        }
        Section categoryItemSection = section;
        if (categoryItemSection == null)
        {
            categoryItemSection = ContentManager.getSection(item.sectionCode);
        }
        return getSectionAvailabilityPeriods(categoryItemSection, packagedDeliveryTime);
    }

    /**
     * Returns null for a missing time, section or section summary, so the caller gets null instead
     * of an exception.
     */
    private static ArrayList<String> getSectionAvailabilityPeriods(Section section, Date packagedDeliveryTime)
    {
        if ((packagedDeliveryTime == null) || (section == null) || (section.availabilitySummary == null))
        {
            return null;
        }
        return createAvailabilityPeriods(section.availabilitySummary, packagedDeliveryTime);
    }

    /**
     * Picks the weekday entry in the default time zone and formats its periods. A null weekday
     * entry yields null through the one-argument overload.
     */
    private static ArrayList<String> createAvailabilityPeriods(AvailabilitySummary availabilitySummary, Date packagedDeliveryTime)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(packagedDeliveryTime);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        switch (day)
        {
            case Calendar.SUNDAY:
                return createAvailabilityPeriods(availabilitySummary.sunday);
            case Calendar.MONDAY:
                return createAvailabilityPeriods(availabilitySummary.monday);
            case Calendar.TUESDAY:
                return createAvailabilityPeriods(availabilitySummary.tuesday);
            case Calendar.WEDNESDAY:
                return createAvailabilityPeriods(availabilitySummary.wednesday);
            case Calendar.THURSDAY:
                return createAvailabilityPeriods(availabilitySummary.thursday);
            case Calendar.FRIDAY:
                return createAvailabilityPeriods(availabilitySummary.friday);
            case Calendar.SATURDAY:
                return createAvailabilityPeriods(availabilitySummary.saturday);
        }
        return null;
    }
}
