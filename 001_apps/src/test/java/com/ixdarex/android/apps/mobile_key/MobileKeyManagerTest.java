/*
 * Starts a local HTTP server once for the class, then drives MobileKeyManager through initialize,
 * register, requestKeys, accessLock, cancelLockAccess, refreshKeys, revokeKeys and unRegister.
 * Each step is checked by awaiting the callback string the shared RecordingListener records, from
 * whatever thread the callback arrives on. initializedManager builds the nested settings JSON that
 * initialize needs, and the register and requestKeys helpers assert their own success before
 * returning. Lock access is driven by idling Robolectric's main looper, so queued work runs only
 * when a test asks for it.
 */
package com.ixdarex.android.apps.mobile_key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;

/**
 * The mobile key calls against the stand-in server and the lock SDK stand-in. The SDK and
 * MobileKeyManager's handles are process-wide, so the tests run in name order (aFreshStart…
 * first, before anything has started the SDK), share one listener (the SDK's reader reports
 * reach the manager that first started it) and each registers its own fresh device.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MobileKeyManagerTest {

    /** A guest and the property's lock service code as held in the stand-in server's data. */
    private static final String RESERVATION = "RES1001";
    private static final String LAST_NAME = "Smith";
    private static final String ROOM = "301";
    private static final int LOCK_SERVICE_CODE = 1234;

    private static final RecordingListener LISTENER = new RecordingListener();
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // The base URL is read back from the server after start rather than built from the
        // argument.
        server = StandInServer.start(0);
        // Set once before any test runs, pointing at the same mobilekey/ path that
        // initializedManager puts into the settings.
        System.setProperty("mobilekeys.serviceUrl", server.getBaseUrl() + "mobilekey/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearEvents() {
        // Without this, a late callback from an earlier test could satisfy this test's await
        // calls.
        LISTENER.events.clear();
    }

    @Test
    public void aFreshStartNeedsTheKeySettings() {
        // Empty settings lack the config path that initializedManager builds, so initialization
        // must fail with this exact message.
        new MobileKeyManager(LISTENER).initialize(new JsonObject());
        assertEquals("onDeviceInitializationFailed:Missing Configuration settings", LISTENER.await("onDeviceInitialization"));

        // After the failed attempt a configured manager must still initialize, so a failed
        // initialize leaves the process-wide SDK usable.
        initializedManager();
    }

    @Test
    public void registerSetsTheEndpointUpAndRefusesARegisteredDevice() {
        MobileKeyManager manager = initializedManager();
        String deviceId = register(manager, RESERVATION);

        // Registering the same id a second time must fail, and the listener receives the generic
        // retry text.
        manager.register(deviceId, RESERVATION, LAST_NAME, ROOM);
        assertEquals("onRegistrationFailed:Please try again", LISTENER.await("onRegistration"));
    }

    @Test
    public void requestKeysDeliversTheGuestsKeysOnlyForAReservation() {
        MobileKeyManager manager = initializedManager();
        // Registration succeeds under an unknown reservation, but the key request for that device
        // must then fail and leave the manager not ready.
        manager.requestKeys(register(manager, "NO-SUCH-RESERVATION"));
        assertEquals("onKeyRequestFailed:Unknown error", LISTENER.await("onKeyRequest"));
        assertFalse(manager.isReady());

        // The same manager recovers: a new device under the real reservation gets keys.
        ArrayList<MobileWalletKey> keys = requestKeys(manager);
        assertFalse(keys.isEmpty());
        for (MobileWalletKey key : keys) {
            assertNotNull(key.cardNumber);
            assertNotNull(key.description);
            // Each key's validity window must begin strictly before it ends.
            assertTrue(key.beginDate.before(key.endDate));
        }
        // The keys handed to the listener and those the manager holds must agree in count.
        assertEquals(keys.size(), manager.getMobileKeys().size());
        assertTrue(manager.isReady());
    }

    @Test
    public void accessLockOpensTheDoorUnlessCancelled() {
        MobileKeyManager manager = initializedManager();
        requestKeys(manager);

        manager.accessLock();
        assertEquals("onLockAccessStarted", LISTENER.await("onLockAccess"));
        // Cancelling before the main looper runs must report the scan as stopped.
        manager.cancelLockAccess();
        assertEquals("onLockAccessFailed:Scan stopped", LISTENER.await("onLockAccess"));
        // Idling after the cancel must post nothing, so a cancelled scan never goes on to grant
        // access.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LISTENER.events.isEmpty());

        manager.accessLock();
        assertEquals("onLockAccessStarted", LISTENER.await("onLockAccess"));
        // The grant arrives only once queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onLockAccessGranted", LISTENER.await("onLockAccess"));
    }

    @Test
    public void refreshRereadsTheKeysAndRevokeRemovesThem() {
        MobileKeyManager manager = initializedManager();
        int issued = requestKeys(manager).size();

        // A refresh is reported through onKeyRequestCompleted, not onKeysRefreshCompleted, with as
        // many keys as were first issued.
        manager.refreshKeys();
        assertEquals("onKeyRequestCompleted", LISTENER.await("onKeyRequest"));
        assertEquals(issued, LISTENER.keys.size());

        // Revocation is checked only through isReady; no callback is awaited.
        manager.revokeKeys();
        assertFalse(manager.isReady());
    }

    @Test
    public void unRegisterMakesTheServiceForgetTheDevice() {
        MobileKeyManager manager = initializedManager();
        String deviceId = register(manager, RESERVATION);

        // Unregistering is reported through onRegistrationFailed with the generic text, not
        // through the onUnRegistration callbacks.
        manager.unRegister();
        assertEquals("onRegistrationFailed:Please try again", LISTENER.await("onRegistration"));

        // Forgotten: the same device registers afresh instead of being refused.
        manager.register(deviceId, RESERVATION, LAST_NAME, ROOM);
        assertEquals("onRegistrationCompleted:" + deviceId, LISTENER.await("onRegistration"));
    }

    private static MobileKeyManager initializedManager() {
        // Builds settings.config.integrations.mobileKey.AssaAbloy holding the endpoint URL and the
        // lock service code, the nesting that must be present for initialize to succeed.
        JsonObject assaAbloy = new JsonObject();
        assaAbloy.addProperty("endPointSetupURL", server.getBaseUrl() + "mobilekey/");
        assaAbloy.addProperty("lock_service_code", LOCK_SERVICE_CODE);
        JsonObject mobileKey = new JsonObject();
        mobileKey.add("AssaAbloy", assaAbloy);
        JsonObject integrations = new JsonObject();
        integrations.add("mobileKey", mobileKey);
        JsonObject config = new JsonObject();
        config.add("integrations", integrations);
        JsonObject settings = new JsonObject();
        settings.add("config", config);

        MobileKeyManager manager = new MobileKeyManager(LISTENER);
        manager.initialize(settings);
        // Success passes null as its argument, which string concatenation records as "null".
        assertEquals("onDeviceInitializationCompleted:null", LISTENER.await("onDeviceInitialization"));
        return manager;
    }

    /** Registers a new device for the guest with this reservation; returns its id. */
    private static String register(MobileKeyManager manager, String reservation) {
        // A random UUID gives every call a new id, so the server never finds it already
        // registered.
        String deviceId = "device-" + UUID.randomUUID();
        manager.register(deviceId, reservation, LAST_NAME, ROOM);
        assertEquals("onRegistrationCompleted:" + deviceId, LISTENER.await("onRegistration"));
        return deviceId;
    }

    /** Registers a new device for the guest and requests the guest's keys. */
    private static ArrayList<MobileWalletKey> requestKeys(MobileKeyManager manager) {
        manager.requestKeys(register(manager, RESERVATION));
        assertEquals("onKeyRequestCompleted", LISTENER.await("onKeyRequest"));
        // Returns the listener's list reference itself, which the next onKeyRequestCompleted
        // replaces rather than changes.
        return LISTENER.keys;
    }

    /** The caller's side: records each callback as "name" or "name:argument". */
    private static class RecordingListener implements MobileKeyLibInterface {

        /**
         * CopyOnWriteArrayList lets callback threads add while await iterates and removes, with no
         * ConcurrentModificationException.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * Volatile so a list set on a callback thread is seen by the test thread after await
         * returns.
         */
        volatile ArrayList<MobileWalletKey> keys;

        /** Waits up to 10 s for the first event starting with prefix, and takes it. */
        String await(String prefix) {
            // Polls every 20 ms against a wall-clock deadline of 10000 ms instead of blocking on a
            // signal.
            long deadline = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < deadline) {
                for (String event : events) {
                    // Prefix matching means await("onRegistration") also matches
                    // onRegistrationStarted; the first match in list order is taken and other
                    // events stay for later calls.
                    if (event.startsWith(prefix)) {
                        // remove(Object) drops only the first equal string, so of two identical
                        // events one stays for the next await.
                        events.remove(event);
                        return event;
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt becomes a test failure instead of being swallowed.
                    throw new AssertionError(e);
                }
            }
            // fail throws AssertionError, so the null return after it is never reached.
            fail("no " + prefix + " in " + events);
            return null;
        }

        @Override public void onDeviceInitializationStarted() { events.add("onDeviceInitializationStarted"); }
        @Override public void onDeviceInitializationCompleted(Object context) { events.add("onDeviceInitializationCompleted:" + context); }
        @Override public void onDeviceInitializationFailed(String message) { events.add("onDeviceInitializationFailed:" + message); }
        @Override public void onRegistrationStarted() { events.add("onRegistrationStarted"); }
        @Override public void onRegistrationCompleted(Object account) { events.add("onRegistrationCompleted:" + account); }
        @Override public void onRegistrationFailed(String error) { events.add("onRegistrationFailed:" + error); }
        @Override public void onUnRegistrationStarted() { events.add("onUnRegistrationStarted"); }
        @Override public void onUnRegistrationCompleted(Object context) { events.add("onUnRegistrationCompleted:" + context); }
        @Override public void onUnRegistrationFailed(String error) { events.add("onUnRegistrationFailed:" + error); }
        @Override public void onKeyRequestStarted() { events.add("onKeyRequestStarted"); }
        /**
         * The list is stored before the event is added, so a caller whose await has just returned
         * sees this call's keys.
         */
        @Override public void onKeyRequestCompleted(ArrayList<MobileWalletKey> keys) { this.keys = keys; events.add("onKeyRequestCompleted"); }
        @Override public void onKeyRequestFailed(String message) { events.add("onKeyRequestFailed:" + message); }
        @Override public void onKeysRefreshStarted() { events.add("onKeysRefreshStarted"); }
        @Override public void onKeysRefreshCompleted(ArrayList<MobileWalletKey> keys) { events.add("onKeysRefreshCompleted"); }
        @Override public void onKeysRefreshFailed(String message) { events.add("onKeysRefreshFailed:" + message); }
        @Override public void onLockAccessStarted() { events.add("onLockAccessStarted"); }
        @Override public void onLockAccessGranted() { events.add("onLockAccessGranted"); }
        @Override public void onLockAccessFailed(String message) { events.add("onLockAccessFailed:" + message); }
        @Override public void onBluetoothEnabled() { events.add("onBluetoothEnabled"); }
        @Override public void onBluetoothFailed() { events.add("onBluetoothFailed"); }
        @Override public void onBluetoothNotSupported() { events.add("onBluetoothNotSupported"); }
        /**
         * Both context getters return the Robolectric test application.
         */
        @Override public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }
}
