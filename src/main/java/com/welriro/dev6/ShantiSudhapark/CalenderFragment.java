/*
 * Shows a calendar screen where the selected day is drawn as a pie of eight day or eight night
 * time slots, along with the day's details, a list of significance texts and a live readout of the
 * slot the clock is in. On creation it loads stored days from NewDataBaseHelper. When a network is
 * connected it also runs fetchCalenderData, which replaces the tables with the downloaded JSON and
 * hands the reloaded rows to CalendarCustomView.update. Every view and every computed slot time
 * lives in static fields, so the static entry points work only after onViewCreated has bound the
 * views. Drawing a day runs assignTimeValues first, and the slice listener, getTimeBetween and
 * setCurrentlyActive all read the sixteen slot fields it fills. commonMethod then fills the
 * details and restarts the one-second loop in setActiveTimes, which onDestroy stops.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.callback.OnPieSelectListener;
import com.razerdp.widget.animatedpieview.data.IPieInfo;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds its whole state in static fields. A second instance's onViewCreated therefore rebinds
 * them, and every static method then acts on that instance's views. context is the application
 * context saved in onCreateView.
 */
public class CalenderFragment extends Fragment {

    /**
     * Backing list of mAdapter, handed to SignificanceAdapter in onCreateView. populateRecycler
     * empties it and prepareSignificanceData refills it in place, so the adapter created once
     * keeps seeing the current items.
     */
    final static ArrayList<PostObject> categories = new ArrayList<>();
    /**
     * Receives one list of parsed days per month in doInBackground, appended on every download.
     */
    static ArrayList<ArrayList> monthsOfYear = new ArrayList<>();
    /**
     * Days most recently read back with getAllDaystithis. onCreateView, the offline reload and
     * onPostExecute each replace it and pass it to CalendarCustomView.update.
     */
    static ArrayList<ArrayList> dayTithiObjects = new ArrayList<>();
    static Activity activity;
    static Context context;
    static AnimatedPieView mAnimatedPieView;
    /**
     * Pie radius and the angle the first slice starts at, applied to both the day and the night
     * chart config.
     */
    static float radius = 250f;
    static float startAngle = -6f;
    static View layout_sunTimes;
    static LottieAnimationView clock;
    static TextView tv_start, tv_day, tv_night, title_date2;
    static NewDataBaseHelper databaseHelper;
    /**
     * Day most recently drawn by either chart method. The Day and Night tabs redraw it, and
     * setCurrentlyActive takes slot names from it whenever a slot matches the current time.
     */
    static DayTithiObject mDayTithiObject;
    static TextView tv_tithi, tv_tithi_month, tv_panch_tithi, tv_tithi_type, navkarshi, poshi, sadhPorshi, time_purimaddh, avaddh, chovihar;
    static TextView tv_time_start, tv_time_end, tv_time_sunrise, tv_time_sunset;
    static View ll_details, rl_daynight, ll_details_parent, rl_active;
    static TextView tv_current_time_active, tv_current_time_active_hh, tv_current_time_active_div, tv_current_time_active_min, tv_current_time_active_ampm,
            tv_start_time_active, tv_end_time_active, tv_active;
    static TextView title_date;
    static GridView calendarGridView;
    static Snackbar snackbar;
    /**
     * Set to true by the first blink tick that hides the divider; from then on startBlinking
     * starts no further timer.
     */
    static Boolean isRunning = false;
    static Boolean once = false;
    /**
     * Raw range text of each day slot as read from the day object. The StartDay and EndDay fields
     * below hold its two halves, converted by convertTime to 24-hour HH:mm. getTimeBetween,
     * stringToDate and the slice listener read those converted fields.
     */
    static String time8Day, time7Day, time6Day, time5Day, time4Day, time3Day, time2Day, time1Day;
    static String time8StartDay, time7StartDay, time6StartDay, time5StartDay, time4StartDay, time3StartDay, time2StartDay, time1StartDay;
    static String time8EndDay, time7EndDay, time6EndDay, time5EndDay, time4EndDay, time3EndDay, time2EndDay, time1EndDay;
    /**
     * Night counterparts of the day slot fields, filled the same way by assignTimeValues.
     */
    static String time8Night, time7Night, time6Night, time5Night, time4Night, time3Night, time2Night, time1Night;
    static String time8StartNight, time7StartNight, time6StartNight, time5StartNight, time4StartNight, time3StartNight, time2StartNight, time1StartNight;
    static String time8EndNight, time7EndNight, time6EndNight, time5EndNight, time4EndNight, time3EndNight, time2EndNight, time1EndNight;
    static String time8StartNightParsed, time7StartNightParsed, time6StartNightParsed, time5StartNightParsed, time4StartNightParsed, time3StartNightParsed, time2StartNightParsed, time1StartNightParsed;
    static String time8EndNightParsed, time7EndNightParsed, time6EndNightParsed, time5EndNightParsed, time4EndNightParsed, time3EndNightParsed, time2EndNightParsed, time1EndNightParsed;
    /**
     * Raw sunrise and sunset text of the day last passed to assignTimeValues.
     */
    static String timeSunrise, timeSunset;
    static View sig_div;
    static LinearLayout ll_significance;
    static SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a", Locale.US);
    static Boolean activeOnce = true;
    /**
     * The handler of the running active-time loop, or null before the first setActiveTimes.
     */
    static Handler activeTimesHandler;
    /**
     * Length of each day slot in minutes from getTimeDiff, used as the slice values of the day
     * chart. A value of 0 for slot 8 is what marks the chart as having no data.
     */
    static Integer totalDiff1Day, totalDiff2Day, totalDiff3Day, totalDiff4Day, totalDiff5Day, totalDiff6Day, totalDiff7Day, totalDiff8Day;
    /**
     * Night slot lengths in minutes, used the same way by the night chart.
     */
    static Integer totalDiff1Night, totalDiff2Night, totalDiff3Night, totalDiff4Night, totalDiff5Night, totalDiff6Night, totalDiff7Night, totalDiff8Night;
    /**
     * Significance list; populateRecycler attaches mAdapter to it each time a day with
     * significance texts is drawn.
     */
    private static RecyclerView recyclerView;
    private static SignificanceAdapter mAdapter;
    CalendarCustomView mView;
    private ArrayList<PostObject> movieList = new ArrayList<>();

