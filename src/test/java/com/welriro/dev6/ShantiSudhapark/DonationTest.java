/*
 * Tests the donation screens under Robolectric. One test opens DonationActivity from
 * HomeActivity's More page, drags the seek bar, drives the amount dialog and picks a group twice;
 * the other hosts DonationFragment in a bare FragmentActivity and repeats the dialog and group
 * checks. Shared helpers open the amount dialog from a tapped view and check its seeded amount,
 * type an amount and press Done, and pick the second entry of the group list. Amounts below 100
 * must keep the dialog open with a toast, while 250 closes it and replaces the amount text.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {

    @Before
    public void setUp() {
        Stub.server();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The More page's "Donate" entry, followed to the screen it starts. */
    private DonationActivity openDonation() {
        // The extra position 3 opens HomeActivity on the More page. The donate entry may not exist
        // right after setup, so the test waits for it before clicking.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("position", 3)).setup().get();
        Stub.waitFor("More page", () -> home.findViewById(R.id.more_donate) != null);
        home.findViewById(R.id.more_donate).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DonationActivity.class.getName(), started.getComponent().getClassName());
        DonationActivity donation = Robolectric.buildActivity(DonationActivity.class, started).setup().get();
        idle();
        return donation;
    }

    /** Taps a view and returns the dialog it shows, with the amount it is seeded with checked. */
    private static Dialog openAmountDialog(View tapped, String amount) {
        tapped.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's field must start with the screen's current amount, as text.
        assertEquals(amount, ((EditText) dialog.findViewById(R.id.tv_amount_dialog)).getText().toString());
        return dialog;
    }

    /** Types the amount and taps Done. */
    private static void enter(Dialog dialog, String amount) {
        ((EditText) dialog.findViewById(R.id.tv_amount_dialog)).setText(amount);
        // Done validates the typed text; the callers check its toast and whether the dialog stayed
        // open.
        dialog.findViewById(R.id.btn_done_dialog).performClick();
    }

    /** Opens the group list from the field, checks its seven titles and taps the second. */
    private static void pickSecondGroup(View screen) {
        screen.findViewById(R.id.tv_group_select).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        assertTrue(groups.isShowing());
        // Idling lets the dialog lay out its list rows before they are read by position.
        idle();
        RecyclerView list = groups.findViewById(R.id.recycler_groups);
        // The list must hold seven groups, with the third's long title shown in full.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Group name 1", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Long long very very long group name 3", ((TextView) list.getChildAt(2)).getText().toString());
        // Tapping row 1 must close the list and toast that group's title, "Group name 2".
        list.getChildAt(1).performClick();
        assertFalse(groups.isShowing());
        assertEquals("Group name 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seekBarAmountDialogAndGroupsFromTheMorePage() {
        DonationActivity activity = openDonation();
        TextView amount = activity.findViewById(R.id.tv_amount);
        SeekBar seekBar = activity.findViewById(R.id.seekbar);

        // A drag to about a third of the bar's width writes the new progress into the amount.
        assertTrue(seekBar.getWidth() > 0);
        // A down, a 5-pixel move and an up at one third of the width form a drag. Progress is only
        // checked to lie strictly between 0 and 100, since the exact value depends on the bar's
        // layout.
        long now = SystemClock.uptimeMillis();
        float x = seekBar.getWidth() / 3f, y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 5, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + 5, y, 0));
        int progress = seekBar.getProgress();
        assertTrue(progress > 0 && progress < 100);
        assertEquals(String.valueOf(progress), amount.getText().toString());

        // The amount, the rupee sign and the arrow each open the dialog with the current amount.
        openAmountDialog(amount, String.valueOf(progress)).dismiss();
        // The rupee sign and the arrow must seed the dialog with the dragged amount, just as the
        // amount text does.
        openAmountDialog(activity.findViewById(R.id.rupee_sign), String.valueOf(progress)).dismiss();
        Dialog dialog = openAmountDialog(activity.findViewById(R.id.dropdown_amount), String.valueOf(progress));
        // "99" is below the minimum, so a toast appears and the dialog stays open.
        enter(dialog, "99");
        assertEquals("Minimum amount is 100 INR.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Clearing the recorded toasts ensures the next check sees a toast raised by "099", not
        // the one left from "99".
        ShadowToast.reset();
        // Three characters whose value is below 100 take the other rejecting branch.
        enter(dialog, "099");
        assertEquals("Minimum amount is 100 INR.", ShadowToast.getTextOfLatestToast());
        // "250" passes, closes the dialog and becomes the amount text.
        enter(dialog, "250");
        assertFalse(dialog.isShowing());
        assertEquals("250", amount.getText().toString());

        // Reopened, the list still holds seven groups rather than fourteen.
        pickSecondGroup(activity.findViewById(android.R.id.content));
        // The second open must still show seven titles, so the list is not appended to each time
        // it opens.
        pickSecondGroup(activity.findViewById(android.R.id.content));
    }

    @Test
    public void fragmentAmountDialogAndGroups() {
        // A plain FragmentActivity hosts the fragment; commitNow attaches it at once, and idling
        // lets its view finish before getView is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DonationFragment fragment = new DonationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        View screen = fragment.getView();

        // With no drag, the fragment's amount dialog starts at "100".
        Dialog dialog = openAmountDialog(screen.findViewById(R.id.rupee_sign), "100");
        enter(dialog, "99");
        assertEquals("Minimum amount is 100 INR.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        enter(dialog, "250");
        assertFalse(dialog.isShowing());
        assertEquals("250", ((TextView) screen.findViewById(R.id.tv_amount)).getText().toString());

        pickSecondGroup(screen);
    }
}
