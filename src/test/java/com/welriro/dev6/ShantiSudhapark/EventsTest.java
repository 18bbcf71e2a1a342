/*
 * Exercises the events feature against a StubServer. Helpers store events with image URLs on the
 * server, open HomeActivity's Events tab and wait for its rows, follow started activities and run
 * started services the way the system would. Tests cover the list and detail screens, opening an
 * event from notification extras, and the image slider's download. They also cover adding and
 * editing events through the upload services, deleting from the row options, a picked image
 * arriving as a content Uri, and changes to an event no longer on the server. Server errors are
 * simulated by adding "events.php" to server.failing, and the services' results are read from a
 * posted notification.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /** A 4x4 red PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4IScHRwzEcQCxYxBBO0tjggAAAABJRU5ErkJggg==");

    /**
     * Gives each test a fresh folder for the files it picks as images; JUnit deletes it after the
     * test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * The server returned by Stub.server() for the current test; tests store events, uploads and
     * failing paths in it and read back pushes.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Read and write storage permissions are granted before every test, so picking, saving and
        // downloading images can proceed without asking.
        server = Stub.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Stores an event on 2024-03-05..07; images named "missing…" are listed but not served. */
    private void event(int id, String title, String description, String... images) {
        List<String> urls = new ArrayList<>();
        for (String image : images) {
            if (!image.startsWith("missing")) {
                server.uploads.put(image, PNG);
            }
            // Every name, served or not, joins the comma-separated image_urls, so "a.png" and
            // "missing.png" count as two images.
            urls.add(server.eventsUrl() + "uploads/" + image);
        }
        StubServer.Event event = new StubServer.Event();
        event.id = id;
        event.event_title = title;
        event.event_description = description;
        event.event_date = "2024-03-05";
        event.event_end_date = "2024-03-07";
        event.image_urls = String.join(",", urls);
        // Putting under an existing id replaces the earlier event with that id.
        server.events.put(id, event);
    }

    /** HomeActivity (from the intent) on the Events tab, once its list shows that many rows. */
    private HomeActivity eventsTab(Intent intent, int rows) {
        // Tab 1 is selected, and the wait requires both the adapter count and the laid-out
        // children to equal rows, so rows are bound before callers read them; rows 0 waits for an
        // empty list.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = home.findViewById(R.id.events_recycler_view);
        Stub.waitFor(rows + " events listed", () -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return home;
    }

    /**
     * Uses a plain HomeActivity intent with no extras.
     */
    private HomeActivity eventsTab(int rows) {
        return eventsTab(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), rows);
    }

    private static View row(HomeActivity home, int position) {
        // findViewByPosition returns null for a position that is not laid out, so callers pass
        // positions already waited for.
        return ((RecyclerView) home.findViewById(R.id.events_recycler_view)).getLayoutManager().findViewByPosition(position);
    }

    /** Starts the activity the given one started last. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Pops the next recorded start, so each call consumes one start, and calls must follow the
        // order in which the activities were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the service the activity started last, as the system would. */
    private static <T extends Service> void runService(Activity from, Class<T> cls) {
        // Robolectric only records startService, so the service is built from that intent, created
        // and given one start command with flags 0 and start id 1.
        Intent intent = shadowOf(from).getNextStartedService();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the services' result notification, once one is posted; the next call waits for a new one. */
    private static String resultNotification() {
        // Two shadows are involved: the manager's shadow finds the notification under its fixed
        // id, and the notification's shadow gives its content text.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Stub.waitFor("result notification", () -> shadowOf(notifications).getNotification(5133) != null);
        String text = shadowOf(shadowOf(notifications).getNotification(5133)).getContentText().toString();
        // Cancelling everything clears the id, which is why a later call has to wait for a fresh
        // post.
        notifications.cancelAll();
        return text;
    }

    private static void waitForToast(String text) {
        // String.valueOf turns a missing toast into "null", so the check returns false instead of
        // throwing; startsWith accepts a suffix such as a saved file path.
        Stub.waitFor("toast " + text, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text));
    }

    /** A finger tap on a row, which RecyclerViewItemClickListener reports. */
    private static void tap(RecyclerView list, int position) {
        // The tap point is the child's centre, computed from its left and top in the list's
        // coordinates, because the events are dispatched to the list rather than to the child.
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * DatePickerDialog months are zero-based, so month 2 is March: 2024, 2, 5 shows as
     * "05-03-2024".
     */
    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEventsAndOpensOne() {
        event(101, "Music night", "an evening of songs", "a.png", "missing.png");
        event(107, "Yoga", "", "b.png");
        HomeActivity home = eventsTab(2);
        View row = row(home, 0);
        assertEquals("Music night", ((TextView) row.findViewById(R.id.event_title)).getText().toString());
        // The stored "an evening of songs" is shown with its first letter capitalised.
        assertEquals("An evening of songs", ((TextView) row.findViewById(R.id.event_description)).getText().toString());
        // The row joins the start and end dates with " TO ".
        assertEquals("2024-03-05 TO 2024-03-07", ((TextView) row.findViewById(R.id.event_date)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        // The thumbnail loads from a.png, the first URL, which the server serves.
        Stub.waitFor("thumbnail", () -> thumbnail.getDrawable() != null);

        row.findViewById(R.id.parent_layout).performClick();
        SingleEventActivity single = follow(home, SingleEventActivity.class);
        assertEquals("Music night", text(single, R.id.title_text));
        // The detail screen formats the start date 2024-03-05 as "Mar 05, 2024".
        assertEquals("Mar 05, 2024", text(single, R.id.text_from));
        // Both URLs count, including the one the server does not serve.
        assertEquals(2, ((RecyclerView) single.findViewById(R.id.list_event_images)).getAdapter().getItemCount());

        // An event with no description binds and opens like any other.
        assertEquals("Yoga", ((TextView) row(home, 1).findViewById(R.id.event_title)).getText().toString());
        // Yoga was stored with an empty description and must still open its detail.
        row(home, 1).findViewById(R.id.parent_layout).performClick();
        assertEquals("Yoga", text(follow(home, SingleEventActivity.class), R.id.title_text));
    }

    @Test
    public void notificationFetchesTheEventOrSaysItIsDeleted() {
        event(102, "Music night", "songs", "a.png", "b.png");
        // The extras type "event" and extra "102" make HomeActivity start SingleEventActivity
        // straight away, which then fetches the event from the server.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeActivity.class).putExtra("type", "event").putExtra("extra", "102")).setup().get();
        SingleEventActivity single = follow(home, SingleEventActivity.class);
        Stub.waitFor("event fetched", () -> text(single, R.id.title_text).equals("Music night"));
        assertEquals("Mar 05, 2024", text(single, R.id.text_from));
        assertEquals(2, ((RecyclerView) single.findViewById(R.id.list_event_images)).getAdapter().getItemCount());

        home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeActivity.class).putExtra("type", "event").putExtra("extra", "999")).setup().get();
        // Id 999 has no stored event, so the detail must toast that it was deleted and finish.
        SingleEventActivity deleted = follow(home, SingleEventActivity.class);
        waitForToast("Event is Deleted from Server");
        assertTrue(deleted.isFinishing());

        // A server error answers both the list and the event: the list says so, the event closes.
        server.failing.add("events.php");
        // With events.php failing, both the list load and the event fetch get the error.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeActivity.class).putExtra("type", "event").putExtra("extra", "102")).setup().get();
        SingleEventActivity failed = follow(home, SingleEventActivity.class);
        // Both outcomes must happen: the detail finishes and the error toast is shown.
        Stub.waitFor("both errors", () -> failed.isFinishing() && ShadowToast.showedToast("Some error occurred"));
        // No dialog may be left showing once the errors are handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sliderDownloadsTheShownImage() throws Exception {
        event(103, "Music night", "songs", "a.png", "missing.png");
        HomeActivity home = eventsTab(1);
        row(home, 0).findViewById(R.id.parent_layout).performClick();
        SingleEventActivity single = follow(home, SingleEventActivity.class);
        RecyclerView images = single.findViewById(R.id.list_event_images);
        // The grid shows two cells, one per URL, including the unserved one.
        Stub.waitFor("image grid", () -> images.getChildCount() == 2);

        // Tapping position 0 opens the slider on item 0.
        tap(images, 0);
        ImageSliderActivity slider = follow(single, ImageSliderActivity.class);
        assertEquals(0, ((ViewPager) slider.findViewById(R.id.view_pager)).getCurrentItem());
        // One tap on the image hides the download button and a second tap shows the bar again, so
        // the download button can be pressed.
        slider.findViewById(R.id.imageView).performClick();
        assertEquals(View.GONE, slider.findViewById(R.id.button_download).getVisibility());
        slider.findViewById(R.id.imageView).performClick();
        assertEquals(View.VISIBLE, slider.findViewById(R.id.bar).getVisibility());
        slider.findViewById(R.id.button_download).performClick();
        runService(slider, FileDownloadService.class);
        waitForToast("Saved to: ");
        // The toast ends with the saved path, and that file's bytes must equal the served PNG.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("Saved to: ".length()));
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));

        // The second image is missing.png, which the server never serves, so its download must end
        // in the failure toast.
        tap(images, 1);
        slider = follow(single, ImageSliderActivity.class);
        assertEquals(1, ((ViewPager) slider.findViewById(R.id.view_pager)).getCurrentItem());
        slider.findViewById(R.id.button_download).performClick();
        runService(slider, FileDownloadService.class);
        waitForToast("Failed to download, please try again.");
    }

    @Test
    public void addsAnEventWithTwoImages() throws Exception {
        Stub.logIn(RuntimeEnvironment.getApplication());
        // No events are stored, so the tab waits for an empty list.
        HomeActivity home = eventsTab(0);
        home.findViewById(R.id.imageview_title).performClick();
        AddEventActivity add = follow(home, AddEventActivity.class);
        View save = add.findViewById(R.id.button_save_event);
        // Saving with every field empty is rejected with a toast.
        save.performClick();
        assertEquals("All fields are compulsory!", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_event_name)).setText("music night");
        ((EditText) add.findViewById(R.id.et_event_description)).setText("songs");
        pickDate(add, R.id.et_event_date, 2024, 2, 5);
        pickDate(add, R.id.et_event_end_date, 2024, 2, 7);
        assertEquals("05-03-2024", text(add, R.id.et_event_date));
        // With text and both dates but no images, saving asks for an image.
        save.performClick();
        assertEquals("Select at least one image", ShadowToast.getTextOfLatestToast());

        File first = temp.newFile("first.png"), second = temp.newFile("second.png");
        Files.write(first.toPath(), PNG);
        Files.write(second.toPath(), PNG);
        add.findViewById(R.id.button_select_images).performClick();
        // Both temp files, holding the PNG bytes, are returned as two ClipData items of one
        // gallery result.
        ClipData picked = new ClipData("images", new String[]{"image/*"}, new ClipData.Item(Uri.fromFile(first)));
        picked.addItem(new ClipData.Item(Uri.fromFile(second)));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals("2 image selected", text(add, R.id.tv_number_of_images));

        // With events.php failing, the upload service must post "Upload failed." and close the
        // progress dialog.
        server.failing.add("events.php");
        save.performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        runService(add, FileUploadService.class);
        assertEquals("Upload failed.", resultNotification());
        assertFalse(upload.isShowing());
        // Consumes one start recorded on the application, so the later check for a start carrying
        // "position" does not look at that one.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        server.failing.clear();
        save.performClick();
        runService(add, FileUploadService.class);
        // The wait needs both the stored event and exactly one push.
        Stub.waitFor("event added and pushed", () -> server.events.size() == 1 && server.pushes.size() == 1);
        StubServer.Event stored = server.events.values().iterator().next();
        // "music night" was typed and is stored capitalised, and the picked 05-03-2024 is stored
        // as "2024-03-05".
        assertEquals("Music night", stored.event_title);
        assertEquals("2024-03-05", stored.event_date);
        assertEquals(2, stored.image_urls.split(",").length);
        // The push's data carries type "event" and the new id as extra, the same pair the
        // notification test opens.
        JSONObject push = new JSONObject(server.pushes.get(0)).getJSONObject("data");
        assertEquals("event", push.getString("type"));
        assertEquals(String.valueOf(stored.id), push.getString("extra"));

        // After the upload, an activity with a "position" extra is started on the application; it
        // is built, and its Events tab must list the one new event.
        Stub.waitFor("home reopened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().hasExtra("position"));
        home = eventsTab(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1);
        assertEquals("Songs", ((TextView) row(home, 0).findViewById(R.id.event_description)).getText().toString());
    }

    @Test
    public void editsAndDeletesFromTheRowOptions() throws Exception {
        Stub.logIn(RuntimeEnvironment.getApplication());
        event(104, "Music night", "songs", "a.png", "b.png");
        event(105, "Yoga", "morning yoga", "c.png");
        HomeActivity home = eventsTab(2);
        // Row 0's options dialog offers Edit, which starts EditEventActivity for event 104.
        row(home, 0).findViewById(R.id.options).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.edit).performClick();
        EditEventActivity edit = follow(home, EditEventActivity.class);
        // The label reaches "2 image selected" only after both images are downloaded.
        Stub.waitFor("images downloaded", () -> text(edit, R.id.tv_number_of_images).equals("2 image selected"));
        assertEquals("Music night", text(edit, R.id.et_event_name));
        assertEquals("songs", text(edit, R.id.et_event_description));
        // The edit screen shows the dates as stored, not in the add screen's dd-MM-yyyy form.
        assertEquals("2024-03-05", text(edit, R.id.et_event_date));
        assertEquals("2024-03-07", text(edit, R.id.et_event_end_date));
        // imageList is static and holds the downloaded files' paths; each file must hold the
        // served PNG bytes.
        for (String path : EditEventActivity.imageList) {
            assertArrayEquals(PNG, Files.readAllBytes(new File(path).toPath()));
        }

        ((EditText) edit.findViewById(R.id.et_event_description)).setText("evening songs");
        edit.findViewById(R.id.button_save_event).performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        runService(edit, EventEditService.class);
        // The wait needs both the new description on event 104 and exactly one push.
        Stub.waitFor("event edited and pushed", () -> "evening songs".equals(server.events.get(104).event_description)
                && server.pushes.size() == 1);
        assertFalse(upload.isShowing());
        // The downloaded images went up again as the server's 4th and 5th uploads.
        assertEquals(server.eventsUrl() + "uploads/4_a.png," + server.eventsUrl() + "uploads/5_b.png",
                server.events.get(104).image_urls);
        // The push's extra is the edited event's id.
        assertEquals("104", new JSONObject(server.pushes.get(0)).getJSONObject("data").getString("extra"));

        row(home, 1).findViewById(R.id.options).performClick();
        // The delete tap goes through the dialog taken from row 0's options, so the test expects
        // row 1's options to show that same dialog instance.
        dialog.findViewById(R.id.delete).performClick();
        RecyclerView list = home.findViewById(R.id.events_recycler_view);
        // Deletion must both remove 105 from the server and leave one row in the list.
        Stub.waitFor("event deleted", () -> !server.events.containsKey(105) && list.getAdapter().getItemCount() == 1);
        assertEquals("Event deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    /** A gallery whose content: Uris give the picked file's path in MediaStore's _data column. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query reads it for every Uri.
         */
        static File picked;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picked.getAbsolutePath()});
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the remaining operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void onePickedImageByContentUriCanBeRemoved() throws Exception {
        Gallery.picked = temp.newFile("picked.png");
        Robolectric.setupContentProvider(Gallery.class, "media");
        Stub.logIn(RuntimeEnvironment.getApplication());
        HomeActivity home = eventsTab(0);
        home.findViewById(R.id.imageview_title).performClick();
        AddEventActivity add = follow(home, AddEventActivity.class);
        add.findViewById(R.id.button_select_images).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The content Uri becomes the file path from _data, stored in EditEventActivity's static
        // imageList, which the add screen also fills.
        assertEquals(Arrays.asList(Gallery.picked.getAbsolutePath()), EditEventActivity.imageList);

        RecyclerView strip = add.findViewById(R.id.rvImageSlider);
        Stub.waitFor("picked image shown", () -> strip.getChildCount() == 1);
        // Deleting the only image sets the label to "0 images selected" and hides the strip.
        strip.getChildAt(0).findViewById(R.id.button_delete_image).performClick();
        assertEquals("0 images selected", text(add, R.id.tv_number_of_images));
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void changesToAnEventGoneFromTheServerFail() {
        Stub.logIn(RuntimeEnvironment.getApplication());
        // missing.png comes first and a.png second, so only one of the two downloads succeeds, and
        // the failure toast is the latest.
        event(106, "Music night", "songs", "missing.png", "a.png");
        HomeActivity home = eventsTab(1);
        View options = row(home, 0).findViewById(R.id.options);
        options.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.edit).performClick();
        EditEventActivity edit = follow(home, EditEventActivity.class);
        Stub.waitFor("images downloaded", () -> text(edit, R.id.tv_number_of_images).equals("1 image selected"));
        assertEquals("Failed to download, please try again.", ShadowToast.getTextOfLatestToast());
        // Clearing the server's events makes the later save and delete target an event that no
        // longer exists.
        server.events.clear();

        edit.findViewById(R.id.button_save_event).performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        runService(edit, EventEditService.class);
        // Saving an event the server no longer has must end with the "Event edit failed!"
        // notification and a closed progress dialog.
        assertEquals("Event edit failed!", resultNotification());
        assertFalse(upload.isShowing());

        // Deleting the missing event closes the progress dialog but keeps the row and the options
        // dialog, and sends no push.
        options.performClick();
        dialog.findViewById(R.id.delete).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        Stub.waitFor("delete answered", () -> !progress.isShowing());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.events_recycler_view)).getAdapter().getItemCount());
        assertTrue(dialog.isShowing());
        assertTrue(server.pushes.isEmpty());

        // The same two changes on a server error.
        server.failing.add("events.php");
        // The same save is repeated with events.php failing and must give the same failure
        // notification.
        edit.findViewById(R.id.button_save_event).performClick();
        runService(edit, EventEditService.class);
        assertEquals("Event edit failed!", resultNotification());
        // Delete goes through the still-open options dialog again; it must stay open after the
        // server error.
        dialog.findViewById(R.id.delete).performClick();
        Dialog progress2 = ShadowDialog.getLatestDialog();
        Stub.waitFor("delete error", () -> !progress2.isShowing());
        assertTrue(dialog.isShowing());
    }
}
