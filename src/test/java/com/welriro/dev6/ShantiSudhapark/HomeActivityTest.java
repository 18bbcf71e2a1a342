/*
 * Robolectric tests drive HomeActivity through its tab bar, its login-dependent add button, its
 * startup permission request and token save, the "type" and "position" launch extras, and the More
 * page. Every test builds a fresh activity with start, moves between pages with selectTab, and
 * checks the result through view state or the intent the activity recorded as started. Checks that
 * depend on an asynchronous reply or a late-built page poll with Stub.waitFor instead of asserting
 * at once.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so the stub server exists before any activity is created and
        // starts its requests.
        Stub.server();
    }

    private HomeActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views and tab listeners exist when this returns.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return controller.get();
    }

    private void selectTab(HomeActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The title and pager are asserted straight after this call, so the tests expect selection
        // to update them synchronously.
        tabs.getTabAt(position).select();
    }

    @Test
    public void showsFourTabsAndTitleFollowsTheTab() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        // Index 3 is the fourth and last tab, the More page.
        assertEquals("More", tabs.getTabAt(3).getText().toString());
        TextView title = activity.findViewById(R.id.title);

        selectTab(activity, 1);
        assertEquals("Events", title.getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        selectTab(activity, 2);
        assertEquals("Videos", title.getText().toString());
        selectTab(activity, 0);
        assertEquals("Sudha park", title.getText().toString());
        selectTab(activity, 3);
        // Only the More tab is checked for a hidden action bar; the other three tabs are checked
        // through the title text.
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void addButtonShowsOnEventsOnlyWhenLoggedIn() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        selectTab(activity, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.imageview_title).getVisibility());

        Stub.logIn(activity);
        // The activity is rebuilt after logging in, so the second check runs on an instance
        // created in the logged-in state.
        activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        selectTab(activity, 1);
        View add = activity.findViewById(R.id.imageview_title);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals(AddEventActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startAsksAllPermissionsInOneRequestAndBearsAFailedTokenSave() {
        // The failing endpoint is added before the activity starts, because the token save is
        // requested during startup.
        Stub.server().failing.add("token.php");
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // containsAll only requires the three permissions to appear together in the last request;
        // their order and any extra permissions do not matter.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)));
        // The test passes once the error reply is logged, which shows the failed save is handled
        // without crashing the activity.
        Stub.waitFor("the token's error reply", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> "Some error occurred while saving token".equals(log.msg)));
    }

    @Test
    public void smsNotificationOpensTheMessages() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("type", "SMS"));
        assertEquals(SMSListingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void morePageOpensDonationAndMessages() {
        HomeActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("position", 3));
        Stub.waitFor("More page", () -> activity.findViewById(R.id.more_donate) != null);
        activity.findViewById(R.id.more_donate).performClick();
        assertEquals(DonationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.more_messages).performClick();
        // Only the simple class name is compared for the Messages screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                .endsWith("SMSListingActivity"));
    }
}
