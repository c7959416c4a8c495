/*
 * Exercises the guest's sign-in, check-in, check-out, profile refresh and section link end to end.
 * Every test starts from the same setUp: a restarted server, GuestManager set up as a non-GV app
 * with nobody signed in, and content loaded. A test calls a GuestManager method, drains the
 * IntentServices it started with Host.runServices, then checks two things: the callback strings
 * TestApp recorded in app.events, and the state GuestManager and ContentManager expose. Because
 * the library keeps its state in static members, each step clears app.events so that later
 * assertions see only the events of the call under test.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestProfileResponseDetailsProfileContent;
import com.ixdarex.android.apps.mobilevalethelper.object.HomePageWidget;
import com.ixdarex.android.apps.mobilevalethelper.object.Section;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The guest's sign-in, check-in, check-out, profile refresh and section link,
 * run as a caller runs them against the stand-in's reservations.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestJobsTest {

    /**
     * The Robolectric application cast to TestApp; its events list collects every listener
     * callback the library makes, in the order they arrive.
     */
    private final TestApp app = Host.app();

    /** A fresh hotel, the library set up with nobody signed in, and the content downloaded (or current). */
    @Before
    public void setUp() throws Exception {
        // The server is restarted first so that its reservations and sessions start over for every
        // test, whatever an earlier test changed.
        Host.freshServer();
        Host.initialize(false);
        // Signing out before loading content makes every test begin with no guest, even if the
        // previous test in this JVM left one signed in.
        GuestManager.signOut();
        GuestManager.initializeContent();
        Host.runServices();
        // The events list doubles as the failure message, so a failed setup shows which callbacks
        // did arrive.
        assertTrue(app.events.toString(), app.events.contains("onContentReady")
                || app.events.contains("onContentVersionValid"));
        // Cleared so that each test's assertions see only the events its own calls produce.
        app.clear();
    }

    /**
     * Unlike Host.signIn, this helper neither checks the result nor clears events, so a test can
     * assert on a failed sign-in as well as a successful one.
     */
    private void signIn(String lastName, String room) {
        GuestManager.guestSignIn(lastName, room);
        Host.runServices();
    }

    @Test
    public void signInByRoomShowsTheGuestAndSignOutClearsIt() {
        // No guest named Smith is in room 999, so the only event is the failure callback with its
        // message, and no guest is stored.
        signIn("Smith", "999");
        assertEquals("[onGuestSignedInFailed:Failed to sign in]", app.events.toString());
        assertFalse(GuestManager.isSignedIn());

        app.clear();
        signIn("Smith", "301");
        assertTrue(app.events.toString(), app.events.contains("onGuestSignedInSuccess"));
        assertTrue(GuestManager.isSignedIn());
        assertEquals("John Smith", GuestManager.getGuestFullName());
        assertEquals("301", GuestManager.getRoomNumber());
        // Guest id 1001 is the profile the server holds for Smith in room 301.
        assertEquals(1001, ContentManager.getGuestProfile().guestId);
        // The welcome translation is filled in with the signed-in guest's first name, so it
        // changes with the guest.
        assertEquals("Welcome, John!", TranslationUtils.getTranslatedString("valet_shared_message.welcome"));
        // The guest's own content: the lounge section of rooms 301-302 and the stay widget.
        assertTrue(sectionCodes().contains("SEC-LOUNGE"));
        assertTrue(widgetCodes().contains("W-STAY"));

        // signOut acts at once, with no service to run; afterwards the full name reads as an empty
        // string, not null.
        GuestManager.signOut();
        assertFalse(GuestManager.isSignedIn());
        assertEquals("", GuestManager.getGuestFullName());
        assertFalse(sectionCodes().contains("SEC-LOUNGE"));
    }

    @Test
    public void checkInByReservation() {
        // An unknown reservation fails and clears the guest who was signed in.
        signIn("Smith", "301");
        app.clear();
        GuestManager.guestCheckIn(app, "Smith", "RES9999");
        Host.runServices();
        assertEquals("[onCheckInFailed:InvalidReservation]", app.events.toString());
        assertFalse(GuestManager.isSignedIn());
        // The stored profile is removed entirely, so the getter returns null rather than an empty
        // profile.
        assertNull(ContentManager.getGuestProfile());

        app.clear();
        // No sign-in is needed first: check-in by last name and reservation number alone signs
        // Dubois in to room 202.
        GuestManager.guestCheckIn(app, "Dubois", "RES1002");
        Host.runServices();
        assertEquals("[onCheckInSuccess]", app.events.toString());
        assertEquals("RES1002", ContentManager.getGuestProfile().reservationNumber);
        assertEquals("202", GuestManager.getRoomNumber());
        assertEquals("Marie Dubois", GuestManager.getGuestFullName());
    }

    @Test
    public void checkOutClearsTheGuest() {
        signIn("Garcia", "102");
        app.clear();
        GuestManager.guestCheckout(app);
        // Checkout goes through a service; afterwards the room number reads as an empty string.
        Host.runServices();
        assertEquals("[onCheckoutSuccess]", app.events.toString());
        assertFalse(GuestManager.isSignedIn());
        assertEquals("", GuestManager.getRoomNumber());
    }

    @Test
    public void checkInStatusReReadsTheProfile() {
        signIn("Smith", "301");
        // A stale copy stands in for a profile that changed on the hotel's side.
        GuestProfileResponseDetailsProfileContent stale = ContentManager.getGuestProfile();
        stale.firstName = "Jack";
        stale.roomNumber = "300";
        // Writing the edited copy back means the later assertions can only pass if the values come
        // from the server and not from the local store.
        ContentManager.insertGuestProfile(stale);

        // The status check re-reads the profile through a service, restoring John and room 301;
        // the full name follows the stored profile.
        GuestManager.checkGuestCheckInStatus();
        Host.runServices();
        assertEquals("John", ContentManager.getGuestProfile().firstName);
        assertEquals("301", ContentManager.getGuestProfile().roomNumber);
        assertEquals("John Smith", GuestManager.getGuestFullName());
    }

    @Test
    public void sectionLinkForASignedInGuestOnly() {
        // With nobody signed in, the failure is reported during the call itself, before any
        // service runs.
        GuestManager.getSectionEncryptedURL("SEC-SPA");
        assertEquals("[onSectionEncryptedURLFailed:Guest not logged in]", app.events.toString());

        signIn("Smith", "301");
        app.clear();
        // Signed in, the link comes back from a service as one event whose URL begins with the
        // section's booking address.
        GuestManager.getSectionEncryptedURL("SEC-SPA");
        Host.runServices();
        assertEquals(1, app.events.size());
        assertTrue(app.events.get(0), app.events.get(0).startsWith("onSectionEncryptedURLReceived:https://spa.example/booking?guest="));
    }

    @Test
    public void expiredSessionIsOpenedAgainAndTheCallRetried() throws Exception {
        // A new server knows none of the old tokens, so the next call gets 401.
        String oldToken = ContentManager.getContentSessionToken();
        // Restarting after the old token was read means the sign-in below is sent with a session
        // the new server rejects.
        Host.freshServer();
        signIn("Smith", "301");
        assertTrue(app.events.toString(), app.events.contains("onGuestSignedInSuccess"));
        // A different token shows that a new session was opened before the sign-in was retried.
        assertNotEquals(oldToken, ContentManager.getContentSessionToken());

        // With a guest signed in, the new session signs the guest in again before the retry.
        oldToken = ContentManager.getContentSessionToken();
        Host.freshServer();
        app.clear();
        GuestManager.getSectionEncryptedURL("SEC-SPA");
        Host.runServices();
        // Exactly one event: re-signing the guest in during the retry reports no callback of its
        // own, only the link.
        assertEquals(1, app.events.size());
        assertTrue(app.events.get(0), app.events.get(0).startsWith("onSectionEncryptedURLReceived:https://spa.example/"));
        assertNotEquals(oldToken, ContentManager.getContentSessionToken());
        assertTrue(GuestManager.isSignedIn());
    }

    /**
     * Codes of every section that getSections(null) returns, so that membership can be checked by
     * code.
     */
    private static List<String> sectionCodes() {
        List<String> codes = new ArrayList<>();
        for (Section s : ContentManager.getSections(null)) {
            codes.add(s.code);
        }
        return codes;
    }

    /**
     * Codes of the widgets on the home page content, for the same kind of membership check.
     */
    private static List<String> widgetCodes() {
        List<String> codes = new ArrayList<>();
        for (HomePageWidget w : ContentManager.getHomePageContent().widgets) {
            codes.add(w.code);
        }
        return codes;
    }
}
