/*
 * Robolectric tests that start HomeActivity, and once DayDetailsActivity, against a stub server
 * whose calendarJson is the calendar the app downloads. They check the month grid, the stored
 * days, the chogadiya pie chart, the day details and the active-slot clock that ticks each second.
 * Expected values are read back from the same JSON the server serves, and tests edit that JSON
 * before starting the activity to shape a case. Helpers find grid cells by date, rebuild a
 * DayTithiObject through reflection, record drawn arcs with a recording Canvas, and convert "07:04
 * AM" strings to minutes and to the app's display form.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.razerdp.widget.animatedpieview.AnimatedPieView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import stubserver.StubServer;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The calendar of the Home tab (issue 4), from HomeActivity's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Slot names in the order of the app's colour resources: the name at index i is expected in
     * materialColor(i + 1), so Rog maps to materialColor1 and Chal to materialColor7.
     */
    private static final List<String> NAMES = Arrays.asList("Rog", "Kal", "Labh", "Udveg", "Shubh", "Amrut", "Chal");
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Today's day of month, read once per test, which is the cell several tests tap or inspect.
     */
    private final int today = Calendar.getInstance().get(DAY_OF_MONTH);
    private StubServer server;

    @Before
    public void setUp() {
        // The stub server. Its calendarJson field is what the app downloads, so tests change it
        // before start() to shape a case.
        server = Stub.server();
        // Tithis of this test only, so the grid cannot pass on days an earlier test left in the
        // calendar's static lists.
        server.calendarJson = server.calendarJson.replace("\"tithi\":\"", "\"tithi\":\"" + System.nanoTime() % 100000 + " ");
    }

    @Test
    public void onlineStartStoresEveryDayAndShowsItsTithi() throws Exception {
        HomeActivity activity = start();
        // Waiting for the current month's title and tithis first ensures the database is read only
        // after the grid shows the served data.
        showsMonth(activity, 0);
        // The returned lists are indexed by 0-based month, the same index Calendar.MONTH gives.
        ArrayList<ArrayList> stored = new NewDataBaseHelper(app).getAllDaystithis();
        // Each of the previous, current and next months must have one stored row per calendar day,
        // for example 31 for a 31-day month.
        for (int offset = -1; offset <= 1; offset++) {
            assertEquals(month(offset).getActualMaximum(DAY_OF_MONTH), stored.get(month(offset).get(MONTH)).size());
        }
        // The current day's cell is expected to carry a plain colorBlue background.
        View cell = cells(activity, month(0)).get(today);
        assertEquals(app.getResources().getColor(R.color.colorBlue), ((ColorDrawable) cell.getBackground()).getColor());
    }

    @Test
    public void offlineStartAndAFailedDownloadShowTheStoredDays() throws Exception {
        // The day is built from the served JSON and then given a distinct tithi, so text seen in
        // the grid can only have come from the database.
        DayTithiObject day = dayObject(month(0), today);
        day.setTithi("Stored tithi");
        new NewDataBaseHelper(app).insertDailyTithis(new ArrayList<>(Collections.singletonList(day)));
        // The real active network is kept so it can be restored later. Setting it to null makes
        // the app see no connection.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity activity = start();
        Stub.waitFor("the stored tithi", () -> "Stored tithi".equals(text(cells(activity, month(0)).get(today), R.id.custom_text)));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The stub fails the calendar request, so this second start has to fall back to the stored
        // rows.
        server.failing.add("calendar.php");
        // Keeps the current list reference. The wait below ends only once the app assigns a new
        // list object, which marks the reload.
        ArrayList<ArrayList> shown = CalendarCustomView.yearList;
        start();
        Stub.waitFor("the reload after the failed download", () -> CalendarCustomView.yearList != shown);
        // The reloaded month holds exactly one entry, the day inserted at the start of the test.
        List<?> days = CalendarCustomView.yearList.get(month(0).get(MONTH));
        assertEquals(1, days.size());
        assertEquals("Stored tithi", ((DayTithiObject) days.get(0)).getTithi());
    }

    @Test
    public void dayMissingAFieldKeepsTheMonthsBeforeIt() throws Exception {
        JSONObject calendar = new JSONObject(server.calendarJson);
        // Removing tithi from day 5 of next month breaks that day. The assertions expect the
        // earlier two months stored in full and next month stored empty rather than partly.
        details(calendar, month(1), 5).remove("tithi");
        server.calendarJson = calendar.toString();
        showsMonth(start(), 0);
        ArrayList<ArrayList> stored = new NewDataBaseHelper(app).getAllDaystithis();
        assertEquals(month(-1).getActualMaximum(DAY_OF_MONTH), stored.get(month(-1).get(MONTH)).size());
        assertEquals(month(0).getActualMaximum(DAY_OF_MONTH), stored.get(month(0).get(MONTH)).size());
        assertEquals(0, stored.get(month(1).get(MONTH)).size());
    }

    @Test
    public void previousAndNextShowThoseMonths() throws Exception {
        HomeActivity activity = start();
        showsMonth(activity, 0);
        // One click back should show last month with all of its tithis.
        activity.findViewById(R.id.previous_month).performClick();
        showsMonth(activity, -1);
        // Each of last month's cells is checked against its served day. event_id is marked when
        // panch_tithi is not "0", and event_id3 is marked when significance is non-empty.
        JSONObject calendar = new JSONObject(server.calendarJson);
        for (Map.Entry<Integer, View> cell : cells(activity, month(-1)).entrySet()) {
            JSONObject day = calendar.getJSONObject(String.valueOf(month(-1).get(YEAR)))
                    .getJSONObject(String.valueOf(month(-1).get(MONTH) + 1)).getJSONObject(String.valueOf(cell.getKey()));
            assertEquals("panch marker of day " + cell.getKey(), !"0".equals(day.getJSONObject("details").getString("panch_tithi")),
                    marked(cell.getValue().findViewById(R.id.event_id)));
            assertEquals("significance marker of day " + cell.getKey(), day.getJSONArray("significance").length() > 0,
                    marked(cell.getValue().findViewById(R.id.event_id3)));
        }
        // Two clicks forward: the first returns to this month, the second moves to next month.
        activity.findViewById(R.id.next_month).performClick();
        activity.findViewById(R.id.next_month).performClick();
        showsMonth(activity, 1);
    }

    @Test
    public void tappingADayDrawsItsChartAndDetails() throws Exception {
        JSONObject calendar = new JSONObject(server.calendarJson);
        // Blanking day 20's last day-slot name leaves that day without a usable chart. Tapping it
        // later has to show the "No data available" snackbar.
        details(calendar, month(0), 20).put("day_chogadiya_8", "");
        server.calendarJson = calendar.toString();
        HomeActivity activity = start();
        showsMonth(activity, 0);
        JSONObject day = details(calendar, month(0), 15);
        // Day 15 is used because its significance entries and non-"0" panch_tithi ("Yes" below)
        // are present when the fixture follows CalendarData's rules.
        cells(activity, month(0)).get(15).performClick();
        View significance = activity.findViewById(R.id.recycler_significance);
        Stub.waitFor("the significance", () -> findText(significance, "Fast day 15") != null);
        assertNotNull(findText(significance, "Upvas 15"));
        // tv_tithi joins tithi and tithi_type with ", ".
        assertEquals(day.getString("tithi") + ", " + day.getString("tithi_type"), text(activity, R.id.tv_tithi));
        assertEquals("Yes", text(activity, R.id.tv_panch_tithi));
        checkDetails(activity, day);
        // Sunrise and sunset are only lower-cased, for example "07:04 am". The slot times also
        // lose the hour's leading zero.
        assertEquals(day.getString("time_sunrise").toLowerCase(), text(activity, R.id.tv_time_sunrise));
        assertEquals(day.getString("time_sunset").toLowerCase(), text(activity, R.id.tv_time_sunset));

        AnimatedPieView pie = activity.findViewById(R.id.animatedPieView);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // The day chart uses a white spacer of weight 30, then slot 3 is tapped.
        tapSlot(activity, checkPie(pie, day, "day", R.color.white, 30), day, "day", 3);
        LottieAnimationView clock = activity.findViewById(R.id.animation_view_clock);
        // A positive duration means the clock animation has been loaded.
        Stub.waitFor("the clock's animation", () -> clock.getDuration() > 0);
        assertEquals(View.VISIBLE, clock.getVisibility());
        // tv_night redraws the same pie with night slots after a spacer in
        // activityDefaultBackground.
        activity.findViewById(R.id.tv_night).performClick();
        tapSlot(activity, checkPie(pie, day, "night", R.color.activityDefaultBackground, 30), day, "night", 4);

        // Tapping the day whose slot name was blanked above.
        cells(activity, month(0)).get(20).performClick();
        Stub.waitFor("the snackbar", () -> findText(activity.findViewById(R.id.cl_home), "No data available") != null);
    }

    @Test
    public void activeSlotAndClockRefreshEverySecond() throws Exception {
        HomeActivity activity = start();
        showsMonth(activity, 0);
        JSONObject day = details(new JSONObject(server.calendarJson), month(0), today);
        cells(activity, month(0)).get(today).performClick();
        Stub.waitFor("the active slot", () -> text(activity, R.id.tv_active).length() > 0);
        // panch_tithi "0" shows "No" and any other value shows "Yes".
        assertEquals("0".equals(day.getString("panch_tithi")) ? "No" : "Yes", text(activity, R.id.tv_panch_tithi));
        Calendar now = Calendar.getInstance();
        // Blanks the four clock views and advances the looper one second, repeating whenever the
        // wall-clock minute changed meanwhile. The text checked afterwards was therefore written
        // by a tick in the same minute as now.
        do {
            now.setTime(new Date());
            for (int id : new int[]{R.id.tv_active, R.id.tv_start_time_active, R.id.tv_current_time_active_hh, R.id.tv_current_time_active_min}) {
                ((TextView) activity.findViewById(id)).setText("");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (now.get(Calendar.MINUTE) != Calendar.getInstance().get(Calendar.MINUTE));
        assertEquals(new SimpleDateFormat("h", Locale.US).format(now.getTime()), text(activity, R.id.tv_current_time_active_hh));
        assertEquals(new SimpleDateFormat("mm", Locale.US).format(now.getTime()), text(activity, R.id.tv_current_time_active_min));
        // Minutes since midnight of now, for example 14:05 gives 845.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (String part : new String[]{"day", "night"}) {
            for (int slot = 1; slot <= 8; slot++) {
                String times = day.getString(part + "_chogadiya_time_" + slot);
                // A slot holds the minute when the distance from its start, taken modulo 1440, is
                // less than its length. For a night slot starting at 10:49 PM (1369) and a minute
                // of 10, (10 - 1369 + 1440) % 1440 = 81, which is under 99.
                if ((minute - minutes(times.substring(0, 8)) + 1440) % 1440 < length(times)) {
                    assertEquals(day.getString(part + "_chogadiya_" + slot), text(activity, R.id.tv_active));
                    assertEquals(twelve(times.substring(0, 8)), text(activity, R.id.tv_start_time_active));
                    // Day slots are searched before night slots and the first match decides, the
                    // same order getTimeBetween is expected to use.
                    return;
                }
            }
        }
        fail("no slot holds " + minute);
    }

    @Test
    public void oneClockLoopRunsAndItEndsWithTheScreen() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity activity = controller.get();
        showsMonth(activity, 0);
        cells(activity, month(0)).get(15).performClick();
        Stub.waitFor("the active slot", () -> text(activity, R.id.tv_active).length() > 0);
        // Switching to night and back to day must not leave extra clock loops running; two loops
        // would roughly double the ticks.
        activity.findViewById(R.id.tv_night).performClick();
        activity.findViewById(R.id.tv_day).performClick();
        // An array so the anonymous watcher can change the count.
        int[] ticks = {0};
        ((TextView) activity.findViewById(R.id.tv_active)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                ticks[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The three int arguments resolve to the double overload, so 4 to 6 ticks in five seconds
        // pass.
        assertEquals(5, ticks[0], 1);
        // After destroy, not a single tick may change the text, so the loop has to end with the
        // screen's lifecycle.
        controller.pause().stop().destroy();
        ticks[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, ticks[0]);
    }

    @Test
    public void aReturnHidesTheDetailsWhenTodayHasNoChart() throws Exception {
        JSONObject calendar = new JSONObject(server.calendarJson);
        // Today's chart is made unusable by blanking today's last day-slot name.
        details(calendar, month(0), today).put("day_chogadiya_8", "");
        server.calendarJson = calendar.toString();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        showsMonth(controller.get(), 0);
        // Taps a day other than today (12 when today is the 15th) so that its significance panel
        // becomes visible.
        cells(controller.get(), month(0)).get(today == 15 ? 12 : 15).performClick();
        View significance = controller.get().findViewById(R.id.ll_significance);
        Stub.waitFor("the significance", () -> significance.getVisibility() == View.VISIBLE);
        // A full leave-and-return cycle. Six idle seconds later the panel is expected hidden,
        // since today has no chart.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, significance.getVisibility());
    }

    @Test
    public void isBetweenIsHalfOpenAndGetTimeBetweenTriesDaySlotsFirst() throws Exception {
        // Half-open: the start time is inside the range and the end time is outside it.
        assertTrue(CalenderFragment.isBetween("7:04", "8:25", "7:04"));
        assertFalse(CalenderFragment.isBetween("7:04", "8:25", "8:25"));
        // An end earlier than the start wraps past midnight, so 23:30 and 0:15 are inside while
        // 0:40 and 12:00 are outside.
        assertTrue(CalenderFragment.isBetween("23:10", "0:40", "23:30"));
        assertTrue(CalenderFragment.isBetween("23:10", "0:40", "0:15"));
        assertFalse(CalenderFragment.isBetween("23:10", "0:40", "0:40"));
        assertFalse(CalenderFragment.isBetween("23:10", "0:40", "12:00"));

        // Sets every static slot field named like time3StartDay to "0:00", an empty range, so that
        // only the four set below can match. field.set(null, ...) works only on static fields.
        for (Field field : CalenderFragment.class.getDeclaredFields()) {
            if (field.getName().matches("time\\d(Start|End)(Day|Night)")) {
                field.set(null, "0:00");
            }
        }
        CalenderFragment.time3StartDay = "10:00";
        CalenderFragment.time3EndDay = "11:00";
        CalenderFragment.time2StartNight = "9:00";
        CalenderFragment.time2EndNight = "12:00";
        // 10:30 also lies in night slot 2 (9:00 to 12:00), but day slots are tried first so 3 is
        // returned. 9:30 falls only in night slot 2, and the expected value is 10 (2 + 8). 13:00
        // matches nothing and gives -1.
        assertEquals(3, (int) CalenderFragment.getTimeBetween("10:30"));
        assertEquals(10, (int) CalenderFragment.getTimeBetween("9:30"));
        assertEquals(-1, (int) CalenderFragment.getTimeBetween("13:00"));
    }

    @Test
    public void dayDetailsDrawsTheDayAndNightChartsAndDetails() throws Exception {
        DayDetailsActivity activity = Robolectric.buildActivity(DayDetailsActivity.class).setup().get();
        JSONObject calendar = new JSONObject(server.calendarJson);
        // Day 15's slot 4 becomes a 90-minute slot crossing noon. The change is made before the
        // DayTithiObject is built from the JSON.
        JSONObject day = details(calendar, month(0), 15).put("day_chogadiya_time_4", "11:30 AM - 01:00 PM");
        server.calendarJson = calendar.toString();
        // The static setup draws into the activity created above.
        DayDetailsActivity.setUpDayPieChart(dayObject(month(0), 15));
        AnimatedPieView pie = activity.findViewById(R.id.animatedPieView);
        // Here both charts use a white spacer of weight 20.
        tapSlot(activity, checkPie(pie, day, "day", R.color.white, 20), day, "day", 8);
        Stub.waitFor("the clock's animation", () -> ((LottieAnimationView) activity.findViewById(R.id.animation_view_clock)).getDuration() > 0);
        assertEquals(day.getString("tithi"), text(activity, R.id.tv_tithi));
        checkDetails(activity, day);
        DayDetailsActivity.setUpNightPieChart(dayObject(month(0), 15));
        tapSlot(activity, checkPie(pie, day, "night", R.color.white, 20), day, "night", 8);
    }

    /**
     * Builds HomeActivity with an explicit intent and runs it through create, start and resume.
     * Every call makes a new activity.
     */
    private HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    /** The first of the month offset months from this one. */
    private static Calendar month(int offset) {
        // Setting day 1 first makes every result the first of its month: from 31 January, an
        // offset of 1 gives 1 February.
        Calendar month = Calendar.getInstance();
        month.set(DAY_OF_MONTH, 1);
        month.add(MONTH, offset);
        return month;
    }

    private static JSONObject details(JSONObject calendar, Calendar month, int day) throws Exception {
        // JSON month keys are 1-based strings and Calendar months are 0-based, hence the + 1.
        return calendar.getJSONObject(String.valueOf(month.get(YEAR))).getJSONObject(String.valueOf(month.get(MONTH) + 1))
                .getJSONObject(String.valueOf(day)).getJSONObject("details");
    }

    /** A served day as the parser builds it, through the setters named after the JSON fields. */
    private DayTithiObject dayObject(Calendar month, int dayOfMonth) throws Exception {
        JSONObject details = details(new JSONObject(server.calendarJson), month, dayOfMonth);
        DayTithiObject day = new DayTithiObject();
        // Each details key maps to a setter by capitalising its first letter, so "tithi_month"
        // calls setTithi_month(String). A key without such a setter throws NoSuchMethodException.
        for (Iterator<String> keys = details.keys(); keys.hasNext(); ) {
            String key = keys.next();
            DayTithiObject.class.getMethod("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1), String.class)
                    .invoke(day, details.getString(key));
        }
        // Year, 1-based month and day are not in details, so they are set directly, along with an
        // empty significance list.
        day.setYear(month.get(YEAR));
        day.setMonth(month.get(MONTH) + 1);
        day.setDayOfMonth(dayOfMonth);
        day.setSignificanceArrayList(new ArrayList<DaySignificanceObject>());
        return day;
    }

    private boolean marked(View marker) {
        // A marker counts as set only when its background is a plain colour equal to colorAccent.
        return marker.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) marker.getBackground()).getColor() == app.getResources().getColor(R.color.colorAccent);
    }

    /** The grid's cells of the given month's days, by day of month. */
    private static Map<Integer, View> cells(HomeActivity activity, Calendar month) {
        GridView grid = activity.findViewById(R.id.calendar_grid);
        Map<Integer, View> cells = new HashMap<>();
        // Only laid-out children are visited, matched to their Date items from
        // getFirstVisiblePosition onward. Cells of neighbouring months shown in the grid are
        // skipped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            Calendar date = Calendar.getInstance();
            date.setTime((Date) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i));
            if (date.get(MONTH) == month.get(MONTH) && date.get(YEAR) == month.get(YEAR)) {
                cells.put(date.get(DAY_OF_MONTH), grid.getChildAt(i));
            }
        }
        return cells;
    }

    /** Waits until the title names the month offset from this one and each of its days shows its served tithi. */
    private void showsMonth(HomeActivity activity, int offset) throws Exception {
        Calendar month = month(offset);
        JSONObject calendar = new JSONObject(server.calendarJson);
        String title = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(month.getTime());
        Stub.waitFor("the tithis of " + title, () -> {
            Map<Integer, View> cells = cells(activity, month);
            // Requires the "MMMM yyyy" title and one cell per day of the month.
            boolean shown = title.equals(text(activity, R.id.display_current_date)) && cells.size() == month.getActualMaximum(DAY_OF_MONTH);
            for (Map.Entry<Integer, View> cell : cells.entrySet()) {
                // Every cell is still checked, but a single mismatch leaves shown false.
                shown &= details(calendar, month, cell.getKey()).getString("tithi").equals(text(cell.getValue(), R.id.custom_text));
            }
            return shown;
        });
    }

    /** Tithi month, tithi type and the six times of the day. */
    private static void checkDetails(Activity activity, JSONObject day) throws Exception {
        // ids and keys are parallel arrays: index i of one belongs to index i of the other.
        int[] ids = {R.id.tv_tithi_month, R.id.tv_tithi_type, R.id.navkarshi, R.id.poshi, R.id.sadhPorshi, R.id.time_purimaddh, R.id.avaddh, R.id.chovihar};
        String[] keys = {"tithi_month", "tithi_type", "time_navkarshi", "time_poshi", "time_sadhPorshi", "time_purimaddh", "time_avaddh", "time_chovihar"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(day.getString(keys[i]), text(activity, ids[i]));
        }
    }

    /**
     * Draws the pie and checks it: a spacer of the given colour and weight, then slots 8 down to 1
     * of part ("day" or "night"), each sized by its length and coloured by its name.
     */
    private Arcs checkPie(AnimatedPieView pie, JSONObject day, String part, int spacerColor, float spacer) throws Exception {
        Arcs canvas = new Arcs();
        // Drawing into the recording canvas captures every arc's angles, geometry and colour.
        pie.draw(canvas);
        // Nine arcs: the spacer first, then slots 8 down to 1, so slot s is arc 9 - s.
        assertEquals(9, canvas.arcs.size());
        assertEquals(app.getResources().getColor(spacerColor), (int) canvas.colors.get(0));
        for (int slot = 8; slot >= 1; slot--) {
            // Sweep ratios must match minute ratios: an 81-minute slot against a spacer of 30
            // gives 2.7, within 0.001.
            assertEquals(length(day.getString(part + "_chogadiya_time_" + slot)) / spacer,
                    canvas.arcs.get(9 - slot)[1] / canvas.arcs.get(0)[1], 0.001);
            // The name's index picks the expected colour, so "Labh" at index 2 expects
            // materialColor3.
            int name = NAMES.indexOf(day.getString(part + "_chogadiya_" + slot));
            assertEquals(app.getResources().getColor(R.color.class.getField("materialColor" + (name + 1)).getInt(null)),
                    (int) canvas.colors.get(9 - slot));
        }
        return canvas;
    }

    /**
     * Taps the middle of a slot's slice and checks that its start and end are shown (with the
     * hour's leading zero on DayDetailsActivity).
     */
    private static void tapSlot(Activity activity, Arcs drawn, JSONObject day, String part, int slot) throws Exception {
        // The arc holds start, sweep, centre x, centre y and radius. Half the radius along the
        // mid-angle lies inside the slice.
        float[] arc = drawn.arcs.get(9 - slot);
        double angle = Math.toRadians(arc[0] + arc[1] / 2);
        // Canvas angles run clockwise from the positive x axis and screen y grows downward, so cos
        // and sin give the point directly.
        float x = arc[2] + (float) Math.cos(angle) * arc[4] / 2, y = arc[3] + (float) Math.sin(angle) * arc[4] / 2;
        View pie = activity.findViewById(R.id.animatedPieView);
        // DOWN and then UP 10 ms later at the same point make a tap.
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // For example "11:30 am" and "01:00 pm" after lower-casing and splitting.
        String[] times = day.getString(part + "_chogadiya_time_" + slot).toLowerCase().split(" - ");
        boolean home = activity instanceof HomeActivity;
        assertEquals(home ? twelve(times[0]) : times[0], text(activity, R.id.tv_sunrise));
        assertEquals(home ? twelve(times[1]) : times[1], text(activity, R.id.tv_sunset));
    }

    /** Records the arcs drawn on it: start and sweep angles, centre and radius, and colour. */
    private static class Arcs extends Canvas {
        final List<float[]> arcs = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Only drawArc is overridden; every other drawing call goes to Canvas unrecorded.
            arcs.add(new float[]{startAngle, sweepAngle, oval.centerX(), oval.centerY(), oval.width() / 2});
            colors.add(paint.getColor());
        }
    }

    /** "07:04 AM" as the app shows a slot's time: "7:04 am". */
    private static String twelve(String time) {
        // Only a zero at the very start is removed: "07:04 AM" becomes "7:04 am" and "10:49 PM"
        // becomes "10:49 pm".
        return time.replaceFirst("^0", "").toLowerCase();
    }

    /** Minutes since midnight of "07:04 AM". */
    private static int minutes(String time) {
        // The pattern "hh:mm a" in the US locale expects upper-case AM or PM. "12:28 AM" gives 28
        // and "07:04 AM" gives 424.
        return LocalTime.parse(time, DateTimeFormatter.ofPattern("hh:mm a", Locale.US)).toSecondOfDay() / 60;
    }

    /** Length in minutes of "10:49 PM - 12:28 AM". */
    private static int length(String slot) {
        String[] times = slot.split(" - ");
        // Adding 1440 before the modulo keeps the result in 0..1439 across midnight: 28 - 1369 +
        // 1440 = 99. A slot that starts and ends at the same time gives 0.
        return (minutes(times[1]) - minutes(times[0]) + 1440) % 1440;
    }

    /** The text of the view with that id in an activity or under a view. */
    private static String text(Object in, int id) {
        // Any argument that is not an Activity is cast to View.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static View findText(View view, String text) {
        // Depth-first: the view itself, then each child in order. It returns the first TextView
        // whose whole text equals the string, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
