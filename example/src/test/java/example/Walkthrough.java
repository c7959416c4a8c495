/*
 * Drives both libraries end to end in one test against a local server on a free port, printing
 * each call and what comes back. Each valet-helper call that starts services is followed by
 * runServices, which executes the queued intents on the test thread and drains the main looper.
 * The key manager answers on other threads, so its steps block in waitFor until
 * ExampleApp.received shows a callback of the expected family. The server is stopped in finally
 * even when a step throws.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.ixdarex.android.apps.mobile_key.MobileKeyManager;
import com.ixdarex.android.apps.mobilevalethelper.CartManager;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderHistoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Section;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The README's example: a caller's walk through both libraries, against the stand-in server on a
 * free port. Robolectric is the Android host; this class does the host's part (running the services
 * the library starts) and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Walkthrough {

    @Test
    public void walk() throws Exception {
        // Port 0 asks for any free port, so the real address is read back through getBaseUrl
        // afterwards.
        StandInServer server = StandInServer.start(0);
        System.setProperty("mobilevalethelper.baseUrl", server.getBaseUrl());
        // The lock stub appends paths such as endpoint/setup straight onto this value and reads it
        // on every call, so the mobilekey/ suffix needs its trailing slash.
        System.setProperty("mobilekeys.serviceUrl", server.getBaseUrl() + "mobilekey/");
        // The cast holds only when Robolectric runs the test with ExampleApp as its application;
        // otherwise it throws ClassCastException.
        ExampleApp app = (ExampleApp) RuntimeEnvironment.getApplication();
        System.out.println("Stand-in server at " + server.getBaseUrl());
        try {
            step("GuestManager.initialize(...)");
            GuestManager.initialize(app, "Production", "standin-subscription-key", "HARBOR",
                    "standin-app-token", GuestManager.APP_TYPE.GUEST_MOBILE_APP, false);

            step("GuestManager.initializeContent()");
            GuestManager.initializeContent();
            // Content must be loaded here before getSections, getCategoryItem and
            // getMobileConfigurationSettings read it.
            runServices();

            step("ContentManager.getSections(null)");
            for (Section section : ContentManager.getSections(null)) {
                System.out.println("  " + section.code + ": " + section.name);
            }

            step("GuestManager.guestSignIn(\"Smith\", \"301\")");
            GuestManager.guestSignIn("Smith", "301");
            runServices();
            System.out.println("  signed in: " + GuestManager.getGuestFullName() + ", room " + GuestManager.getRoomNumber());

            step("CartManager.addItemToCart(..., IRD-WATER, 2, ...), then submitBasket twice");
            CategoryItem water = ContentManager.getCategoryItem("IRD-WATER", "IRD");
            CartManager.addItemToCart(app, "IRD", "In-Room Dining", water, 2, "Sparkling, please");
            System.out.println("  cart total: " + CartManager.getTotal("IRD"));
            CartManager.submitBasket(app, "IRD");
            runServices();
            // The second submit runs only after the first one's services and callbacks are done,
            // so their output does not interleave.
            CartManager.submitBasket(app, "IRD");
            runServices();

            step("GuestManager.sendMessage(\"IRD\", null, ...)");
            GuestManager.sendMessage("IRD", null, "Could we have two extra pillows?");
            runServices();

            step("GuestManager.getOrderHistory()");
            GuestManager.getOrderHistory();
            runServices();
            for (OrderHistoryItem order : ContentManager.getGuestOrderHistory()) {
                System.out.println("  order " + order.code + " at " + order.outletName + ": " + order.total + " (" + order.status + ")");
            }

            step("new MobileKeyManager(app).initialize(ContentManager.getMobileConfigurationSettings())");
            MobileKeyManager keys = new MobileKeyManager(app);
            // The key manager is configured from settings loaded by initializeContent, so this
            // step cannot move ahead of it.
            keys.initialize(ContentManager.getMobileConfigurationSettings());
            // The prefix matches every callback whose name begins with it, whether started,
            // completed or failed, so the step moves on at the first of them.
            waitFor("onDeviceInitialization");

            step("register(\"example-device\", \"RES1001\", \"Smith\", \"301\")");
            keys.register("example-device", "RES1001", "Smith", "301");
            waitFor("onRegistration");

            step("requestKeys(\"example-device\")");
            keys.requestKeys("example-device");
            waitFor("onKeyRequest");

            step("accessLock(), then the guest taps the door");
            keys.accessLock();
            shadowOf(Looper.getMainLooper()).idle();
            waitFor("onLockAccessGranted");

            step("GuestManager.guestCheckout(app)");
            GuestManager.guestCheckout(app);
            runServices();
            System.out.println("  signed in: " + GuestManager.isSignedIn());
        } finally {
            server.stop();
        }
    }

    private static void step(String call) {
        System.out.println("-> " + call);
    }

    /** The host's part: runs each service the library started, until none is left. */
    private static void runServices() throws ClassNotFoundException {
        Intent intent;
        // Each call returns and removes the next started intent, so services started by a running
        // service are picked up by the same loop.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The started component must be an IntentService; asSubclass throws ClassCastException
            // for any other class.
            Class<? extends IntentService> service = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(IntentService.class);
            // create runs onCreate and handleIntent runs onHandleIntent on this thread, so the
            // service's work is done when the line returns.
            Robolectric.buildIntentService(service, intent).create().handleIntent();
            // Draining after every service delivers main-thread callbacks before the next intent
            // is handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The key library answers on network threads: waits up to 10 s for a callback. */
    private static void waitFor(String prefix) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit.
        for (int i = 0; i < 500; i++) {
            for (String name : ExampleApp.received) {
                if (name.startsWith(prefix)) {
                    // Clearing the whole list keeps callbacks already matched from satisfying the
                    // next wait.
                    ExampleApp.received.clear();
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + prefix + " callback");
    }
}
