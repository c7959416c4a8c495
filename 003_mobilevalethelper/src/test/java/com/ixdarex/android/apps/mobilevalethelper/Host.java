package com.ixdarex.android.apps.mobilevalethelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.util.ArrayList;

import standin.server.StandInServer;

/**
 * The host's part that Robolectric leaves to the test: running the IntentServices the library
 * starts and delivering the alarms it schedules.
 */
public final class Host {

    private static StandInServer server;
    private static int port = 0;

    private Host() {
    }

    /**
     * Starts the stand-in server with fresh state. It keeps the port of the JVM's first server,
     * because the library's services keep the first API client they build.
     */
    public static StandInServer freshServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start(port);
        port = server.getPort();
        System.setProperty("mobilevalethelper.baseUrl", server.getBaseUrl());
        return server;
    }

    /**
     * GuestManager.initialize with the stand-in hotel's property, key and app token.
     */
    public static void initialize(boolean isGV) throws Exception {
        GuestManager.initialize(app(), "Production", "standin-subscription-key", "HARBOR",
                "standin-app-token", GuestManager.APP_TYPE.GUEST_MOBILE_APP, isGV);
    }

    public static TestApp app() {
        return (TestApp) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every started (or foreground-started) service, and the ones those start, until none is
     * left; the main looper is idled after each.
     */
    public static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends IntentService> cls = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(IntentService.class);
                runService(cls, intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends IntentService> void runService(Class<T> cls, Intent intent) {
        Robolectric.buildIntentService(cls, intent).create().handleIntent();
    }

    /**
     * Fires every alarm scheduled now (repeating ones stay scheduled) and idles the main looper, so
     * the manifest's receivers get them.
     */
    public static void deliverAlarms() {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadow = shadowOf(alarmManager);
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadow.getScheduledAlarms())) {
            shadow.fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fresh server, the library set up as a guest app (not GV), and the hotel's content
     * downloaded.
     */
    public static void downloadContent() throws Exception {
        freshServer();
        initialize(false);
        GuestManager.initializeContent();
        runServices();
    }

    /**
     * Signs the guest in, checks that it worked, and clears the recorded events.
     */
    public static void signIn(String lastName, String room) {
        GuestManager.guestSignIn(lastName, room);
        runServices();
        if (!app().events.contains("onGuestSignedInSuccess")) {
            throw new AssertionError("sign-in failed: " + app().events);
        }
        app().clear();
    }
}
