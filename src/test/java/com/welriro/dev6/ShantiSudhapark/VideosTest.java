/*
 * Robolectric tests of the Videos tab of HomeActivity and of AddVideoActivity, against the stub
 * server's video list. addToServer seeds that list, and openVideos starts HomeActivity, switches
 * to tab 2 and waits until the first reply has been handled. videosPage and card locate the
 * fragment's view and a laid-out row. The delete helper drives the long-press dialog and waits out
 * its progress dialog. Some tests call Stub.logIn first, because long-press actions and adding
 * videos behave differently when a session flag is set.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the Videos tab of HomeActivity and AddVideoActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    private StubServer server;

    @Before
    public void setUp() {
        // Resets the shared server's videos and its failing list before each test.
        server = Stub.server();
    }

    private void addToServer(String title, String id) {
        StubServer.Video video = new StubServer.Video();
        // Serial numbers start at "100" and follow the list size, so the second video gets "101".
        video.sr_no = String.valueOf(server.videos.size() + 100);
        video.video_title = title;
        video.video_id = id;
        server.videos.add(video);
    }

    /** HomeActivity on the Videos tab, once the first video request has been answered. */
    private HomeActivity openVideos() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        final View page = videosPage(activity);
        // Either outcome ends the wait: an adapter set when videos arrive, or the no-content
        // layout shown for an empty reply.
        Stub.waitFor("videos", () -> list(page).getAdapter() != null
                || page.findViewById(R.id.no_content_layout).getVisibility() == View.VISIBLE);
        // The loop empties the queue of started intents, so later getNextStartedActivity calls see
        // only what the test itself triggers.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // The permission requests of onCreate.
        }
        return activity;
    }

    private static View videosPage(HomeActivity activity) {
        // The page is found by fragment type, and the method fails if the tab never created a
        // VideosFragment.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideosFragment) return fragment.getView();
        }
        throw new AssertionError("no Videos page");
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /** The card shown at this position, after the list has been laid out. */
    private static View card(View page, int position) {
        // findViewHolderForAdapterPosition returns null until the row has been laid out, hence the
        // wait.
        Stub.waitFor("card " + position, () -> list(page).findViewHolderForAdapterPosition(position) != null);
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersVideosOrShowsNoContent() {
        // Titles are shown with the first letter capitalised, and the URL is built from the id
        // under the YouTube watch address.
        addToServer("morning prayer", "abc123XYZ");
        addToServer("Evening aarti", "def456UVW");
        View page = videosPage(openVideos());
        assertEquals(2, list(page).getAdapter().getItemCount());
        assertEquals("Morning prayer", text(card(page, 0), R.id.textView_title));
        assertEquals("https://www.youtube.com/watch?v=abc123XYZ", text(card(page, 0), R.id.textView_video_url));
        assertEquals("Evening aarti", text(card(page, 1), R.id.textView_title));
        assertEquals(View.GONE, page.findViewById(R.id.no_content_layout).getVisibility());

        // Reopening the tab with an empty server must show the no-content layout.
        server.videos.clear();
        page = videosPage(openVideos());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_content_layout).getVisibility());
    }

    @Test
    public void tappingACardPlaysTheVideoOnlyWhenAnAppHandlesItLongPressNeedsLogIn() {
        addToServer("morning prayer", "abc123XYZ");
        HomeActivity activity = openVideos();
        View card = card(videosPage(activity), 0);
        // Without the session flag, a long press is not handled and no "video" dialog is shown.
        assertFalse(card.performLongClick());
        assertNull(activity.getFragmentManager().findFragmentByTag("video"));

        // With no app able to open the watch URL, a tap only toasts and starts nothing.
        card.performClick();
        assertEquals("Can't play video!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName player = new ComponentName("com.example.player", "com.example.player.Watch");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataAuthority("www.youtube.com", null);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(player, filter);
        card.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=abc123XYZ"), play.getData());
    }

    @Test
    public void loggedInAddsAVideoToAnEmptyListAndDeletesIt() {
        Stub.logIn(RuntimeEnvironment.getApplication());
        HomeActivity activity = openVideos();
        View page = videosPage(activity);
        View noContent = page.findViewById(R.id.no_content_layout);
        assertEquals(View.VISIBLE, noContent.getVisibility());
        // The title image opens the add form only for the logged-in session.
        activity.findViewById(R.id.imageview_title).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddVideoActivity.class.getName(), add.getComponent().getClassName());
        AddVideoActivity form = Robolectric.buildActivity(AddVideoActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_video_title)).setText("evening aarti");
        ((EditText) form.findViewById(R.id.et_video_url)).setText("https://www.youtube.com/watch?v=def456UVW&t=5");
        // The saved card shows a capitalised title and a URL rebuilt from the bare id, without the
        // "&t=5" parameter.
        form.findViewById(R.id.btn_save_video).performClick();
        Stub.waitFor("the form to close", form::isFinishing);
        Stub.waitFor("the new video listed", () -> list(page).getAdapter() != null);
        View card = card(page, 0);
        assertEquals("Evening aarti", text(card, R.id.textView_title));
        assertEquals("https://www.youtube.com/watch?v=def456UVW", text(card, R.id.textView_video_url));
        assertEquals(View.GONE, noContent.getVisibility());

        // This video exists only on the server. After the delete the list shows none while the
        // server still holds it, so the list is updated locally rather than fetched again.
        addToServer("morning prayer", "abc123XYZ");
        delete(activity, card);
        assertEquals(0, list(page).getAdapter().getItemCount());
        assertEquals(1, server.videos.size());
        assertEquals("abc123XYZ", server.videos.get(0).video_id);
        assertEquals("Deleted successfully.", ShadowToast.getTextOfLatestToast());
    }

    /** Long-presses the card and picks Delete; returns once the reply has been handled. */
    private static void delete(HomeActivity activity, View card) {
        // The long press must be handled here. Executing pending transactions adds the dialog
        // fragment before it is looked up by tag, and item 0 is the delete choice.
        assertTrue(card.performLongClick());
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("video");
        shadowOf((AlertDialog) dialog.getDialog()).clickOnItem(0);
        // The latest dialog is the progress dialog opened by the delete. Its closing marks that
        // the reply was handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        Stub.waitFor("the reply", () -> !progress.isShowing());
    }

    @Test
    public void deleteAnsweredWithAnErrorStatusKeepsTheVideoInListAndGrid() {
        Stub.logIn(RuntimeEnvironment.getApplication());
        addToServer("morning prayer", "abc123XYZ");
        HomeActivity activity = openVideos();
        View page = videosPage(activity);
        // Names the endpoint the stub server should answer with an error, so both deletes below
        // fail and each list keeps its one video.
        server.failing.add("videos.php");
        delete(activity, card(page, 0));
        assertEquals(1, list(page).getAdapter().getItemCount());

        // The grid that the fragment's toggle shows, over the same videos.
        list(page).setLayoutManager(new GridLayoutManager(activity, 2));
        list(page).setAdapter(new VideoGridAdapter(activity, VideosFragment.videoList));
        delete(activity, card(page, 0));
        assertEquals(1, list(page).getAdapter().getItemCount());
        assertEquals(1, server.videos.size());
    }

    @Test
    public void durationIsShownAsClockText() {
        VideoGridAdapter adapter = new VideoGridAdapter(RuntimeEnvironment.getApplication(), new ArrayList<YoutubeVideo>());
        // ISO 8601 durations become clock text. Hours appear only when present, both fields are
        // zero-padded, and null gives an empty string.
        assertEquals("01:02:03", adapter.getForMatedDuration("PT1H2M3S"));
        assertEquals("04:05", adapter.getForMatedDuration("PT4M5S"));
        assertEquals("00:30", adapter.getForMatedDuration("PT30S"));
        assertEquals("", adapter.getForMatedDuration(null));
    }

    @Test
    public void addFormRefusesEmptyFieldsAndKeepsARefusedVideo() {
        // The form is opened without extras. A title alone, with an empty URL, is refused with a
        // toast.
        AddVideoActivity form = Robolectric.buildActivity(AddVideoActivity.class).setup().get();
        EditText title = form.findViewById(R.id.et_video_title);
        EditText url = form.findViewById(R.id.et_video_url);
        title.setText("evening aarti");
        form.findViewById(R.id.btn_save_video).performClick();
        assertEquals("All fields are compulsory!", ShadowToast.getTextOfLatestToast());

        // A URL with no video id ends in the failure toast. The form stays open with both fields
        // kept, and nothing reaches the server.
        url.setText("https://www.youtube.com/");
        form.findViewById(R.id.btn_save_video).performClick();
        Stub.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("Failed"));
        assertEquals("Failed to add video, try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("evening aarti", title.getText().toString());
        assertEquals("https://www.youtube.com/", url.getText().toString());
        assertTrue(server.videos.isEmpty());
    }
}
