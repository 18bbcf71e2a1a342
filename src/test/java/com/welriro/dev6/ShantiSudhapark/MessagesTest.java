/*
 * Robolectric tests of the Messages list screen and the SMS compose screen against the stub
 * server, whose messages, failing and sentSms lists each test fills or checks. openMessages always
 * reaches the list as a user does, through HomeActivity's More page, and keeps the list's
 * controller in the messages field so tests can later bring it back. openCompose builds on
 * openMessages after logging in, and send performs one compose-and-send. Replies arrive
 * asynchronously, so each check that depends on one first polls with Stub.waitFor.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: Messages (SMSListingActivity) from HomeActivity's More page, and SMSActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Shared by the helpers and tests: they add records to messages, add endpoint names to
     * failing, and read sentSms.
     */
    private StubServer server;
    /** The Messages screen that openMessages opened last. */
    private ActivityController<SMSListingActivity> messages;

    @Before
    public void setUp() {
        server = Stub.server();
    }

    /**
     * Each call appends one record with the message and group_name keys; the list screen is
     * expected to show records in the order they were added.
     */
    private void record(String message, String group) {
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("message", message);
        sms.put("group_name", group);
        server.messages.add(sms);
    }

    /**
     * HomeActivity's More page → "Messages", once the first list request has been answered. The
     * home screen is closed afterwards, so that only the Messages screen hears network broadcasts.
     */
    private SMSListingActivity openMessages() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("position", 3)).setup();
        Stub.waitFor("More page", () -> home.get().findViewById(R.id.more_messages) != null);
        home.get().findViewById(R.id.more_messages).performClick();
        Intent intent;
        // getNextStartedActivity removes one recorded intent per call, so this loop discards
        // intents until one names SMSListingActivity; intents without a component are skipped
        // through the null check.
        do {
            intent = shadowOf(home.get()).getNextStartedActivity();
        } while (!SMSListingActivity.class.getName().equals(intent.getComponent() == null ? null
                : intent.getComponent().getClassName()));
        home.pause().stop().destroy();
        // Built from the captured intent, so the screen receives exactly the extras HomeActivity
        // put on it.
        messages = Robolectric.buildActivity(SMSListingActivity.class, intent).setup();
        SMSListingActivity activity = messages.get();
        // Waits for either outcome, rows or the no-content view, so this helper also returns when
        // the server has no messages.
        Stub.waitFor("messages", () -> list(activity).getAdapter().getItemCount() > 0
                || activity.findViewById(R.id.no_content_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static RecyclerView list(SMSListingActivity activity) {
        return activity.findViewById(R.id.sms_recycler_view);
    }

    private static String row(SMSListingActivity activity, int position, int id) {
        // A RecyclerView binds holders only after layout, so the holder may be null until then.
        Stub.waitFor("row " + position, () -> list(activity).findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    @Test
    public void listsTheRecordedMessagesOrShowsNoContent() {
        record("Satsang at 6 pm", "All members");
        record("Meeting moved", "Committee");
        SMSListingActivity activity = openMessages();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Row order follows record order: the first recorded message is row 0.
        assertEquals("Satsang at 6 pm", row(activity, 0, R.id.textView_message));
        assertEquals("Committee", row(activity, 1, R.id.textView_group));
        assertEquals(View.GONE, activity.findViewById(R.id.no_content_layout).getVisibility());

        server.messages.clear();
        // A new screen is opened after clearing, so this check sees an empty reply from the start.
        activity = openMessages();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_content_layout).getVisibility());
        // With no messages the temp layout is hidden while the no-content layout is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.temp_layout).getVisibility());
    }

    @Test
    public void composeButtonOnlyForALoggedInSessionOpensSMSActivity() {
        assertEquals(View.GONE, openMessages().findViewById(R.id.fab_sms).getVisibility());

        // Login uses the application context, so the following openMessages sees the logged-in
        // state.
        Stub.logIn(RuntimeEnvironment.getApplication());
        SMSListingActivity activity = openMessages();
        View fab = activity.findViewById(R.id.fab_sms);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        assertEquals(SMSActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void losingTheNetworkToastsAndItsReturnReloadsTheList() {
        record("Satsang at 6 pm", "All members");
        SMSListingActivity activity = openMessages();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // A null active network stands for a lost connection; the broadcast is sent by hand to
        // deliver the change to the screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Stub.waitFor("the no-network toast", () -> "Please connect to the internet".equals(ShadowToast.getTextOfLatestToast()));

        // A second message is recorded while offline, so a count of 2 after reconnecting proves
        // the list was fetched again.
        record("Meeting moved", "Committee");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Stub.waitFor("the reload", () -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("Meeting moved", row(activity, 1, R.id.textView_message));
    }

    /**
     * SMSActivity as the compose button of a logged-in Messages screen (with no messages) opens
     * it, its groups loaded (or, where the provider fails, refused).
     */
    private SMSActivity openCompose() {
        Stub.logIn(RuntimeEnvironment.getApplication());
        SMSListingActivity list = openMessages();
        list.findViewById(R.id.fab_sms).performClick();
        // The list screen is paused and stopped as it would be behind the compose screen; tests
        // later call restart().resume() to return to it.
        messages.pause().stop();
        SMSActivity activity = Robolectric.buildActivity(SMSActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The failure toast is accepted only when the test has marked list_group.php as failing;
        // otherwise only a loaded adapter ends the wait.
        Stub.waitFor("groups", () -> ((Spinner) activity.findViewById(R.id.group_spinner)).getAdapter() != null
                || server.failing.contains("list_group.php") && ShadowToast.showedToast("Faild to Load Groups Dsta"));
        return activity;
    }

    /** Chooses the group, writes the message and sends it; returns the toast that ends the send. */
    private static String send(SMSActivity activity, int group, String message) {
        ((Spinner) activity.findViewById(R.id.group_spinner)).setSelection(group);
        ((EditText) activity.findViewById(R.id.smsMessage)).setText(message);
        activity.findViewById(R.id.btnSms).performClick();
        // The "Sending sms" toast marks a send in flight, so the wait ends at the next toast; a
        // toast raised before sending, such as a validation toast, also ends it at once.
        Stub.waitFor("the send", () -> !"Sending sms".equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void smsGoesToTheChosenGroupAndIsRecorded() {
        SMSActivity activity = openCompose();
        Spinner groups = activity.findViewById(R.id.group_spinner);
        TextView count = activity.findViewById(R.id.tvPeopleCount);
        // The stub server answers with three groups, and the member count follows the selected
        // group: 120 for position 0, 12 for position 1.
        assertEquals(3, groups.getCount());
        assertEquals("All members", groups.getItemAtPosition(0));
        Stub.waitFor("the count", () -> "Members in the group: 120".equals(count.getText().toString()));
        groups.setSelection(1);
        Stub.waitFor("the chosen count", () -> "Members in the group: 12".equals(count.getText().toString()));

        activity.findViewById(R.id.btnSms).performClick();
        // An empty message is refused without a request, as the empty sentSms shows.
        assertEquals("Please write a message", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sentSms.isEmpty());

        assertEquals("SMS sent successfully", send(activity, 1, "Meeting moved"));
        assertEquals(1, server.sentSms.size());
        assertEquals("Meeting moved", server.sentSms.get(0).get("message"));
        // The id sent is the one the stub server gives position 1, whose name, Committee, is
        // recorded below.
        assertEquals("57bd2e9cc8f909a5218b4640", server.sentSms.get(0).get("group_id"));
        // The text field is cleared only after a successful send; the refused send below leaves it
        // filled.
        assertEquals("", ((EditText) activity.findViewById(R.id.smsMessage)).getText().toString());
        // A successful send also records the message on the server, which is what the list screen
        // reads.
        assertEquals(1, server.messages.size());
        assertEquals("Meeting moved", server.messages.get(0).get("message"));
        assertEquals("Committee", server.messages.get(0).get("group_name"));

        // Returning to the list reloads it: one item, temp layout shown, no-content layout hidden.
        messages.restart().resume();
        Stub.waitFor("the first message listed", () -> list(messages.get()).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, messages.get().findViewById(R.id.temp_layout).getVisibility());
        assertEquals(View.GONE, messages.get().findViewById(R.id.no_content_layout).getVisibility());
    }

    @Test
    public void aRefusedSendSaysSoAndKeepsTheMessage() {
        SMSActivity activity = openCompose();
        // The stub server refuses position 2, so nothing is sent or recorded and the text stays.
        assertEquals("There was some error sending SMS.", send(activity, 2, "Welcome"));
        assertEquals("Welcome", ((EditText) activity.findViewById(R.id.smsMessage)).getText().toString());
        assertTrue(server.sentSms.isEmpty());
        assertTrue(server.messages.isEmpty());
    }

    @Test
    public void groupsRefusedWithAnErrorStatusSaySoAndASendThenFails() {
        // Marked failing before openCompose, so the first groups request fails and the spinner
        // stays empty; a send with no group then fails.
        server.failing.add("list_group.php");
        SMSActivity activity = openCompose();
        assertEquals(0, ((Spinner) activity.findViewById(R.id.group_spinner)).getCount());
        assertEquals("There was some error sending SMS.", send(activity, 0, "Welcome"));
        assertTrue(server.sentSms.isEmpty());
    }

    @Test
    public void errorStatusesOfTheSendTheRecordAndTheListEndAsTheirFailuresDo() {
        SMSActivity activity = openCompose();
        // Added after openCompose, so groups load normally and only the send endpoint fails.
        server.failing.add("sms.php");
        assertEquals("There was some error sending SMS.", send(activity, 1, "Welcome"));
        assertEquals("Welcome", ((EditText) activity.findViewById(R.id.smsMessage)).getText().toString());

        // Replacing entry 0 swaps sms.php for messages.php, so the send succeeds while its record
        // and the later list request fail.
        server.failing.set(0, "messages.php");
        assertEquals("SMS sent successfully", send(activity, 1, "Welcome"));
        assertEquals(1, server.sentSms.size());
        assertTrue(server.messages.isEmpty());

        messages.restart().resume();
        // A failed reply leaves the item count unchanged, so the wait polls the list screen's
        // static refreshing flag instead.
        Stub.waitFor("the list's reply", () -> !SMSListingActivity.refreshing);
        assertEquals(View.VISIBLE, messages.get().findViewById(R.id.no_content_layout).getVisibility());
    }
}