    /**
     * Draws the day chart for the given day 50 ms later, through a Handler created on the calling
     * thread, which must therefore have a Looper. The posted work resets the views, fills all slot
     * fields, builds one slice per day slot and starts the animation. It then fills the details
     * and restarts the active-time loop through commonMethod.
     */
    public static void setUpDayPieChart(final DayTithiObject dayTithiObject) {
        Log.e("Piechartxxx", String.valueOf(dayTithiObject.getDayOfMonth()));
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The significance list is hidden here and shown again by setupSignificance only
                // when the day has texts.
                ll_significance.setVisibility(View.GONE);
                mAnimatedPieView.setBackgroundColor(context.getResources().getColor(R.color.white));
                mAnimatedPieView.setVisibility(View.VISIBLE);
                // The slot time boxes and the clock stay hidden until a slice is selected.
                layout_sunTimes.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                // The tabs may have been hidden by an earlier empty chart, so they are shown
                // again.
                if (rl_daynight.getVisibility() == View.GONE) {
                    rl_daynight.setVisibility(View.VISIBLE);
                }
                tv_start.setVisibility(View.VISIBLE);
                // Saved before the slot data is checked, so the tabs and setCurrentlyActive use
                // this day even when its chart turns out empty.
                mDayTithiObject = dayTithiObject;
                Log.e("Piechart" + " day", "Setup");
                // Must run before the slices are built, because it fills the totalDiff fields and
                // the start and end fields that the slices and the listener read.
                assignTimeValues(dayTithiObject);

                // A zero length for slot 8 comes from equal start and end or from a parse failure
                // in getTimeDiff. The chart and tabs are hidden and a snackbar shown, but the rest
                // of this method still runs and fills the details.
                if (totalDiff8Day.toString().equals("0")) {
                    mAnimatedPieView.setVisibility(View.GONE);
                    tv_start.setVisibility(View.GONE);
                    rl_daynight.setVisibility(View.GONE);
                    HomeActivity.showSnackBar("Chart data not available");
                    Log.e("Piechart", "Show");
                }
                Log.e("Piechartxxx", "Day choghadiya 1 " + dayTithiObject.getDay_chogadiya_1());
                // Each slice carries the slot length in minutes as its value, a color picked by
                // slot name, and the slot name as its description, which the select listener
                // matches on.
                SimplePieInfo SimplePieInfo8 = new SimplePieInfo(totalDiff8Day, getTimeColor(dayTithiObject.getDay_chogadiya_8()), dayTithiObject.getDay_chogadiya_8());
                SimplePieInfo SimplePieInfo7 = new SimplePieInfo(totalDiff7Day, getTimeColor(dayTithiObject.getDay_chogadiya_7()), dayTithiObject.getDay_chogadiya_7());
                SimplePieInfo SimplePieInfo6 = new SimplePieInfo(totalDiff6Day, getTimeColor(dayTithiObject.getDay_chogadiya_6()), dayTithiObject.getDay_chogadiya_6());
                SimplePieInfo SimplePieInfo5 = new SimplePieInfo(totalDiff5Day, getTimeColor(dayTithiObject.getDay_chogadiya_5()), dayTithiObject.getDay_chogadiya_5());
                SimplePieInfo SimplePieInfo4 = new SimplePieInfo(totalDiff4Day, getTimeColor(dayTithiObject.getDay_chogadiya_4()), dayTithiObject.getDay_chogadiya_4());
                SimplePieInfo SimplePieInfo3 = new SimplePieInfo(totalDiff3Day, getTimeColor(dayTithiObject.getDay_chogadiya_3()), dayTithiObject.getDay_chogadiya_3());

                SimplePieInfo SimplePieInfo2 = new SimplePieInfo(totalDiff2Day, getTimeColor(dayTithiObject.getDay_chogadiya_2()), dayTithiObject.getDay_chogadiya_2());
                // Slot 1 gets a trailing dot so its description differs from a later slot with the
                // same name, and the listener compares against the same dotted text. Example: if
                // slots 1 and 8 are both Udveg and no slot between is, tapping the first slice
                // reads Udveg. and shows slot 1's times, while the last reads Udveg and reaches
                // the slot 8 branch.
                SimplePieInfo SimplePieInfo1 = new SimplePieInfo(totalDiff1Day, getTimeColor(dayTithiObject.getDay_chogadiya_1()), dayTithiObject.getDay_chogadiya_1() + ".");
                getTimeDiff(timeSunrise, timeSunset);

                AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                // The chart begins with a 30-unit blank slice in the background color, then slots
                // 8 down to 1. Slices are sized relative to their sum: with eight 90-minute slots
                // the total is 750, so the blank slice takes 30 of 750, which is 4 percent or 14.4
                // degrees.
                config.pieRadius(radius)
                        .selectListener(new OnPieSelectListener<IPieInfo>() {
                            @Override
                            public void onSelectPie(@NonNull IPieInfo pieInfo, boolean isFloatUp) {
                                layout_sunTimes.setVisibility(View.VISIBLE);
                                clock.setVisibility(View.VISIBLE);
                                String pieDesc = pieInfo.getDesc();
                                Log.e("PieDesc", pieDesc);
                                if ((dayTithiObject.getDay_chogadiya_1() + ".").equals(pieDesc)) {
                                    tv_time_start.setText(stringToDate(time1StartDay).toLowerCase());
                                    tv_time_end.setText(stringToDate(time1EndDay).toLowerCase());
                                } else if (dayTithiObject.getDay_chogadiya_2().equals(pieDesc)) {
                                    tv_time_start.setText(stringToDate(time2StartDay).toLowerCase());
                                    tv_time_end.setText(stringToDate(time2EndDay).toLowerCase());
                                } else if (dayTithiObject.getDay_chogadiya_3().equals(pieDesc)) {
                                    tv_time_start.setText(stringToDate(time3StartDay).toLowerCase());
                                    tv_time_end.setText(stringToDate(time3EndDay).toLowerCase());
                                } else if (dayTithiObject.getDay_chogadiya_4().equals(pieDesc)) {
                                    tv_time_start.setText(stringToDate(time4StartDay).toLowerCase());
                                    tv_time_end.setText(stringToDate(time4EndDay).toLowerCase());
                                } else if (dayTithiObject.getDay_chogadiya_5().equals(pieDesc)) {
                                    tv_time_start.setText(stringToDate(time5StartDay).toLowerCase());
                                    tv_time_end.setText(stringToDate(time5EndDay).toLowerCase());
                                } else if (dayTithiObject.getDay_chogadiya_6().equals(pieDesc)) {
                                    tv_time_start.setText(stringToDate(time6StartDay).toLowerCase());
                                    tv_time_end.setText(stringToDate(time6EndDay).toLowerCase());
                                } else if (dayTithiObject.getDay_chogadiya_7().equals(pieDesc)) {
                                    tv_time_start.setText(stringToDate(time7StartDay).toLowerCase());
                                    tv_time_end.setText(stringToDate(time7EndDay).toLowerCase());
                                } else if (dayTithiObject.getDay_chogadiya_8().equals(pieDesc)) {
                                    tv_time_start.setText(stringToDate(time8StartDay).toLowerCase());
                                    tv_time_end.setText(stringToDate(time8EndDay).toLowerCase());
                                }
                                clock.playAnimation();
                            }
                        })
                        .startAngle(startAngle)
                        .drawText(true)
                        .textSize(32)
                        .textMargin(8)
                        .splitAngle(2)
                        .addData(new SimplePieInfo(30f, context.getResources().getColor(R.color.white), ""))
                        .addData(SimplePieInfo8)
                        .addData(SimplePieInfo7)
                        .addData(SimplePieInfo6)
                        .addData(SimplePieInfo5)
                        .addData(SimplePieInfo4)
                        .addData(SimplePieInfo3)
                        .addData(SimplePieInfo2)
                        .addData(SimplePieInfo1)

                        .duration(1000);
                mAnimatedPieView.applyConfig(config);
                mAnimatedPieView.start();
                // The tab colors below mark Day as selected; setUpNightPieChart applies the
                // reverse.
                recyclerView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                // Fills the details and significance and restarts the active-time loop. It runs
                // after the chart even when slot 8 had no data.
                commonMethod(dayTithiObject);
                tv_day.setTextColor(context.getResources().getColor(R.color.white));
                tv_day.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                tv_night.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                tv_night.setBackgroundColor(context.getResources().getColor(R.color.white));
                rl_active.setBackgroundColor(context.getResources().getColor(R.color.white));
                Log.e("Fragment", "Setup Day");
            }
        }, 50);
    }

    /**
     * Draws the night chart like setUpDayPieChart, but at once on the calling thread rather than
     * after a delay, with a background-colored chart and blank slice. It also calls
     * assignTimeValues, which fills both day and night fields, so the active-time readout works
     * the same whichever tab is shown.
     */
    public static void setUpNightPieChart(final DayTithiObject dayTithiObject) {
        ll_significance.setVisibility(View.GONE);
        mAnimatedPieView.setBackgroundColor(context.getResources().getColor(R.color.activityDefaultBackground));
        mAnimatedPieView.setVisibility(View.VISIBLE);
        layout_sunTimes.setVisibility(View.GONE);
        clock.setVisibility(View.GONE);
        mDayTithiObject = dayTithiObject;
        tv_start.setVisibility(View.VISIBLE);
        Log.e("Piechart", "Setup");
        Log.e("Piechart", dayTithiObject.getNight_chogadiya_1());
        assignTimeValues(dayTithiObject);

        // Only the night slot 8 length decides whether this chart counts as empty.
        if (totalDiff8Night.toString().equals("0")) {
            mAnimatedPieView.setVisibility(View.GONE);
            tv_start.setVisibility(View.GONE);
            rl_daynight.setVisibility(View.GONE);
            HomeActivity.showSnackBar("Chart data not available");
            Log.e("Piechart", "Show");
        }
        SimplePieInfo SimplePieInfo8 = new SimplePieInfo(totalDiff8Night, getTimeColor(dayTithiObject.getNight_chogadiya_8()), dayTithiObject.getNight_chogadiya_8());
        SimplePieInfo SimplePieInfo7 = new SimplePieInfo(totalDiff7Night, getTimeColor(dayTithiObject.getNight_chogadiya_7()), dayTithiObject.getNight_chogadiya_7());
        SimplePieInfo SimplePieInfo6 = new SimplePieInfo(totalDiff6Night, getTimeColor(dayTithiObject.getNight_chogadiya_6()), dayTithiObject.getNight_chogadiya_6());
        SimplePieInfo SimplePieInfo5 = new SimplePieInfo(totalDiff5Night, getTimeColor(dayTithiObject.getNight_chogadiya_5()), dayTithiObject.getNight_chogadiya_5());
        SimplePieInfo SimplePieInfo4 = new SimplePieInfo(totalDiff4Night, getTimeColor(dayTithiObject.getNight_chogadiya_4()), dayTithiObject.getNight_chogadiya_4());
        SimplePieInfo SimplePieInfo3 = new SimplePieInfo(totalDiff3Night, getTimeColor(dayTithiObject.getNight_chogadiya_3()), dayTithiObject.getNight_chogadiya_3());
        SimplePieInfo SimplePieInfo2 = new SimplePieInfo(totalDiff2Night, getTimeColor(dayTithiObject.getNight_chogadiya_2()), dayTithiObject.getNight_chogadiya_2());
        // Same trailing dot as in the day chart, matched by the listener below, which reads the
        // night start and end fields instead.
        SimplePieInfo SimplePieInfo1 = new SimplePieInfo(totalDiff1Night, getTimeColor(dayTithiObject.getNight_chogadiya_1()), dayTithiObject.getNight_chogadiya_1() + ".");
        getTimeDiff(timeSunrise, timeSunset);

        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config.pieRadius(radius)
                .selectListener(new OnPieSelectListener<IPieInfo>() {
                    @Override
                    public void onSelectPie(@NonNull IPieInfo pieInfo, boolean isFloatUp) {
                        layout_sunTimes.setVisibility(View.VISIBLE);
                        clock.setVisibility(View.VISIBLE);
                        String pieDesc = pieInfo.getDesc();
                        if ((dayTithiObject.getNight_chogadiya_1() + ".").equals(pieDesc)) {
                            tv_time_start.setText(stringToDate(time1StartNight).toLowerCase());
                            tv_time_end.setText(stringToDate(time1EndNight).toLowerCase());
                        } else if (dayTithiObject.getNight_chogadiya_2().equals(pieDesc)) {
                            tv_time_start.setText(stringToDate(time2StartNight).toLowerCase());
                            tv_time_end.setText(stringToDate(time2EndNight).toLowerCase());
                        } else if (dayTithiObject.getNight_chogadiya_3().equals(pieDesc)) {
                            tv_time_start.setText(stringToDate(time3StartNight).toLowerCase());
                            tv_time_end.setText(stringToDate(time3EndNight).toLowerCase());
                        } else if (dayTithiObject.getNight_chogadiya_4().equals(pieDesc)) {
                            tv_time_start.setText(stringToDate(time4StartNight).toLowerCase());
                            tv_time_end.setText(stringToDate(time4EndNight).toLowerCase());
                        } else if (dayTithiObject.getNight_chogadiya_5().equals(pieDesc)) {
                            tv_time_start.setText(stringToDate(time5StartNight).toLowerCase());
                            tv_time_end.setText(stringToDate(time5EndNight).toLowerCase());
                        } else if (dayTithiObject.getNight_chogadiya_6().equals(pieDesc)) {
                            tv_time_start.setText(stringToDate(time6StartNight).toLowerCase());
                            tv_time_end.setText(stringToDate(time6EndNight).toLowerCase());
                        } else if (dayTithiObject.getNight_chogadiya_7().equals(pieDesc)) {
                            tv_time_start.setText(stringToDate(time7StartNight).toLowerCase());
                            tv_time_end.setText(stringToDate(time7EndNight).toLowerCase());
                        } else if (dayTithiObject.getNight_chogadiya_8().equals(pieDesc)) {
                            tv_time_start.setText(stringToDate(time8StartNight).toLowerCase());
                            tv_time_end.setText(stringToDate(time8EndNight).toLowerCase());
                        }
                        clock.playAnimation();
                    }
                })
                .startAngle(startAngle)
                .drawText(true)
                .textSize(32)
                .textMargin(8)
                .splitAngle(2)
                .addData(new SimplePieInfo(30f, context.getResources().getColor(R.color.activityDefaultBackground), ""))
                .addData(SimplePieInfo8)
                .addData(SimplePieInfo7)
                .addData(SimplePieInfo6)
                .addData(SimplePieInfo5)
                .addData(SimplePieInfo4)
                .addData(SimplePieInfo3)
                .addData(SimplePieInfo2)
                .addData(SimplePieInfo1)

                .duration(1000);
        mAnimatedPieView.applyConfig(config);
        mAnimatedPieView.start();

        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        commonMethod(dayTithiObject);
        // The tab colors here mark Night as selected, reversing the day setup.
        tv_night.setTextColor(context.getResources().getColor(R.color.white));
        tv_night.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        tv_day.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark2));
        tv_day.setBackgroundColor(context.getResources().getColor(R.color.activityDefaultBackground));
        rl_active.setBackgroundColor(context.getResources().getColor(R.color.activityDefaultBackground));
    }

    /**
     * Resets the significance list before refilling it. It empties the shared list, sets the item
     * animator and the fast layout animation, and reattaches mAdapter. Only then does it add the
     * new items, which prepareSignificanceData follows with a change notification.
     */
    private static void populateRecycler(ArrayList<DaySignificanceObject> list) {
        categories.clear();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.recycler_animation_fast);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.setAdapter(mAdapter);
        prepareSignificanceData(list);
    }

    /**
     * Fills everything shared by both charts from the day object: significance, sunrise and
     * sunset, date title, tithi fields and the named times. It then shows the details block and
     * restarts the active-time loop. Both chart methods call it last, after assignTimeValues has
     * filled the slot fields the loop reads.
     */
    private static void commonMethod(DayTithiObject dayTithiObject) {
        setupSignificance(dayTithiObject);
        tv_time_sunrise.setText(dayTithiObject.getTime_sunrise().toLowerCase());
        tv_time_sunset.setText(dayTithiObject.getTime_sunset().toLowerCase());

        setDateText(dayTithiObject);
        // The tithi line shows the tithi followed by its type; the type is also written alone to
        // tv_tithi_type.
        tv_tithi.setText(dayTithiObject.getTithi() + ", " + dayTithiObject.getTithi_type());
        tv_tithi.setSelected(true);

        tv_tithi_month.setText(dayTithiObject.getTithi_month());
        tv_tithi_month.setSelected(true);
        // A panch_tithi text of 0 shows No; any other text shows Yes.
        if (dayTithiObject.getPanch_tithi().equals("0")) {
            tv_panch_tithi.setText("No");
        } else {
            tv_panch_tithi.setText("Yes");
        }
        tv_tithi_type.setText(dayTithiObject.getTithi_type());
        navkarshi.setText(dayTithiObject.getTime_navkarshi());
        poshi.setText(dayTithiObject.getTime_poshi());
        sadhPorshi.setText(dayTithiObject.getTime_sadhPorshi());
        time_purimaddh.setText(dayTithiObject.getTime_purimaddh());
        avaddh.setText(dayTithiObject.getTime_avaddh());
        chovihar.setText(dayTithiObject.getTime_chovihar());
        ll_details.setVisibility(View.VISIBLE);
        Log.e("Fragment", "Common");
        setActiveTimes();

    }

    /**
     * Starts a loop on a Handler tied to the calling thread. 10 ms after the call and then every
     * second, it writes the current time into the hour, divider, minute and am/pm views and shows
     * the slot that time falls in. Before creating the new Handler it clears every message of the
     * previous one.
     */
    public static void setActiveTimes() {
        // Only one loop runs: the one an earlier call started is removed first.
        if (activeTimesHandler != null) {
            activeTimesHandler.removeCallbacksAndMessages(null);
        }
        final Handler someHandler = activeTimesHandler = new Handler();
        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The hour is everything before the colon and the minute is the two characters
                // after it. Example: 9:05 pm gives 9 and 05.
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("h:mm a", Locale.US);
                Date date = new Date();
                String parsedDate = simpleDateformat.format(date).toLowerCase();
                String time_hh = parsedDate.substring(0, parsedDate.indexOf(":"));
                String time_min = parsedDate.substring(parsedDate.indexOf(":") + 1, parsedDate.indexOf(":") + 3);
                tv_current_time_active_hh.setText(time_hh);
                tv_current_time_active_div.setText(":");
                tv_current_time_active_min.setText(time_min);
                Log.e("Length", String.valueOf(parsedDate.length()));
                // Lowercased h:mm a text is 7 characters long with a one-digit hour and 8 with a
                // two-digit hour, so the am/pm marker starts at index 5 or 6. Example: 9:05 pm has
                // length 7 and substring(5) gives pm; 10:05 am has length 8 and substring(6) gives
                // am.
                if (parsedDate.length() == 7) {
                    tv_current_time_active_ampm.setText(" " + parsedDate.substring(5));
                } else {
                    tv_current_time_active_ampm.setText(" " + parsedDate.substring(6));
                }
                // Reposting itself makes this run every second until the next setActiveTimes call
                // or onDestroy removes it.
                someHandler.postDelayed(this, 1000);
                // The slot lookup uses 24-hour H:mm text, the same shape as the converted slot
                // fields, so isBetween can compare them. Example: 9:05 pm becomes 21:05.
                String hha = new SimpleDateFormat("H:mm", Locale.US).format(new Date());
                Log.e("ActiveTime", "12/12/11 " + hha + ":09");
                setCurrentlyActive(getTimeBetween(hha));
            }
        }, 10);
    }

    /**
     * Maps getTimeBetween's number to a slot: 1 to 8 are day slots 1 to 8, and 9 to 16 are night
     * slots 1 to 8, the night index being the number minus 8. Each case writes the slot's start
     * and end as lowercase 12-hour text and its name from mDayTithiObject. Any other number, such
     * as -1 when no slot contains the time, writes N/A and leaves the start and end views as they
     * were.
     */
    private static void setCurrentlyActive(Integer timeBetween) {
        switch (timeBetween) {
            case 1:
                tv_start_time_active.setText(stringToDate(time1StartDay).toLowerCase());
                tv_end_time_active.setText(stringToDate(time1EndDay).toLowerCase());
                tv_active.setText(mDayTithiObject.getDay_chogadiya_1());
                Log.e("Active", timeBetween.toString());
                break;
            case 2:
                tv_start_time_active.setText(stringToDate(time2StartDay).toLowerCase());
                tv_end_time_active.setText(stringToDate(time2EndDay).toLowerCase());
                tv_active.setText(mDayTithiObject.getDay_chogadiya_2());
                Log.e("Active", timeBetween.toString());
                break;
            case 3:
                tv_start_time_active.setText(stringToDate(time3StartDay).toLowerCase());
                tv_end_time_active.setText(stringToDate(time3EndDay).toLowerCase());
                tv_active.setText(mDayTithiObject.getDay_chogadiya_3());
                Log.e("Active", timeBetween.toString());
                break;
            case 4:
                tv_start_time_active.setText(stringToDate(time4StartDay).toLowerCase());
                tv_end_time_active.setText(stringToDate(time4EndDay).toLowerCase());
                tv_active.setText(mDayTithiObject.getDay_chogadiya_4());
                Log.e("Active", timeBetween.toString());
                break;
            case 5:
                tv_start_time_active.setText(stringToDate(time5StartDay).toLowerCase());
                tv_end_time_active.setText(stringToDate(time5EndDay).toLowerCase());
                tv_active.setText(mDayTithiObject.getDay_chogadiya_5());
                Log.e("Active", timeBetween.toString());
                break;
            case 6:
                tv_start_time_active.setText(stringToDate(time6StartDay).toLowerCase());
                tv_end_time_active.setText(stringToDate(time6EndDay).toLowerCase());
                tv_active.setText(mDayTithiObject.getDay_chogadiya_6());
                Log.e("Active", timeBetween.toString());
                break;
            case 7:
                tv_start_time_active.setText(stringToDate(time7StartDay).toLowerCase());
                tv_end_time_active.setText(stringToDate(time7EndDay).toLowerCase());
                tv_active.setText(mDayTithiObject.getDay_chogadiya_7());
                Log.e("Active", timeBetween.toString());
                break;
            case 8:
                tv_start_time_active.setText(stringToDate(time8StartDay).toLowerCase());
                tv_end_time_active.setText(stringToDate(time8EndDay).toLowerCase());
                tv_active.setText(mDayTithiObject.getDay_chogadiya_8());
                Log.e("Active", timeBetween.toString());
                break;
            case 9:
                tv_start_time_active.setText(stringToDate(time1StartNight).toLowerCase());
                tv_end_time_active.setText(stringToDate(time1EndNight).toLowerCase());
                tv_active.setText(mDayTithiObject.getNight_chogadiya_1());
                Log.e("Active", timeBetween.toString());
                break;
            case 10:
                tv_start_time_active.setText(stringToDate(time2StartNight).toLowerCase());
                tv_end_time_active.setText(stringToDate(time2EndNight).toLowerCase());
                tv_active.setText(mDayTithiObject.getNight_chogadiya_2());
                Log.e("Active", timeBetween.toString());
                break;
            case 11:
                tv_start_time_active.setText(stringToDate(time3StartNight).toLowerCase());
                tv_end_time_active.setText(stringToDate(time3EndNight).toLowerCase());
                tv_active.setText(mDayTithiObject.getNight_chogadiya_3());
                Log.e("Active", timeBetween.toString());
                break;
            case 12:
                tv_start_time_active.setText(stringToDate(time4StartNight).toLowerCase());
                tv_end_time_active.setText(stringToDate(time4EndNight).toLowerCase());
                tv_active.setText(mDayTithiObject.getNight_chogadiya_4());
                Log.e("Active", timeBetween.toString());
                break;
            case 13:
                tv_start_time_active.setText(stringToDate(time5StartNight).toLowerCase());
                tv_end_time_active.setText(stringToDate(time5EndNight).toLowerCase());
                tv_active.setText(mDayTithiObject.getNight_chogadiya_5());
                Log.e("Active", timeBetween.toString());
                break;
            case 14:
                tv_start_time_active.setText(stringToDate(time6StartNight).toLowerCase());
                tv_end_time_active.setText(stringToDate(time6EndNight).toLowerCase());
                tv_active.setText(mDayTithiObject.getNight_chogadiya_6());
                Log.e("Active", timeBetween.toString());
                break;
            case 15:
                tv_start_time_active.setText(stringToDate(time7StartNight).toLowerCase());
                tv_end_time_active.setText(stringToDate(time7EndNight).toLowerCase());
                tv_active.setText(mDayTithiObject.getNight_chogadiya_7());
                Log.e("Active", timeBetween.toString());
                break;
            case 16:
                tv_start_time_active.setText(stringToDate(time8StartNight).toLowerCase());
                tv_end_time_active.setText(stringToDate(time8EndNight).toLowerCase());
                tv_active.setText(mDayTithiObject.getNight_chogadiya_8());
                Log.e("Active", timeBetween.toString());
                break;
            default:
                tv_active.setText("N/A");
                Log.e("Active", timeBetween.toString());
                break;
        }
    }

    /**
     * Converts a 24-hour HH:mm slot time to 12-hour h:mm a text for display. Example: 21:05 gives
     * 9:05 PM, which callers lowercase to 9:05 pm, and 06:12 gives 6:12 AM. Text that does not
     * start with a parsable time returns Not found instead of throwing.
     */
    private static String stringToDate(String data) {
        SimpleDateFormat parser = new SimpleDateFormat("HH:mm", Locale.US);;
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a", Locale.US);
        try {
            return (formatter.format(parser.parse(data)));
        } catch (ParseException e) {
            e.printStackTrace();
            return "Not found";
        }
    }

    /**
     * Builds the title as the day of month, the short month name from getMonthText, a comma and
     * the year, then selects the view.
     */
    private static void setDateText(DayTithiObject dayTithiObject) {
        String init = dayTithiObject.getDayOfMonth().toString()
                + " "
                + getMonthText(dayTithiObject)
                + ", "
                + dayTithiObject.getYear().toString();
        title_date2.setText(init);
        title_date2.setSelected(true);
    }

    /**
     * Only months 1 to 11 are matched individually; 12 and any value outside 1 to 12 return Dec.
     */
    private static String getMonthText(DayTithiObject mDayTithiObject) {
        if (mDayTithiObject.getMonth() == 1) {
            return "Jan";
        } else if (mDayTithiObject.getMonth() == 2) {
            return "Feb";
        } else if (mDayTithiObject.getMonth() == 3) {
            return "March";
        } else if (mDayTithiObject.getMonth() == 4) {
            return "April";
        } else if (mDayTithiObject.getMonth() == 5) {
            return "May";
        } else if (mDayTithiObject.getMonth() == 6) {
            return "June";
        } else if (mDayTithiObject.getMonth() == 7) {
            return "July";
        } else if (mDayTithiObject.getMonth() == 8) {
            return "Aug";
        } else if (mDayTithiObject.getMonth() == 9) {
            return "Sept";
        } else if (mDayTithiObject.getMonth() == 10) {
            return "Oct";
        } else if (mDayTithiObject.getMonth() == 11) {
            return "Nov";
        } else {
            return "Dec";
        }
    }

    /**
     * Fills every day and night slot field from the day object. Each range text is split by
     * position: the first 8 characters are the start, everything from index 11 on is the end, and
     * the three characters between are skipped. Both halves go through convertTime to 24-hour
     * HH:mm, and getTimeDiff gives the slot length in minutes. Text shorter than 11 characters
     * makes substring throw, and this method does not catch it.
     */
    private static void assignTimeValues(DayTithiObject dayTithiObject) {
        timeSunrise = dayTithiObject.getTime_sunrise();
        timeSunset = dayTithiObject.getTime_sunset();
        totalDiff8Day = null;
        //Time 8 start
        time8Day = dayTithiObject.getDay_chogadiya_time_8();
        // Example: a range whose first 8 characters are 06:12 AM gives the start 06:12. If its
        // text from index 11 is 07:48 AM, the end is 07:48 and getTimeDiff gives 96 minutes.
        time8StartDay = time8Day.substring(0, 8);
        time8StartDay = convertTime(time8StartDay);
        time8EndDay = time8Day.substring(11, time8Day.length());
        time8EndDay = convertTime(time8EndDay);

        totalDiff8Day = getTimeDiff(time8StartDay, time8EndDay);

        //Time 7
        time7Day = dayTithiObject.getDay_chogadiya_time_7();
        time7StartDay = time7Day.substring(0, 8);
        time7StartDay = convertTime(time7StartDay);
        time7EndDay = time7Day.substring(11, time7Day.length());
        time7EndDay = convertTime(time7EndDay);
        totalDiff7Day = getTimeDiff(time7StartDay, time7EndDay);

        //Time 6
        time6Day = dayTithiObject.getDay_chogadiya_time_6();
        time6StartDay = time6Day.substring(0, 8);
        time6StartDay = convertTime(time6StartDay);
        time6EndDay = time6Day.substring(11, time6Day.length());
        time6EndDay = convertTime(time6EndDay);
        totalDiff6Day = getTimeDiff(time6StartDay, time6EndDay);

        //Time 5
        time5Day = dayTithiObject.getDay_chogadiya_time_5();
        time5StartDay = time5Day.substring(0, 8);
        time5StartDay = convertTime(time5StartDay);
        time5EndDay = time5Day.substring(11, time5Day.length());
        time5EndDay = convertTime(time5EndDay);
        totalDiff5Day = getTimeDiff(time5StartDay, time5EndDay);

        //Time 4
        time4Day = dayTithiObject.getDay_chogadiya_time_4();
        time4StartDay = time4Day.substring(0, 8);
        time4StartDay = convertTime(time4StartDay);
        time4EndDay = time4Day.substring(11, time4Day.length());
        time4EndDay = convertTime(time4EndDay);
        totalDiff4Day = getTimeDiff(time4StartDay, time4EndDay);

        //Time 3
        time3Day = dayTithiObject.getDay_chogadiya_time_3();
        time3StartDay = time3Day.substring(0, 8);
        time3StartDay = convertTime(time3StartDay);
        time3EndDay = time3Day.substring(11, time3Day.length());
        time3EndDay = convertTime(time3EndDay);
        totalDiff3Day = getTimeDiff(time3StartDay, time3EndDay);

        //Time 2
        time2Day = dayTithiObject.getDay_chogadiya_time_2();
        time2StartDay = time2Day.substring(0, 8);
        time2StartDay = convertTime(time2StartDay);
        time2EndDay = time2Day.substring(11, time2Day.length());
        time2EndDay = convertTime(time2EndDay);
        totalDiff2Day = getTimeDiff(time2StartDay, time2EndDay);

        //Time 1
        time1Day = dayTithiObject.getDay_chogadiya_time_1();
        time1StartDay = time1Day.substring(0, 8);
        time1StartDay = convertTime(time1StartDay);
        time1EndDay = time1Day.substring(11, time1Day.length());
        time1EndDay = convertTime(time1EndDay);
        totalDiff1Day = getTimeDiff(time1StartDay, time1EndDay);

        // Night
        time8Night = dayTithiObject.getNight_chogadiya_time_8();
        Log.e("Parser", time8Night);
        time8StartNight = time8Night.substring(0, 8);
        time8StartNight = convertTime(time8StartNight);
        time8EndNight = time8Night.substring(11, time8Night.length());
        time8EndNight = convertTime(time8EndNight);
        totalDiff8Night = getTimeDiff(time8StartNight, time8EndNight);

        //Time7 Night

        time7Night = dayTithiObject.getNight_chogadiya_time_7();
        time7StartNight = time7Night.substring(0, 8);
        time7StartNight = convertTime(time7StartNight);
        time7EndNight = time7Night.substring(11, time7Night.length());
        time7EndNight = convertTime(time7EndNight);
        totalDiff7Night = getTimeDiff(time7StartNight, time7EndNight);

        //Time 6 Night
        time6Night = dayTithiObject.getNight_chogadiya_time_6();
        time6StartNight = time6Night.substring(0, 8);
        time6StartNight = convertTime(time6StartNight);
        time6EndNight = time6Night.substring(11, time6Night.length());
        time6EndNight = convertTime(time6EndNight);
        totalDiff6Night = getTimeDiff(time6StartNight, time6EndNight);

        //Time 5
        time5Night = dayTithiObject.getNight_chogadiya_time_5();
        time5StartNight = time5Night.substring(0, 8);
        time5StartNight = convertTime(time5StartNight);
        time5EndNight = time5Night.substring(11, time5Night.length());
        time5EndNight = convertTime(time5EndNight);
        totalDiff5Night = getTimeDiff(time5StartNight, time5EndNight);

        //Time 4
        time4Night = dayTithiObject.getNight_chogadiya_time_4();
        time4StartNight = time4Night.substring(0, 8);
        time4StartNight = convertTime(time4StartNight);
        time4EndNight = time4Night.substring(11, time4Night.length());
        time4EndNight = convertTime(time4EndNight);
        totalDiff4Night = getTimeDiff(time4StartNight, time4EndNight);

        //Time 3
        time3Night = dayTithiObject.getNight_chogadiya_time_3();
        time3StartNight = time3Night.substring(0, 8);
        time3StartNight = convertTime(time3StartNight);
        time3EndNight = time3Night.substring(11, time3Night.length());
        time3EndNight = convertTime(time3EndNight);
        totalDiff3Night = getTimeDiff(time3StartNight, time3EndNight);

        //Time 2
        time2Night = dayTithiObject.getNight_chogadiya_time_2();
        time2StartNight = time2Night.substring(0, 8);
        time2StartNight = convertTime(time2StartNight);
        time2EndNight = time2Night.substring(11, time2Night.length());
        time2EndNight = convertTime(time2EndNight);
        totalDiff2Night = getTimeDiff(time2StartNight, time2EndNight);

        //Time 1
        time1Night = dayTithiObject.getNight_chogadiya_time_1();
        time1StartNight = time1Night.substring(0, 8);
        time1StartNight = convertTime(time1StartNight);
        time1EndNight = time1Night.substring(11, time1Night.length());
        time1EndNight = convertTime(time1EndNight);
        totalDiff1Night = getTimeDiff(time1StartNight, time1EndNight);

        Log.e("Piechart 1", time1StartNight);
        Log.e("Piechart 2", time2StartNight);
        Log.e("Piechart 3", time3StartNight);
        Log.e("Piechart 4", time4StartNight);
        Log.e("Piechart 5", time5StartNight);
        Log.e("Piechart 6", time6StartNight);
        Log.e("Piechart 7", time7StartNight);
        Log.e("Piechart 8", time8StartNight);
    }

    // Converts a 12-hour "h:mm a" time to 24-hour "HH:mm"
    private static String convertTime(String time) {
        // Puts a fixed date before the time and :09 seconds after the minutes, so the text forms a
        // full date-time that the Date(String) constructor can parse; only hours and minutes
        // survive the HH:mm format. Both steps use the default time zone, so the hour is kept as
        // written. Example: 06:12 PM becomes 18:12. The input must contain a space, since without
        // one indexOf gives -1 and substring throws.
        time = "12/12/11 " + time.substring(0, time.indexOf(' ')) + ":09" + time.substring(time.indexOf(' '), time.length());
        Date date = new Date(time);
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("HH:mm", Locale.US);
        String parsedTime = simpleDateformat.format(date);
        return parsedTime;
    }

    /**
     * Picks a slice color by slot name. The seven listed names each map to a color resource, and
     * any other name gets the same color as Rog. A null name makes the switch throw a
     * NullPointerException.
     */
    private static int getTimeColor(String chogadiya_time) {
        switch (chogadiya_time) {
            case "Rog":
                return context.getResources().getColor(R.color.materialColor1);
            case "Kal":
                return context.getResources().getColor(R.color.materialColor2);
            case "Labh":
                return context.getResources().getColor(R.color.materialColor3);
            case "Udveg":
                return context.getResources().getColor(R.color.materialColor4);
            case "Shubh":
                return context.getResources().getColor(R.color.materialColor5);
            case "Amrut":
                return context.getResources().getColor(R.color.materialColor6);
            case "Chal":
                return context.getResources().getColor(R.color.materialColor7);
            default:
                return context.getResources().getColor(R.color.materialColor1);
        }
    }

    /**
     * Returns the minutes from Stime to Etime, both parsed as H:mm on the same base day. If the
     * end is earlier, the slot is taken to cross midnight and is measured as the time up to 24:00
     * plus the time from 00:00. A parse failure leaves the difference at 0, so the result is 0.
     */
    private static Integer getTimeDiff(String Stime, String Etime) {
        Integer total_min = 0;
        SimpleDateFormat format = new SimpleDateFormat("H:mm", Locale.US);
        long Diff = 0;
        try {
            Date STime = format.parse(Stime);
            Date ETime = format.parse(Etime);
            Diff = ETime.getTime() - STime.getTime();
            Log.e("PieChartxx", STime.toString());
            Log.e("PieChartxx", ETime.toString());

            // Interval crosses midnight
            if (Diff < 0) {
                // The lenient default parser reads 24:00 as one day after 00:00, so ST minus STime
                // is the time left before midnight. Example: a start of 23:10 and an end of 00:40
                // give 50 plus 40, which is 90 minutes.
                Date ST = format.parse("24:00");
                Date ET = format.parse("00:00");
                Diff = ST.getTime() - STime.getTime() + (ETime.getTime() - ET.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("PieChart", "Exception");
        }
        // Splits the milliseconds into whole days, hours and minutes, dropping seconds. Example:
        // 5,760,000 ms is 0 days, 1 hour and 36 minutes, for a total of 96.
        int days = (int) (Diff / (1000 * 60 * 60 * 24));
        int hours = (int) ((Diff - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
        int min = (int) (Diff - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);

        // Only texts with AM in the start and PM in the end get 12 extra hours; the HH:mm values
        // from convertTime contain neither marker.
        if (Stime.contains("AM") && Etime.contains("PM")) {
            hours += 12;
        }

        total_min = hours * 60;
        total_min += min;

        // Totals above 720 minutes are reduced by 720, so a 13-hour span of 780 minutes returns
        // 60, while exactly 720 is kept.
        if (total_min > 720) {
            return total_min - 720;
        } else {
            return total_min;
        }
    }

    /**
     * Sets the grid height to six rows of heightPx and places the grid below the view ll_days.
     * Example: 110 px rows give 660 px. The first setLayoutParams swaps in new RelativeLayout
     * params; the rule is then added to that same object and set again so the view applies it.
     * Before onViewCreated binds the grid, the method only logs.
     */
    public static void resize(Integer heightPx) {
        if (calendarGridView != null) {
            calendarGridView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    heightPx * 6
            ));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    calendarGridView.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.ll_days);
            calendarGridView.setLayoutParams(params);
        } else {
            Log.e("Height", "Null");
        }
    }

    /**
     * Converts dp to pixels using the screen's horizontal physical dpi over the 160 dpi baseline,
     * rounded. Example: an xdpi of 320 turns 10 dp into 20 px. It reads resources through the
     * static context, so onCreateView must have run first.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Hides the chart, the day/night tabs, the details block and the start label; either chart
     * method shows them again.
     */
    public static void hideData() {
        mAnimatedPieView.setVisibility(View.GONE);
        rl_daynight.setVisibility(View.GONE);
        ll_details.setVisibility(View.GONE);
        tv_start.setVisibility(View.GONE);
    }

    /**
     * Starts the blinking divider at once; the today chart follows 5 seconds later through
     * setupTodaysPieChart.
     */
    public static void createViews() {
        setupTodaysPieChart();
        startBlinking();
    }

    /**
     * Runs GridAdapter.setUpTodaysPieChart and then toggleActiveTimeVisibility 5000 ms after the
     * call, on the calling thread's Looper.
     */
    private static void setupTodaysPieChart() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                GridAdapter.setUpTodaysPieChart();
                toggleActiveTimeVisibility();
            }
        }, 5000);
    }

    public static void toggleActiveTimeVisibility() {
    }

    /**
     * Blinks the clock divider by flipping its visibility on each 1-second tick of a 30-second
     * CountDownTimer. onFinish starts the same timer again, so it never stops on its own.
     * isRunning becomes true on the first tick that hides the divider. Exceptions in a tick, such
     * as a divider not yet bound, are printed, and the next tick tries again.
     */
    private static void startBlinking() {
        if (!isRunning) {
            CountDownTimer newtimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    try {
                        if (tv_current_time_active_div.getVisibility() == View.VISIBLE) {
                            tv_current_time_active_div.setVisibility(View.INVISIBLE);
                            isRunning = true;
                        } else {
                            tv_current_time_active_div.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFinish() {
                    this.start();
                }
            }.start();
        }
    }

    /**
     * Saves the application context and loads stored days into dayTithiObjects. When a network is
     * connected it starts fetchCalenderData. Offline, it posts a reload of the stored days that
     * runs 100 ms later, after this method has returned the inflated view, and passes them to
     * CalendarCustomView.update.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Fragment", "OnCreateView");
        // Must be set before isNetworkAvailable and every static method that reads resources
        // through it.
        context = getActivity().getApplicationContext();
        databaseHelper = new NewDataBaseHelper(context);
        dayTithiObjects.clear();
        dayTithiObjects = databaseHelper.getAllDaystithis();

        if (isNetworkAvailable()) {
            Log.e("Net", "Online");
            new fetchCalenderData().execute(); //Fetching from network
        } else {
            Log.e("Net", "Offline");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dayTithiObjects = databaseHelper.getAllDaystithis();
                    CalendarCustomView.update(dayTithiObjects);
                }
            }, 100);
            //Fetching from database
        }

        // Created over the shared categories list; populateRecycler attaches this same adapter
        // each time a list is shown.
        mAdapter = new SignificanceAdapter(categories, getActivity());
        return inflater.inflate(R.layout.calender_fragment, container, false);
    }

    /**
     * Turns each significance entry into a PostObject holding its importance_text_e and
     * importance_text_g values, a fixed drawable and three fixed strings, then adds it to
     * categories. Afterwards it notifies the adapter and shows the list. An empty input adds
     * nothing but still shows the list.
     */
    private static void prepareSignificanceData(ArrayList<DaySignificanceObject> significanceArrayList) {
        for (DaySignificanceObject obj :
                significanceArrayList) {
            String Importance_E = obj.getImportance_text_e();
            String Importance_G = obj.getImportance_text_g();
            PostObject movie = new PostObject(Importance_E, R.drawable.beverege1, Importance_G, context.getString(R.string.subtitle), context.getString(R.string.date), context.getString(R.string.time));
            categories.add(movie);
        }

        mAdapter.notifyDataSetChanged();
        ll_significance.setVisibility(View.VISIBLE);
    }

    /**
     * When the day has significance texts, shows the list, hides sig_div and fills the list. With
     * none, it shows sig_div and leaves the list hidden, as the chart methods set it. Any
     * exception, including one from a null list, is printed and a short Exec toast is shown.
     */
    public static void setupSignificance(DayTithiObject dayTithiObject) {
        try {
            if (dayTithiObject.getSignificanceArrayList().size() != 0) {
                ll_significance.setVisibility(View.VISIBLE);
                sig_div.setVisibility(View.GONE);
                populateRecycler(dayTithiObject.getSignificanceArrayList());
            } else {
                sig_div.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Exec", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides both the significance list and its empty-state divider.
     */
    public static void hideViews() {
        ll_significance.setVisibility(View.GONE);
        sig_div.setVisibility(View.GONE);
    }

    /**
     * Binds every static view field from the inflated layout, wires the Day and Night tabs to
     * redraw the current day, and makes the clock replay its animation. The slot time boxes
     * tv_time_start and tv_time_end are the views with ids tv_sunrise and tv_sunset.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mView = view.findViewById(R.id.custom_calendar);
        mAnimatedPieView = view.findViewById(R.id.animatedPieView);
        tv_start = view.findViewById(R.id.tv_start);
        tv_time_start = view.findViewById(R.id.tv_sunrise);
        tv_time_end = view.findViewById(R.id.tv_sunset);

        tv_time_sunrise = view.findViewById(R.id.tv_time_sunrise);
        tv_time_sunset = view.findViewById(R.id.tv_time_sunset);
        layout_sunTimes = view.findViewById(R.id.layout_sunTimes);
        tv_day = view.findViewById(R.id.tv_day);
        tv_night = view.findViewById(R.id.tv_night);

        // Each tab redraws mDayTithiObject, the day last drawn by either chart method.
        tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpDayPieChart(mDayTithiObject);
            }
        });

        tv_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpNightPieChart(mDayTithiObject);
            }
        });

        ll_details_parent = view.findViewById(R.id.ll_details_parent);
        ll_details = view.findViewById(R.id.ll_details);
        rl_daynight = view.findViewById(R.id.rl_daynight);
        clock = view.findViewById(R.id.animation_view_clock);
        clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clock.playAnimation();
            }
        });

        title_date2 = view.findViewById(R.id.title_date2);
        tv_tithi = view.findViewById(R.id.tv_tithi);
        tv_tithi_month = view.findViewById(R.id.tv_tithi_month);
        tv_panch_tithi = view.findViewById(R.id.tv_panch_tithi);
        tv_tithi_type = view.findViewById(R.id.tv_tithi_type);
        navkarshi = view.findViewById(R.id.navkarshi);
        poshi = view.findViewById(R.id.poshi);
        sadhPorshi = view.findViewById(R.id.sadhPorshi);
        time_purimaddh = view.findViewById(R.id.time_purimaddh);
        avaddh = view.findViewById(R.id.avaddh);
        chovihar = view.findViewById(R.id.chovihar);
        calendarGridView = view.findViewById(R.id.calendar_grid);
        rl_active = view.findViewById(R.id.rl_active);

        sig_div = view.findViewById(R.id.sig_div);
        ll_significance = view.findViewById(R.id.ll_significance);
        recyclerView = view.findViewById(R.id.recycler_significance);

        tv_current_time_active_hh = view.findViewById(R.id.tv_current_time_active_hh);
        tv_current_time_active_div = view.findViewById(R.id.tv_current_time_active_div);
        tv_current_time_active_min = view.findViewById(R.id.tv_current_time_active_min);
        tv_current_time_active_ampm = view.findViewById(R.id.tv_current_time_active_ampm);

        tv_start_time_active = view.findViewById(R.id.tv_start_time_active);
        tv_end_time_active = view.findViewById(R.id.tv_end_time_active);

        tv_active = view.findViewById(R.id.tv_active);
    }

    /**
     * Starts a new download with the same task onCreateView uses, so it also replaces the tables
     * and reloads the calendar.
     */
    public static void refresh() {
        new fetchCalenderData().execute();
    }

    /**
     * True only when an active network exists and reports itself connected. It reads the static
     * context set in onCreateView.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //AsyncTask to fetch data//
    private static class fetchCalenderData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the download and empties the in-memory list. The
            // tables are emptied only once the download has been read as JSON, so if the request
            // fails onPostExecute reloads the days stored before.
            super.onPreExecute();
            dayTithiObjects.clear();
            Log.e("Broadcast", "Calendar refreshing");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Declared outside the loop so the catch below can log which month was being parsed.
            Integer i = 0;
            try {
                // A failed download, or a result that cannot be read as a JSON object, fails
                // before clearTables, so the stored days survive it.
                final String contents = ApiCall.invokeHomePageCategories(Constants.API_CALENDER_DATA, 1);
                try {
                    JSONObject jsonObject = new JSONObject(contents);
                    // From here on the tables are empty, so a failure below leaves only the months
                    // inserted before it.
                    databaseHelper.clearTables();

                    // Each top-level key whose value is an object is treated as a year, and
                    // non-object values are skipped. The key is turned into the year with
                    // Integer.valueOf, so a non-numeric key throws and ends the parse.
                    Iterator<String> keys = jsonObject.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (jsonObject.get(key) instanceof JSONObject) {
                            Log.e("Key", key);
                            JSONObject yearObject = jsonObject.getJSONObject(key);
                            //parsing by months
                            for (i = 1; i <= 12; i++) {
                                if (yearObject.has(i.toString())) {
                                    JSONObject monthObject = yearObject.getJSONObject(i.toString());
                                    ArrayList<DayTithiObject> currentMonthObj = new ArrayList<DayTithiObject>();
                                    //parsing by days
                                    for (Integer j = 1; j <= 31; j++) {
                                        if (monthObject.has(j.toString())) {
                                            JSONObject dayObject = monthObject.getJSONObject(j.toString());
                                            // Every day needs a details object, a significance
                                            // array and each named string below. A missing one
                                            // throws a JSONException, which the inner catch
                                            // handles, dropping the whole month being built and
                                            // everything after it.
                                            JSONObject detailsObject = dayObject.getJSONObject("details");
                                            JSONArray significanceObject = dayObject.getJSONArray("significance");
                                            ArrayList<DaySignificanceObject> daySignificanceObjects = new ArrayList<DaySignificanceObject>();

                                            for (Integer k = 0; k < significanceObject.length(); k++) {
                                                JSONObject signObject = significanceObject.getJSONObject(k);
                                                DaySignificanceObject daySignificanceObject = new DaySignificanceObject();
                                                daySignificanceObject.setImportance_text_e(signObject.getString("importance_text_e"));
                                                daySignificanceObject.setImportance_text_g(signObject.getString("importance_text_g"));
                                                daySignificanceObjects.add(daySignificanceObject);
                                            }

                                            //initialise day tithi Object
                                            DayTithiObject dayTithiObject = new DayTithiObject();
                                            dayTithiObject.setSignificanceArrayList(daySignificanceObjects);
                                            // The year comes from the key, and the month and day
                                            // of month come from the loop counters, not from
                                            // fields in the JSON.
                                            dayTithiObject.setYear(Integer.valueOf(key));
                                            dayTithiObject.setDay(detailsObject.getString("day"));
                                            dayTithiObject.setMonth(i);
                                            Log.e("String i", i.toString()); //1 to 12
                                            dayTithiObject.setDayOfMonth(j);
                                            dayTithiObject.setTithi(detailsObject.getString("tithi"));
                                            dayTithiObject.setTithi_month(detailsObject.getString("tithi_month"));
                                            dayTithiObject.setTithi_type(detailsObject.getString("tithi_type"));
                                            dayTithiObject.setPanch_tithi(detailsObject.getString("panch_tithi"));
                                            dayTithiObject.setTime_sunrise(detailsObject.getString("time_sunrise"));
                                            dayTithiObject.setTime_sunset(detailsObject.getString("time_sunset"));
                                            dayTithiObject.setTime_navkarshi(detailsObject.getString("time_navkarshi"));
                                            dayTithiObject.setTime_poshi(detailsObject.getString("time_poshi"));
                                            dayTithiObject.setTime_sadhPorshi(detailsObject.getString("time_sadhPorshi"));
                                            dayTithiObject.setTime_purimaddh(detailsObject.getString("time_purimaddh"));
                                            dayTithiObject.setTime_avaddh(detailsObject.getString("time_avaddh"));
                                            dayTithiObject.setTime_chovihar(detailsObject.getString("time_chovihar"));

                                            dayTithiObject.setDay_chogadiya_1(detailsObject.getString("day_chogadiya_1"));
                                            dayTithiObject.setDay_chogadiya_time_1(detailsObject.getString("day_chogadiya_time_1"));
                                            dayTithiObject.setDay_chogadiya_2(detailsObject.getString("day_chogadiya_2"));
                                            dayTithiObject.setDay_chogadiya_time_2(detailsObject.getString("day_chogadiya_time_2"));
                                            dayTithiObject.setDay_chogadiya_3(detailsObject.getString("day_chogadiya_3"));
                                            dayTithiObject.setDay_chogadiya_time_3(detailsObject.getString("day_chogadiya_time_3"));
                                            dayTithiObject.setDay_chogadiya_4(detailsObject.getString("day_chogadiya_4"));
                                            dayTithiObject.setDay_chogadiya_time_4(detailsObject.getString("day_chogadiya_time_4"));
                                            dayTithiObject.setDay_chogadiya_5(detailsObject.getString("day_chogadiya_5"));
                                            dayTithiObject.setDay_chogadiya_time_5(detailsObject.getString("day_chogadiya_time_5"));
                                            dayTithiObject.setDay_chogadiya_6(detailsObject.getString("day_chogadiya_6"));
                                            dayTithiObject.setDay_chogadiya_time_6(detailsObject.getString("day_chogadiya_time_6"));
                                            dayTithiObject.setDay_chogadiya_7(detailsObject.getString("day_chogadiya_7"));
                                            dayTithiObject.setDay_chogadiya_time_7(detailsObject.getString("day_chogadiya_time_7"));
                                            dayTithiObject.setDay_chogadiya_8(detailsObject.getString("day_chogadiya_8"));
                                            dayTithiObject.setDay_chogadiya_time_8(detailsObject.getString("day_chogadiya_time_8"));
                                            dayTithiObject.setNight_chogadiya_1(detailsObject.getString("night_chogadiya_1"));
                                            dayTithiObject.setNight_chogadiya_time_1(detailsObject.getString("night_chogadiya_time_1"));
                                            dayTithiObject.setNight_chogadiya_2(detailsObject.getString("night_chogadiya_2"));
                                            dayTithiObject.setNight_chogadiya_time_2(detailsObject.getString("night_chogadiya_time_2"));
                                            dayTithiObject.setNight_chogadiya_3(detailsObject.getString("night_chogadiya_3"));
                                            dayTithiObject.setNight_chogadiya_time_3(detailsObject.getString("night_chogadiya_time_3"));
                                            dayTithiObject.setNight_chogadiya_4(detailsObject.getString("night_chogadiya_4"));
                                            dayTithiObject.setNight_chogadiya_time_4(detailsObject.getString("night_chogadiya_time_4"));
                                            dayTithiObject.setNight_chogadiya_5(detailsObject.getString("night_chogadiya_5"));
                                            dayTithiObject.setNight_chogadiya_time_5(detailsObject.getString("night_chogadiya_time_5"));
                                            dayTithiObject.setNight_chogadiya_6(detailsObject.getString("night_chogadiya_6"));
                                            dayTithiObject.setNight_chogadiya_time_6(detailsObject.getString("night_chogadiya_time_6"));
                                            dayTithiObject.setNight_chogadiya_7(detailsObject.getString("night_chogadiya_7"));
                                            dayTithiObject.setNight_chogadiya_time_7(detailsObject.getString("night_chogadiya_time_7"));
                                            dayTithiObject.setNight_chogadiya_8(detailsObject.getString("night_chogadiya_8"));
                                            dayTithiObject.setNight_chogadiya_time_8(detailsObject.getString("night_chogadiya_time_8"));
                                            //Add item to month object
                                            currentMonthObj.add(dayTithiObject);

                                        }//days of month for-end

                                    }

                                    //End of month setup
                                    databaseHelper.insertDailyTithis(currentMonthObj);
                                    // The month was just written with insertDailyTithis and is
                                    // also kept in monthsOfYear; a month with no day keys inserts
                                    // an empty list.
                                    monthsOfYear.add(currentMonthObj);

                                } else {
                                    Log.e("String", "Exception at i " + i.toString());
                                }
                            }//12 months for-end

                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Logs the month index reached; after a year has gone through all its months,
                    // i is 13.
                    Log.e("String", "Exception at " + i.toString());
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dayTithiObjects = databaseHelper.getAllDaystithis();
            CalendarCustomView.update(dayTithiObjects);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("Fragment", "onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activeTimesHandler != null) {
            activeTimesHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the number of the slot whose interval contains s: day slots 1 to 8 give 1 to 8 and
     * night slots 1 to 8 give 9 to 16. They are tried in that order, the first match wins, and the
     * result is -1 when none matches. Intervals include their start and exclude their end, so at a
     * shared boundary only the later slot matches. Example: at 13:30, with day slot 4 running
     * 12:30 to 14:00 and no earlier match, the result is 4.
     */
    public static Integer getTimeBetween(String s) {
        Integer slot = -1;
        if (isBetween(time1StartDay, time1EndDay, s)) {
            return 1;
        } else if (isBetween(time2StartDay, time2EndDay, s)) {
            return 2;
        } else if (isBetween(time3StartDay, time3EndDay, s)) {
            return 3;
        } else if (isBetween(time4StartDay, time4EndDay, s)) {
            return 4;
        } else if (isBetween(time5StartDay, time5EndDay, s)) {
            return 5;
        } else if (isBetween(time6StartDay, time6EndDay, s)) {
            return 6;
        } else if (isBetween(time7StartDay, time7EndDay, s)) {
            return 7;
        } else if (isBetween(time8StartDay, time8EndDay, s)) {
            return 8;
        } else if (isBetween(time1StartNight, time1EndNight, s)) {
            return 9;
        } else if (isBetween(time2StartNight, time2EndNight, s)) {
            return 10;
        } else if (isBetween(time3StartNight, time3EndNight, s)) {
            return 11;
        } else if (isBetween(time4StartNight, time4EndNight, s)) {
            return 12;
        } else if (isBetween(time5StartNight, time5EndNight, s)) {
            return 13;
        } else if (isBetween(time6StartNight, time6EndNight, s)) {
            return 14;
        } else if (isBetween(time7StartNight, time7EndNight, s)) {
            return 15;
        } else if (isBetween(time8StartNight, time8EndNight, s)) {
            return 16;
        }


        return slot;
    }

    /**
     * Parses all three as H:mm on one base day and checks whether currentTime falls in the
     * interval, start included and end excluded. When the end is earlier than the start, the
     * interval wraps past midnight, and the check becomes current at or after the start, or before
     * the end. Example: 22:30 to 00:00 contains 23:15 but not 00:00. Equal start and end contain
     * nothing, and a parse failure returns false.
     */
    public static Boolean isBetween(String startTime, String endTime, String currentTime) {
        boolean valid = false;
        try {

            DateFormat formatter = new SimpleDateFormat("H:mm", Locale.US);
            DateFormat formatter1 = new SimpleDateFormat("H:mm", Locale.US);
            DateFormat formatter2 = new SimpleDateFormat("H:mm", Locale.US);
            Date d1 = formatter.parse(startTime);
            long time1 = d1.getTime();
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(d1);

            Date d2 = formatter1.parse(endTime);
            long time2 = d2.getTime();
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(d2);

            Date d3 = formatter2.parse(currentTime);
            long time3 = d3.getTime();
            Calendar cal3 = Calendar.getInstance();
            cal3.setTime(d3);

            if (time2 < time1) {
                // Interval crosses midnight
                valid = time1 <= time3 || time3 < time2;
            } else if (time1 <= time3 && time3 < time2) {
                valid = true;
            }


            return valid;
        } catch (ParseException e1) {
            e1.printStackTrace();
            System.out.println("Exception");
            Log.e("Between", "Exception");
            return false;
        }

    }
}
