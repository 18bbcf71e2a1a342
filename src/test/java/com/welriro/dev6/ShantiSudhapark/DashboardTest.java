/*
 * Drives the Dashboard's "Add post" flow under Robolectric. Each test reaches Dashboard by tapping
 * HomeActivity's toolbar button, opens the post dialog from the single dashboard tile, and feeds
 * gallery or camera results back through the activity. It then checks the dialog's image strip
 * against the static Dashboard.selectedImages list. Helpers build real PNG temp files, wrap them
 * as ClipData results, check the chooser's two entries, and check the strip's cell count and
 * trailing add cell. The main looper is idled after UI steps so that posted work and image loads
 * run before the assertions. A last test checks UploadImageAdapter's count on its own.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets the copied PNGs decode into real bitmaps, which the drawable checks in
 * assertStrip and the preview test rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {

    /**
     * Runs before each test: Stub.server() comes first, then the static selection is emptied and
     * passed to the adapter's static updateState.
     */
    @Before
    public void setUp() {
        Stub.server();
        // The picked images are static and would otherwise carry over from an earlier test.
        Dashboard.selectedImages.clear();
        // Hands the adapter the now-empty list, so its static state matches the cleared selection
        // before the test starts.
        DashboardAdapter.updateState(Dashboard.selectedImages);
    }

    /**
     * Runs every task queued on the main looper, such as posted UI work, so the following checks
     * see its effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Small real PNG files, copies of one of the app's drawables. */
    private static List<Uri> images(int count) throws Exception {
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each call gets a unique temp name, so the Uris never share a file, and deleteOnExit
            // removes them when the JVM ends.
            File file = File.createTempFile("picked", ".png");
            file.deleteOnExit();
            // The drawable path is relative, so it resolves only when the tests run from the
            // module directory; REPLACE_EXISTING is needed because createTempFile has already made
            // an empty file at that path.
            Files.copy(Paths.get("src/main/res/drawable/beverege1.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            uris.add(Uri.fromFile(file));
        }
        return uris;
    }

    /** The gallery's answer with several images, as ClipData. */
    private static Intent picked(List<Uri> uris) {
        // ClipData must be created with a first item, so the first Uri seeds it and the rest are
        // added in order; an empty list would throw at uris.get(0).
        ClipData clip = ClipData.newRawUri("images", uris.get(0));
        for (Uri uri : uris.subList(1, uris.size())) {
            clip.addItem(new ClipData.Item(uri));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /** A tap on HomeActivity's toolbar home button, followed to the Dashboard it starts. */
    private Dashboard openDashboard() {
        // Every ImageButton child of the toolbar is clicked, and the one that starts Dashboard is
        // expected among them.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Robolectric only records the start, so the intent is checked for its target and then
        // used to build the Dashboard by hand with the same extras.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), started.getComponent().getClassName());
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, started).setup().get();
        idle();
        return dashboard;
    }

    /** Taps the "Add post" tile and returns the dialog's image strip. */
    private static RecyclerView openAddPost(Dashboard dashboard) {
        RecyclerView tiles = dashboard.findViewById(R.id.recycler_dashboard);
        // The dashboard must list exactly one tile, the Add post one, which is tapped at position
        // 0.
        assertEquals(1, tiles.getAdapter().getItemCount());
        tiles.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling lets the dialog lay out its strip before the strip is returned.
        idle();
        return dialog.findViewById(R.id.create_post_image_adapter);
    }

    /**
     * The chooser now showing: checks it offers camera and gallery, picks the gallery and returns
     * the request it started.
     */
    private static Intent chooseGallery(Dashboard dashboard) {
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        ListView items = chooser.getListView();
        // The chooser must offer exactly two items, camera first and gallery second, in that
        // order.
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Open camera", items.getAdapter().getItem(0).toString());
        assertEquals("Select from device", items.getAdapter().getItem(1).toString());
        // Clicking position 1 picks "Select from device", and the chooser must close afterwards.
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertFalse(chooser.isShowing());
        // The gallery is started for a result inside a chooser intent whose EXTRA_INTENT holds the
        // GET_CONTENT request. The outer intent is returned because receiveResult looks the
        // request up by the intent that was started.
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(DashboardAdapter.SELECT_IMAGE_REQUEST, request.requestCode);
        Intent gallery = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        return request.intent;
    }

    /**
     * Checks the strip holds exactly these images, the shown ones loaded, and that its last cell
     * is the add cell or an image.
     */
    private static void assertStrip(RecyclerView strip, List<Uri> shown, boolean addCell) {
        // The static selection must equal shown in order. The adapter count is one more when the
        // add cell is expected, for example 3 images plus the add cell give 4.
        assertEquals(shown, Dashboard.selectedImages);
        int count = shown.size() + (addCell ? 1 : 0);
        assertEquals(count, strip.getAdapter().getItemCount());
        // Ready means every laid-out cell that has an uploaded_image view holds a drawable, so its
        // image load has finished; cells without that view, such as the add cell, are skipped, and
        // an empty strip never counts as ready.
        Stub.waitFor("strip", () -> {
            idle();
            for (int i = 0; i < strip.getChildCount(); i++) {
                ImageView image = strip.getChildAt(i).findViewById(R.id.uploaded_image);
                if (image != null && image.getDrawable() == null) {
                    return false;
                }
            }
            return strip.getChildCount() > 0;
        });
        // Scrolling to the last position binds its holder even when it is off screen; the add cell
        // is told apart by lacking the uploaded_image view.
        strip.scrollToPosition(count - 1);
        idle();
        RecyclerView.ViewHolder last = strip.findViewHolderForAdapterPosition(count - 1);
        assertEquals(addCell, last.itemView.findViewById(R.id.uploaded_image) == null);
    }

    /** Scrolls the strip to a cell and taps it. */
    private static void tap(RecyclerView strip, int position) {
        // A cell outside the visible area has no holder until it is scrolled into view, so the
        // scroll and idle must come before findViewHolderForAdapterPosition.
        strip.scrollToPosition(position);
        idle();
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** In the preview now showing, taps Remove and confirms with the dialog's "Remove" button. */
    private static void remove(Dialog preview) {
        // After Remove, the latest dialog is the confirmation, whose Remove answer sits on the
        // negative button; idling lets the removal and the preview's dismissal run.
        preview.findViewById(R.id.btnremove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(preview.isShowing());
    }

    @Test
    public void addPostPicksPreviewsAndRemovesImages() throws Exception {
        // Three of five prepared images are returned first, which shows three images followed by
        // the add cell.
        Dashboard dashboard = openDashboard();
        RecyclerView strip = openAddPost(dashboard);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);

        ShadowDialog.getLatestDialog().findViewById(R.id.select_images).performClick();
        Intent request = chooseGallery(dashboard);
        List<Uri> uris = images(5);
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, picked(uris.subList(0, 3)));
        assertStrip(strip, uris.subList(0, 3), true);

        // The add cell after the images opens the chooser again; a fifth image drops that cell.
        tap(strip, 3);
        // The second pick brings images four and five; with five selected, the strip has five
        // image cells and no add cell.
        request = chooseGallery(dashboard);
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, picked(uris.subList(3, 5)));
        assertStrip(strip, uris, false);

        // Tapping the second image previews it; Remove takes it out and the add cell returns, as
        // the list is told.
        int[] told = {strip.getAdapter().getItemCount()};
        // The observer starts from the current count of 5 and tracks insert and remove notices.
        // Removing one image (−1) and bringing back the add cell (+1) must leave 5; a removal
        // announced without the insert would leave 4.
        strip.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        // Position 1 is the second image, uris[1], which the preview shows and Remove takes out.
        tap(strip, 1);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_preview_image)).getDrawable());
        remove(preview);
        assertEquals(5, told[0]);
        // A mutable copy is needed because the next step removes from it.
        List<Uri> left = new ArrayList<>(Arrays.asList(uris.get(0), uris.get(2), uris.get(3), uris.get(4)));
        assertStrip(strip, left, true);

        // Positions are rebound after a removal: the second cell now removes the third image.
        tap(strip, 1);
        // Position 1 now holds uris[2], so left.remove(1) drops that one, leaving uris 0, 3 and 4
        // plus the add cell.
        remove(ShadowDialog.getLatestDialog());
        left.remove(1);
        assertStrip(strip, left, true);
    }

    @Test
    public void galleryResultWithOneImageOrCancelled() throws Exception {
        Dashboard dashboard = openDashboard();
        RecyclerView strip = openAddPost(dashboard);
        List<Uri> uris = images(1);
        // A single pick arrives as the data Uri, without ClipData.
        dashboard.onActivityResult(DashboardAdapter.SELECT_IMAGE_REQUEST, Activity.RESULT_OK, new Intent().setData(uris.get(0)));
        // One picked image shows as one image cell plus the add cell.
        assertStrip(strip, uris, true);
        // A cancelled result with null data must leave the strip and selection unchanged.
        dashboard.onActivityResult(DashboardAdapter.SELECT_IMAGE_REQUEST, Activity.RESULT_CANCELED, null);
        assertStrip(strip, uris, true);
    }

    @Test
    public void cameraWritesThePictureThatJoinsTheStrip() throws Exception {
        Dashboard dashboard = openDashboard();
        RecyclerView strip = openAddPost(dashboard);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_images).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the chooser is "Open camera".
        items.performItemClick(items.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The camera app writes the picture through the Uri it is handed.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // try-with-resources closes the stream, so the whole PNG is written before the result
        // arrives.
        try (OutputStream out = dashboard.getContentResolver().openOutputStream(output)) {
            Files.copy(Paths.get("src/main/res/drawable/beverege1.png"), out);
        }
        // The camera returns no data Intent, so the strip can only take the picture from the
        // EXTRA_OUTPUT Uri; it then shows that one Uri plus the add cell.
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertStrip(strip, Arrays.asList(output), true);
    }

    /**
     * Four images give 5 cells, four plus the add cell; after a fifth image is added to the same
     * list, the count must still be 5.
     */
    @Test
    public void uploadAdapterAddCellOnlyUpToFourImages() throws Exception {
        ArrayList<Uri> selected = new ArrayList<>(images(4));
        UploadImageAdapter adapter = new UploadImageAdapter(RuntimeEnvironment.getApplication(), selected, null);
        assertEquals(5, adapter.getItemCount());
        selected.addAll(images(1));
        assertEquals(5, adapter.getItemCount());
    }
}
