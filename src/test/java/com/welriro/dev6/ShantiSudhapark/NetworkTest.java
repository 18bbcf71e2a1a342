/*
 * Robolectric tests of how the app reacts to connectivity changes, and of the push and token calls
 * it makes, all against the shared stub server that Stub.server() resets before each test.
 * setNetwork fakes a connection change the way the system reports one, and event() seeds the
 * server's event map. Network replies arrive on other threads, so the tests use Stub.waitFor to
 * pump the main looper until the screen shows the expected state. The looper clock is also
 * advanced by hand to cross the app's timed windows.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // Each test gets the same running server with its events, tokens and pushes emptied, so
        // records from an earlier test cannot leak into these counts.
        server = Stub.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A null active network is how the app sees "offline". The shadow only changes what
     * ConnectivityManager returns, so the broadcast is what tells the app's receivers to look
     * again. Idling afterwards lets their toast or reload start before this method returns.
     */
    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ids are the map size plus one: the first event gets 1 and the second gets 2. After
     * server.events.clear() they restart at 1, and because the map is keyed by id, a repeated id
     * replaces the earlier event.
     */
    private StubServer.Event event(String title) {
        StubServer.Event event = new StubServer.Event();
        event.id = server.events.size() + 1;
        event.event_title = title;
        event.event_description = "about " + title;
        event.event_date = "2026-12-20";
        event.event_end_date = "2026-12-21";
        event.image_urls = server.eventsUrl() + "uploads/none.jpg";
        server.events.put(event.id, event);
        return event;
    }

    @Test
    public void lostConnectionToastsOnceInFiveSeconds() {
        // setup() runs the activity through create, start and resume, so its connectivity receiver
        // is registered before the first fake change.
        Robolectric.buildActivity(HomeActivity.class).setup();
        int before = ShadowToast.shownToastCount();
        setNetwork(false);
        // A second loss straight after the first must not add a toast, so the count rises by
        // exactly one.
        setNetwork(false);
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());

        // Moving the looper clock on five seconds lets the quiet period lapse, and the next loss
        // toasts again, which makes before + 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        setNetwork(false);
        assertEquals(before + 2, ShadowToast.shownToastCount());
        // Runs out any delayed work still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void connectionBackReloadsTheEvents() {
        event("first");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The events list sits on tab 1. Its adapter stays null until the first reply has been
        // handled, so the wait checks for null first.
        RecyclerView list = activity.findViewById(R.id.events_recycler_view);
        Stub.waitFor("first event", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // The second event is added while offline and only appears after the connection comes back
        // and triggers a reload.
        setNetwork(false);
        event("second");
        setNetwork(true);
        Stub.waitFor("second event", () -> list.getAdapter().getItemCount() == 2);

        // With the server emptied, the reconnect reload gets an empty reply. The list must keep
        // both earlier events instead of being cleared.
        server.events.clear();
        setNetwork(false);
        setNetwork(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waiting for EventsFragment2.refreshing to fall shows the empty reply was handled, not
        // merely still pending.
        Stub.waitFor("the empty reply", () -> !EventsFragment2.refreshing);
        assertEquals(2, list.getAdapter().getItemCount());
        // The map is empty, so this event gets id 1. The next reload must show it alone: a
        // non-empty reply replaces the list rather than adding to it.
        event("third");
        setNetwork(false);
        setNetwork(true);
        Stub.waitFor("third event alone", () -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void pushReachesTheServiceWithTypeAndExtra() throws Exception {
        // The server stores each push body as raw JSON. The topic "/topics/all" is expected as the
        // target. The data block carries title, type and extra, and the notification block carries
        // the title and body to display.
        CommonMethods.sendPushNotificationToAll("Fair", "View the details of event Fair", "event", "7");
        Stub.waitFor("push", () -> !server.pushes.isEmpty());
        JSONObject push = new JSONObject(server.pushes.get(0));
        assertEquals("/topics/all", push.getString("to"));
        JSONObject data = push.getJSONObject("data");
        assertEquals("Fair", data.getString("title"));
        assertEquals("event", data.getString("type"));
        assertEquals("7", data.getString("extra"));
        JSONObject shown = push.getJSONObject("notification");
        assertEquals("Fair", shown.getString("title"));
        assertEquals("View the details of event Fair", shown.getString("body"));
    }

    @Test
    public void startSendsTheTokenAndMarksItSent() {
        // Starting HomeActivity must post the current Firebase token once and then set
        // KEY_TOKEN_SENT. Comparing against a one-element list also fails if the token was sent
        // twice.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Stub.waitFor("token", () -> app.getSharedPreferences(LoginSessionManager.PREF_NAME, 0)
                .getBoolean(LoginSessionManager.KEY_TOKEN_SENT, false));
        assertEquals(Collections.singletonList(FirebaseInstanceId.getInstance().getToken()), server.tokens);
    }
}
