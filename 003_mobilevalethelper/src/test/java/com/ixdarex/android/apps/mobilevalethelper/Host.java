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

import java.util.ArrayList;

/**
 * The host's part that Robolectric leaves to the test: running the IntentServices the library
 * starts and delivering the alarms it schedules.
 */
public final class Host {

    private Host() {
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
}
