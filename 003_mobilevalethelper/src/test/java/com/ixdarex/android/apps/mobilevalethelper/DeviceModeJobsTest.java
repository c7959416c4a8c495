package com.ixdarex.android.apps.mobilevalethelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.ixdarex.android.apps.mobilevalethelper.receiver.RoomCheckInAlarmReceiver;
import com.ixdarex.android.apps.mobilevalethelper.service.AssetApiIntentService;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Date;

/**
 * The room device (GV) mode, the guest's alarms and the periodic refresh, run as a
 * caller's app runs them.
 *
 * GuestManager keeps its alarm managers in process-wide fields: it schedules the content sync once
 * per process, and the conversations and room check-in polling until they are removed, while
 * Robolectric gives each test a new Application and AlarmManager. So the tests run in name order:
 * the periodic refresh first (its GV start is the process's first), the pairing test before any
 * test leaves the room check-in polling on.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceModeJobsTest {

    private final TestApp app = Host.app();

    /** The periodic refresh, with the GV message polling started by a guest in the room. */
    @Test
    public void alarmsRefreshContentWeatherAndMessagesOnlyWhenGVOrForeground() throws Exception {
        pairedDevice("DEV-20", "301");
        GuestManager.checkAssetData(ContentManager.getAssetRegistration());
        Host.runServices();
        GuestManager.registerWeatherAlarm();
        assertEquals(Arrays.asList("onGuestSignedInSuccess"), app.events);

        app.clear();
        Host.deliverAlarms();
        Host.runServices();
        assertRefreshed();

        // The alarms stay set on a caller that is no longer GV: in the background nothing runs.
        Host.initialize(false);
        app.clear();
        Host.deliverAlarms();
        Host.runServices();
        assertTrue(app.events.toString(), app.events.isEmpty());

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        Host.deliverAlarms();
        Host.runServices();
        assertRefreshed();
        activity.pause().stop().destroy();
    }

    @Test
    public void guestAlarmClockAndWelcomeMessageReachTheApp() throws Exception {
        Host.initialize(false);
        Date time = new Date(System.currentTimeMillis() + 3600000L);
        GuestManager.setGuestAlarm(true, time);
        GuestManager.setGuestAlarm(false, time);
        Host.deliverAlarms();
        assertTrue(app.events.isEmpty());
        assertFalse(GuestManager.isAlarmSet());

        GuestManager.setGuestAlarm(true, time);
        GuestManager.createClock();
        GuestManager.scheduleGuestWelcomeMessageAlarm(2);
        Host.deliverAlarms();
        assertTrue(app.events.containsAll(Arrays.asList("onGuestAlarmTriggered", "onGuestClockUpdate",
                "onWelcomeMessageAlarmTriggered")));
        assertEquals(time, GuestManager.getAlarmTime());
    }

    /** Pairing with the PIN, sessions by asset key for an occupied and an empty room. */
    @Test
    public void pairingWithPropertyPinThenRoomCheckInFollowsTheRoom() throws Exception {
        Host.freshServer();
        Host.initialize(true);
        GuestManager.pairDeviceToRoom("DEV-18", "301", "1357");
        Host.runServices();
        String failed = app.events.get(app.events.size() - 1);
        assertTrue(failed, failed.startsWith("onDevicePairingFailed:") && failed.contains("InvalidPin"));
        assertNull(ContentManager.getAssetRegistration());

        app.clear();
        GuestManager.pairDeviceToRoom("DEV-18", "301", "2468");
        Host.runServices();
        assertEquals(Arrays.asList("onDevicePairingSuccess:301"), app.events);
        assertEquals("DEV-18", ContentManager.getAssetRegistration().assetId);
        assertTrue(isScheduled(RoomCheckInAlarmReceiver.class));

        // The room check-in alarm that pairing starts finds Mr Smith in room 301.
        app.clear();
        Host.deliverAlarms();
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onGuestSignedInSuccess"));
        assertEquals("John Smith", GuestManager.getGuestFullName());

        // Paired to the empty room 201 instead: checked out, and room check-in polling resumes.
        GuestManager.pairDeviceToRoom("DEV-18", "201", "2468");
        Host.runServices();
        app.clear();
        GuestManager.checkAssetData(ContentManager.getAssetRegistration());
        Host.runServices();
        assertEquals(Arrays.asList("onGuestCheckedOut"), app.events);
        assertFalse(GuestManager.isSignedIn());

        // A server that no longer knows the asset key revokes the pairing at the next check-in.
        Host.freshServer();
        app.clear();
        Host.deliverAlarms();
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onDevicePairingRevoked:Invalid asset key"));
        assertNull(ContentManager.getAssetRegistration());
    }

    /** Messages and orders of the guest in room 102 go through the asset service. */
    @Test
    public void roomDeviceSendsMessagesAndOrdersThroughAssetService() throws Exception {
        pairedDevice("DEV-102", "102");
        GuestManager.checkAssetData(ContentManager.getAssetRegistration());
        Host.runServices();
        assertEquals("Ana Garcia", GuestManager.getGuestFullName());

        GuestManager.getConversations();
        Host.runServices();
        assertTrue(app.events.contains("notifyNewMessages:1"));
        GuestManager.markMessageAsRead("MSG-5001-2");
        assertEquals(AssetApiIntentService.class.getName(), nextService());
        Host.runServices();
        assertEquals(0, GuestManager.getNumberOfUnreadMessages());
        GuestManager.sendMessage("IRD", null, "Could I have more towels?");
        Host.runServices();
        assertTrue(app.events.contains("onCreateConversationSuccess"));

        app.clear();
        CartManager.addItemToCart(app, "IRD", "In-Room Dining", ContentManager.getCategoryItem("IRD-WATER", "IRD"), 2, null);
        CartManager.submitBasket(app, "IRD");
        assertEquals(AssetApiIntentService.class.getName(), nextService());
        Host.runServices();
        CartManager.submitBasket(app, "IRD");
        Host.runServices();
        GuestManager.getOrderHistory();
        Host.runServices();
        assertTrue(app.events.toString(), app.events.containsAll(Arrays.asList("onAddToBasketSucceed",
                "onGuestOrderHistorySuccess")));
        assertTrue(app.events.stream().anyMatch(e -> e.startsWith("onSubmitCartSucceed:POS-")));
        assertEquals(2, ContentManager.getGuestOrderHistory().size());
    }

    private void pairedDevice(String deviceId, String room) throws Exception {
        Host.freshServer();
        Host.initialize(true);
        GuestManager.initializeContent();
        Host.runServices();
        GuestManager.pairDeviceToRoom(deviceId, room, "2468");
        Host.runServices();
        assertNotNull(ContentManager.getAssetRegistration());
        app.clear();
    }

    private void assertRefreshed() {
        assertTrue(app.events.toString(), app.events.containsAll(Arrays.asList("onContentVersionValid",
                "onWeatherForecastUpdates", "onGuestConversationsSuccess")));
    }

    private boolean isScheduled(Class<?> receiver) {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private String nextService() {
        return shadowOf(app).peekNextStartedService().getComponent().getClassName();
    }
}
