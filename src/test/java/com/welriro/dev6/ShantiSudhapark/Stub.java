package com.welriro.dev6.ShantiSudhapark;

import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stub server every test talks to: started once, before the app reads its settings, with a
 * calendar of last, this and next month and the sample SMS groups. reset() empties its state.
 */
public class Stub {

    private static StubServer server;

    public static StubServer server() {
        try {
            if (server == null) {
                // As on a device: Retrofit then posts its callbacks to the main looper.
                System.setProperty("java.vm.name", "Dalvik");
                server = new StubServer(CalendarData.write(months()), new File("stubs/sample/groups.json")).useForApp();
            }
            server.events.clear();
            server.uploads.clear();
            server.videos.clear();
            server.messages.clear();
            server.sentSms.clear();
            server.tokens.clear();
            server.pushes.clear();
            server.failing.clear();
            server.calendarJson = months().toString();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every day of last month, this month and next month. */
    public static JSONObject months() throws Exception {
        JSONObject calendar = new JSONObject();
        for (int offset = -1; offset <= 1; offset++) {
            Calendar month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, offset);
            CalendarData.addDays(calendar, month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1,
                    1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return calendar;
    }

    /**
     * Runs the main looper, advancing its clock, until the condition holds; fails after 10 s. Lets
     * OkHttp's threads and AsyncTasks deliver to the main thread meanwhile.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("Timed out waiting for " + what);
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the session flag that nothing in the app sets. */
    public static void logIn(android.content.Context context) {
        context.getSharedPreferences(LoginSessionManager.PREF_NAME, 0).edit()
                .putBoolean(LoginSessionManager.KEY_IS_LOGGED_IN, true).commit();
    }
}
