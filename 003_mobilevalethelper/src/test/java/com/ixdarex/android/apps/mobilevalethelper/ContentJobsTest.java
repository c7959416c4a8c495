/*
 * Checks the content download, reading the content back, language changes, fetching a single
 * outlet, the weather forecast and opening-time availability. Before each test the server is
 * reset, the local store and property data are wiped, and the full content is downloaded. The
 * events from that download are left in app.events for the first test to check. Library state is
 * reset between steps through its own calls, direct clearing of its static maps, or reflection on
 * private fields. Each result from queued work is read only after Host.runServices.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.ixdarex.android.apps.mobilevalethelper.database.contentproviders.DataContentProvider;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Forecast;
import com.ixdarex.android.apps.mobilevalethelper.object.Section;
import com.ixdarex.android.apps.mobilevalethelper.utils.AvailabilityUtils;
import com.ixdarex.android.apps.mobilevalethelper.utils.AvailabilityUtils.Availability;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;
import com.ixdarex.android.apps.mobilevalethelper.utils.WeatherIconsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Content download, reading it back, language change, one outlet, weather and
 * availability, run against the stand-in server as a caller's app runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    /**
     * Collects one callback string per event from the library.
     */
    private final TestApp app = Host.app();

    /** Each test starts as a fresh install on a fresh server, then downloads the content. */
    @Before
    public void download() throws Exception {
        // The order matters: a reset server, then the library set up, then the store and property
        // data wiped, then a full download run to its end.
        Host.freshServer();
        Host.initialize(false);
        // Wipes the store and property data left from the previous test, so the download below is
        // a first one.
        freshInstall();
        GuestManager.initializeContent();
        Host.runServices();
    }

    @Test
    public void downloadsContentThenReportsVersionValid() throws Exception {
        // The first event from the download is a progress update.
        assertTrue(app.events.toString(), app.events.get(0).startsWith("onDownloadProgressUpdate:"));
        assertTrue(app.events.contains("onHomePageContentReady"));
        assertTrue(app.events.contains("onOutletContentReady"));
        assertTrue(app.events.contains("onContentReady"));

        app.clear();
        // A second request with the content already held reports that the version is valid and
        // does not deliver the content again.
        GuestManager.initializeContent();
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onContentVersionValid"));
        assertFalse(app.events.contains("onContentReady"));

        // A store holding a property code but no app token (the library keeps both across runs).
        Field token = ContentManager.class.getDeclaredField("mAppToken");
        // The token is cleared both in memory and in the stored preferences, so neither can supply
        // it.
        token.setAccessible(true);
        token.set(null, null);
        BaseManager.SaveStringPreferences("APP_TOKEN", null);
        app.clear();
        GuestManager.initializeContent();
        Host.runServices();
        // A missing token gives exactly one callback and nothing else.
        assertEquals(Arrays.asList("onAppTokenMissing"), app.events);
    }

    @Test
    public void readsContentBackFromTheDatabase() {
        // With the in-memory maps empty, every read below has to come from the database.
        dropMemory();
        assertEquals(2, ContentManager.getSections(null).size());
        assertEquals("Spa", ContentManager.getSection("SEC-SPA").name);
        assertNotNull(ContentManager.getCategory(null, "CAT-SPA"));
        assertEquals("ITEM-MASSAGE", ContentManager.getCategoryItems(null, "CAT-SPA").get(0).code);
        // The second argument is the outlet code used for the lookup, "0" here and an outlet code
        // such as "IRD" elsewhere.
        assertEquals(80.0f, ContentManager.getCategoryItem("ITEM-MASSAGE", "0").price, 0.001f);
        assertEquals(3, ContentManager.getOutlets().size());
        assertTrue(ContentManager.getOutlet("POOL").outletSettings.allowNonVerifiedGuests);
        assertEquals(2, ContentManager.getSections("IRD").size());
        assertEquals(3, ContentManager.getCategoryItems("IRD", "IRD-MAINS").size());
        assertEquals(2, ContentManager.getOutletDeliveryAreas("POOL").size());
        assertEquals(3, ContentManager.getHomePageContent().quicklaunches.size());
        assertTrue(ContentManager.getCMSSettings().allowSignIn);

        assertEquals("Harbor View Hotel", PropertyManager.getPropertyName());
        assertEquals("Lisbon", PropertyManager.getPropertyCityName());
        assertEquals("\u20ac", PropertyManager.getDefaultCurrencySymbol());
        assertEquals("Europe/Lisbon", PropertyManager.getPropertyTimeZone());
        assertEquals("metric", PropertyManager.getDefaultMetricsFormat());
        // Rounded to two decimals, 3.456 becomes 3.46.
        assertEquals("3.46", PropertyManager.formatDecimalValue(3.456f));
        assertEquals("2468", GuestManager.getPropertyPIN());
        assertEquals("My room", TranslationUtils.getTranslatedString("valet_shared_label.my_room"));
        // With no guest signed in, the guest tokens resolve to "".
        assertEquals("Welcome, !", TranslationUtils.getTranslatedString("valet_shared_message.welcome"));
        // A string the downloaded dictionary lacks comes from the app's resources.
        assertEquals(app.getString(android.R.string.ok), TranslationUtils.getTranslatedString(app, android.R.string.ok));

        // Unknown codes give null; an unknown outlet starts a fetch of that outlet.
        assertNull(ContentManager.getSection("NOPE"));
        assertNull(ContentManager.getCategory(null, "NOPE"));
        assertNull(ContentManager.getCategoryItem("NOPE", null));
        assertNull(ContentManager.getOutlet("NOPE"));
        // Robolectric records the services that were started; the next one is the outlet fetch,
        // with the action and outlet code as extras.
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals("getOutletContent", fetch.getStringExtra("ACTION"));
        assertEquals("NOPE", fetch.getStringExtra("OUTLET_CODE"));
    }

    @Test
    public void switchesToAServedLanguage() {
        assertEquals("Welcome", ContentManager.getSection("SEC-WELCOME").name);
        app.clear();
        // No French content stored yet: refused, English stays.
        LanguagesManager.setSelectedLanguage(LanguagesManager.getLanguage("fr"));
        assertEquals("en", LanguagesManager.getSelectedLanguage().code);
        assertTrue(app.events.toString(), app.events.isEmpty());

        // The call returns null and queues the French download; once it runs, French becomes the
        // selected language.
        assertNull(ContentManager.getSections(null, "fr"));
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onUpdateLanguageSettingsSucceeded:fr"));
        assertEquals("fr", LanguagesManager.getSelectedLanguageCode());
        assertEquals("Bienvenue", ContentManager.getSection("SEC-WELCOME").name);
        assertEquals("Carte de nuit", ContentManager.getSection("IRD-NIGHT").name);

        // English content is already held, so the switch and its callback happen without running
        // any services.
        LanguagesManager.setSelectedLanguage(LanguagesManager.getLanguage("en"));
        assertTrue(app.events.contains("onUpdateLanguageSettingsSucceeded:en"));
        assertEquals("Welcome", ContentManager.getSection("SEC-WELCOME").name);
        assertEquals(2, LanguagesManager.getLanguages().size());
    }

    /** After a restart with French chosen, the property data reset goes back to the default. */
    @Test
    public void resetReturnsToTheDefaultLanguageAfterARestart() throws Exception {
        ContentManager.getSections(null, "fr");
        Host.runServices();
        assertEquals("fr", LanguagesManager.getSelectedLanguageCode());
        // Both static fields are set to null through reflection, which is how the test stands for
        // a restart.
        for (String name : new String[]{"mDefaultLanguage", "mSelectedLanguage"}) {
            Field field = LanguagesManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The reset is expected to select English again, though nothing held the default language
        // in memory.
        ContentManager.resetPropertyData();
        assertEquals("en", LanguagesManager.getSelectedLanguageCode());
    }

    /** A menu item's from-price and its copies, read as the library reads served items. */
    @Test
    public void menuItemFromPriceAndCopy() {
        // Gson reads leniently by default, so the single-quoted JSON parses.
        CategoryItem item = new Gson().fromJson("{'price': 10, 'attributes': [{'name': 'Spice', 'displayOrder': 2}],"
                + " 'modifiers': [{'code': 'SAUCE', 'type': 'select', 'maximumQuantity': 1,"
                + " 'modifierOptions': [{'code': 'S1', 'price': 1}]},"
                + " {'code': 'SIZE', 'type': 'select', 'isRequired': true, 'sortOrder': 2,"
                + " 'modifierOptions': [{'code': 'M', 'price': 12}, {'code': 'L', 'price': 15}]}]}", CategoryItem.class);
        // The optional sauce comes first; the price starts at the required size's lowest.
        assertEquals(12f, item.getBasePrice(), 0.001);

        // The copy keeps the attribute and modifier ordering values, and with no option quantity
        // set the sauce stays within its maximum of 1.
        CategoryItem copy = new CategoryItem(item);
        assertEquals(2, copy.attributes.get(0).displayOrder);
        assertEquals(2, copy.modifiers.get(1).sortOrder);
        assertTrue(copy.modifiers.get(0).checkMaxQuantityOptions());
    }

    @Test
    public void fetchesAnOutletNotHeld() {
        // Wipes what setup downloaded, so IRD is not held when it is looked up.
        freshInstall();
        app.clear();
        assertNull(ContentManager.getOutlet("IRD"));
        Host.runServices();
        // Three from the outlet list the lookup fetched, one from the fetch of IRD itself.
        assertEquals(app.events.toString(), 4, Collections.frequency(app.events, "onOutletContentReady"));
        assertEquals("In-Room Dining", ContentManager.getOutlet("IRD").name);
        assertEquals(2, ContentManager.getSections("IRD").size());
    }

    @Test
    public void forecastAndItsGlyph() {
        app.clear();
        // The first request returns null and queues the forecast fetch.
        assertNull(GuestManager.getForecast());
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onWeatherForecastUpdates"));
        Forecast today = GuestManager.getForecast().forecast.get(0);
        assertEquals(113, today.weatherCode);
        assertEquals("\ue9ec", WeatherIconsUtils.resolveWeatherChar(today));

        today.weatherCode = 999;
        // A weather code with no mapping gives no glyph.
        assertEquals("", WeatherIconsUtils.resolveWeatherChar(today));
    }

    @Test
    public void availabilityFollowsOpeningTimes() {
        Section night = ContentManager.getSection("IRD-NIGHT");
        // The night section is open at 23:00 and closed at noon.
        assertEquals(Availability.AVAILABLE, AvailabilityUtils.isSectionAvailable(night, at(23, 0)));
        assertEquals(Availability.NOT_AVAILABLE, AvailabilityUtils.isSectionAvailable(night, at(12, 0)));

        CategoryItem omelette = ContentManager.getCategoryItem("IRD-OMELETTE", "IRD");
        assertEquals(Availability.AVAILABLE, AvailabilityUtils.isCategoryItemAvailable(app, null, omelette, at(7, 0)));
        assertEquals(Availability.NOT_AVAILABLE, AvailabilityUtils.isCategoryItemAvailable(app, null, omelette, at(12, 0)));
        // Periods come back as start and end times in HH:mm form, joined by a dash.
        assertEquals(Arrays.asList("06:30-11:00"),
                AvailabilityUtils.getCategoryItemAvailabilityPeriods(app, null, omelette, at(7, 0)));
        // An item with no times of its own takes its section's.
        assertEquals(Arrays.asList("00:00-05:00", "22:00-23:59"), AvailabilityUtils.getCategoryItemAvailabilityPeriods(
                app, null, ContentManager.getCategoryItem("IRD-NOODLES", "IRD"), at(7, 0)));
    }

    /**
     * Today in the default time zone at the given hour and minute; the seconds and milliseconds
     * are those of the current time.
     */
    private static Date at(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        return cal.getTime();
    }

    /** An empty store and no property data held, as on a first run. */
    private void freshInstall() {
        // The Context constructor is used only to build CONTENT_URI, and a null selection removes
        // every row.
        app.getContentResolver().delete(new DataContentProvider(app).CONTENT_URI, null, null);
        // Clears what the library holds for the property, on top of the wiped store.
        ContentManager.resetPropertyData();
    }

    /** Drops what the library holds in memory, as the download itself does before it refills. */
    private static void dropMemory() {
        // Clears every static map and the two settings fields below, so only the database can
        // answer the reads that follow.
        GuestManager.onLowMemory();
        TranslationUtils.mStaticContentData.clear();
        ContentManager.mStandardSectionsMap.clear();
        ContentManager.mGuestSectionsMap.clear();
        ContentManager.mOutletsMap.clear();
        ContentManager.mSectionsByCodeMap.clear();
        ContentManager.mCategoryItemsByCodeMap.clear();
        ContentManager.mHomePageContentData.clear();
        ContentManager.mHomePageContentByGuestData.clear();
        ContentManager.mCategoryItemsMap.clear();
        ContentManager.mOutletDeliveryLocationAreasMap.clear();
        PropertyManager.mPropertySettings = null;
        PropertyManager.mHotelCMSSettings = null;
    }
}
