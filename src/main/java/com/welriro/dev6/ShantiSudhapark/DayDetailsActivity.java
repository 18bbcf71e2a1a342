/*
 * Shows one day's calendar details: a pie chart of eight day or night time slots, and text fields
 * for sunrise, sunset, tithi and other listed times. onCreate inflates the layout and stores each
 * view, and the activity itself, in static fields. The static setUpDayPieChart and
 * setUpNightPieChart methods write to those fields, so onCreate must have run before either is
 * called. Each setup method splits the eight slot ranges into start and end strings, turns each
 * range into minutes with getTimeDiff and colours it by slot name with getTimeColor. It then
 * builds the chart with a tap listener that shows the tapped slot's times and finishes with
 * commonMethod for the text fields.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.callback.OnPieSelectListener;
import com.razerdp.widget.animatedpieview.data.IPieInfo;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The static fields are reassigned every time onCreate runs, so they point at the views of the
 * most recently created instance of this activity.
 */
public class DayDetailsActivity extends AppCompatActivity {


    private EventsAdapter mAdapter;
    static TextView title_date;
    static TextView title_date2;
    static LottieAnimationView clock;
    static View rl_daynight;
    static TextView tv_day;
    static TextView tv_time_sunrise;
    static TextView tv_time_sunset;
    static TextView tv_tithi;
    static View ll_details;
    static TextView tv_start;
    static TextView tv_tithi_type;
    static TextView tv_tithi_month;
    static TextView tv_panch_tithi;
    static TextView tv_night;

    /**
     * Holds the last object passed to either setup method, and each call overwrites it.
     */
    static DayTithiObject mDayTithiObject;

    static AnimatedPieView mAnimatedPieView;
    static TextView tv_time_start;
    static TextView tv_time_end;
    /**
     * Both charts use this as the angle where drawing begins, so the blank spacer slice, which is
     * added first, starts here.
     */
    static float startAngle = -5;
    /**
     * Both charts pass this value to pieRadius.
     */
    static float radius = 250;
    static TextView navkarshi;
    static TextView poshi;
    static TextView sadhPorshi;
    static TextView time_purimaddh;
    static TextView avaddh;
    static TextView chovihar;
    static View layout_sunTimes;
    /**
     * onCreate sets this to the activity. getTimeColor and the spacer slice read their colours
     * through it, so they also need onCreate to have run.
     */
    static Context context;
    final ArrayList<PostObject> categories = new ArrayList<>();
    private ArrayList<PostObject> movieList = new ArrayList<>();
    private RecyclerView recyclerView;
    static NewDataBaseHelper databaseHelper;
    static ArrayList<ArrayList> monthsOfYear = new ArrayList<>();
    static ArrayList<ArrayList> dayTithiObjects = new ArrayList<>();

    CalendarCustomView mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those calls find no
        // views.
        setContentView(R.layout.activity_day_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Every view the static setup methods touch is stored in a static field here; a view left
        // unassigned would fail with a null reference when a setup method runs.
        mAnimatedPieView = findViewById(R.id.animatedPieView);
        context = this;
        rl_daynight = findViewById(R.id.rl_daynight);
        tv_start = findViewById(R.id.tv_start);
        layout_sunTimes = findViewById(R.id.layout_sunTimes);
        clock = findViewById(R.id.animation_view_clock);
        tv_time_start = findViewById(R.id.tv_sunrise);
        tv_time_end = findViewById(R.id.tv_sunset);
        tv_time_sunrise = findViewById(R.id.tv_time_sunrise);
        tv_time_sunset = findViewById(R.id.tv_time_sunset);
        title_date2 = findViewById(R.id.title_date2);
        tv_tithi = findViewById(R.id.tv_tithi);
        tv_tithi_month = findViewById(R.id.tv_tithi_month);
        tv_panch_tithi = findViewById(R.id.tv_panch_tithi);
        tv_tithi_type = findViewById(R.id.tv_tithi_type);
        navkarshi = findViewById(R.id.navkarshi);
        poshi = findViewById(R.id.poshi);
        sadhPorshi = findViewById(R.id.sadhPorshi);
        time_purimaddh = findViewById(R.id.time_purimaddh);
        avaddh = findViewById(R.id.avaddh);
        chovihar = findViewById(R.id.chovihar);
    }

    /**
     * Builds the chart from the eight day slots and then binds the text fields. Every slot name
     * and range must be non-null. Each range must be at least 11 characters long, with the start
     * in its first 8, or substring throws. For example, "06:12 AM - 07:48 AM" splits into "06:12
     * AM" and "07:48 AM".
     */
    public static void setUpDayPieChart(DayTithiObject dayTithiObject) {
        // Only GONE is switched to visible, so a container left INVISIBLE stays hidden.
        if (rl_daynight.getVisibility() == View.GONE) {
            rl_daynight.setVisibility(View.VISIBLE);
        }
        tv_start.setVisibility(View.VISIBLE);
        mDayTithiObject = dayTithiObject;

        Log.e("Piechart","Setup");
        Log.e("Piechart",dayTithiObject.getDay_chogadiya_1());
        String sunRiseTime = dayTithiObject.getTime_sunrise();
        String sunSetTime = dayTithiObject.getTime_sunset();

        // Slots are read from 8 down to 1. Each range is cut at fixed positions, and the three
        // characters at indexes 8 to 10, between the start and the end, are skipped.
        String timeText = dayTithiObject.getDay_chogadiya_time_8();
        // Each slot keeps its own start and end strings because the tap listener below captures
        // them. timeText is reassigned, so the listener could not capture it.
        String time1_8 = timeText.substring(0, 8);
        String time2_8 = timeText.substring(11, timeText.length());
        // The slot's length in minutes becomes its slice value, so slices are sized against each
        // other and against the spacer's 20. For example, 06:12 to 07:48 gives 96.
        Integer chogadiya_8 = getTimeDiff(time1_8, time2_8);

        timeText = dayTithiObject.getDay_chogadiya_time_7();
        String time1_7 = timeText.substring(0, 8);
        String time2_7 = timeText.substring(11, timeText.length());
        Integer chogadiya_7 = getTimeDiff(time1_7, time2_7);

        timeText = dayTithiObject.getDay_chogadiya_time_6();
        String time1_6 = timeText.substring(0, 8);
        String time2_6 = timeText.substring(11, timeText.length());
        Integer chogadiya_6 = getTimeDiff(time1_6, time2_6);

        timeText = dayTithiObject.getDay_chogadiya_time_5();
        String time1_5 = timeText.substring(0, 8);
        String time2_5 = timeText.substring(11, timeText.length());
        Integer chogadiya_5 = getTimeDiff(time1_5, time2_5);

        timeText = dayTithiObject.getDay_chogadiya_time_4();
        String time1_4 = timeText.substring(0, 8);
        String time2_4 = timeText.substring(11, timeText.length());
        Integer chogadiya_4 = getTimeDiff(time1_4, time2_4);

        timeText = dayTithiObject.getDay_chogadiya_time_3();
        String time1_3 = timeText.substring(0, 8);
        String time2_3 = timeText.substring(11, timeText.length());
        Integer chogadiya_3 = getTimeDiff(time1_3, time2_3);

        timeText = dayTithiObject.getDay_chogadiya_time_2();
        String time1_2 = timeText.substring(0, 8);
        String time2_2 = timeText.substring(11, timeText.length());
        Integer chogadiya_2 = getTimeDiff(time1_2, time2_2);

        timeText = dayTithiObject.getDay_chogadiya_time_1();
        String time1_1 = timeText.substring(0, 8);
        String time2_1 = timeText.substring(11, timeText.length());
        Integer chogadiya_1 = getTimeDiff(time1_1, time2_1);

        Log.e("Piechart",chogadiya_1.toString());
        Log.e("Piechart",chogadiya_2.toString());
        Log.e("Piechart",chogadiya_3.toString());
        Log.e("Piechart",chogadiya_4.toString());
        Log.e("Piechart",chogadiya_5.toString());
        Log.e("Piechart",chogadiya_6.toString());
        Log.e("Piechart",chogadiya_7.toString());
        Log.e("Piechart",chogadiya_8.toString());
        // The slice label is the slot name, and its colour is looked up from that same name. For
        // example, "Amrut" gets materialColor6.
        SimplePieInfo pieInfo_8 = new SimplePieInfo(chogadiya_8, getTimeColor(dayTithiObject.getDay_chogadiya_8()), dayTithiObject.getDay_chogadiya_8());
        SimplePieInfo pieInfo_7 = new SimplePieInfo(chogadiya_7, getTimeColor(dayTithiObject.getDay_chogadiya_7()), dayTithiObject.getDay_chogadiya_7());
        SimplePieInfo pieInfo_6 = new SimplePieInfo(chogadiya_6, getTimeColor(dayTithiObject.getDay_chogadiya_6()), dayTithiObject.getDay_chogadiya_6());
        SimplePieInfo pieInfo_5 = new SimplePieInfo(chogadiya_5, getTimeColor(dayTithiObject.getDay_chogadiya_5()), dayTithiObject.getDay_chogadiya_5());
        SimplePieInfo pieInfo_4 = new SimplePieInfo(chogadiya_4, getTimeColor(dayTithiObject.getDay_chogadiya_4()), dayTithiObject.getDay_chogadiya_4());
        SimplePieInfo pieInfo_3 = new SimplePieInfo(chogadiya_3, getTimeColor(dayTithiObject.getDay_chogadiya_3()), dayTithiObject.getDay_chogadiya_3());
        SimplePieInfo pieInfo_2 = new SimplePieInfo(chogadiya_2, getTimeColor(dayTithiObject.getDay_chogadiya_2()), dayTithiObject.getDay_chogadiya_2());
        SimplePieInfo pieInfo_1 = new SimplePieInfo(chogadiya_1, getTimeColor(dayTithiObject.getDay_chogadiya_1()), dayTithiObject.getDay_chogadiya_1());

        getTimeDiff(sunRiseTime, sunSetTime);
        // Slices are added spacer first, then slots 8 down to 1, so the chart runs in that order
        // from startAngle, with a 2 degree gap between slices.
        AnimatedPieViewConfig config = new AnimatedPieViewConfig()
                .pieRadius(radius);

        config.selectListener(new OnPieSelectListener<IPieInfo>() {
            @Override
            public void onSelectPie(@NonNull IPieInfo pieInfo, boolean isFloatUp) {
                layout_sunTimes.setVisibility(View.VISIBLE);
                clock.setVisibility(View.VISIBLE);
                // The tapped slice itself picks the slot whose times are shown, so a name in
                // slots 1 and 8 shows each slot's own times. The spacer leaves them unchanged.
                if (pieInfo == pieInfo_1) {
                    tv_time_start.setText(time1_1.toLowerCase());
                    tv_time_end.setText(time2_1.toLowerCase());
                } else if (pieInfo == pieInfo_2) {
                    tv_time_start.setText(time1_2.toLowerCase());
                    tv_time_end.setText(time2_2.toLowerCase());
                } else if (pieInfo == pieInfo_3) {
                    tv_time_start.setText(time1_3.toLowerCase());
                    tv_time_end.setText(time2_3.toLowerCase());
                } else if (pieInfo == pieInfo_4) {
                    tv_time_start.setText(time1_4.toLowerCase());
                    tv_time_end.setText(time2_4.toLowerCase());
                } else if (pieInfo == pieInfo_5) {
                    tv_time_start.setText(time1_5.toLowerCase());
                    tv_time_end.setText(time2_5.toLowerCase());
                } else if (pieInfo == pieInfo_6) {
                    tv_time_start.setText(time1_6.toLowerCase());
                    tv_time_end.setText(time2_6.toLowerCase());
                } else if (pieInfo == pieInfo_7) {
                    tv_time_start.setText(time1_7.toLowerCase());
                    tv_time_end.setText(time2_7.toLowerCase());
                } else if (pieInfo == pieInfo_8) {
                    tv_time_start.setText(time1_8.toLowerCase());
                    tv_time_end.setText(time2_8.toLowerCase());
                }
                // The panel is shown and the clock plays on every selection, including the spacer.
                clock.playAnimation();
            }
        })
                .startAngle(startAngle)
                .drawText(true)
                .textSize(32)
                .textMargin(8)
                .splitAngle(2)
                .addData(new SimplePieInfo(20, context.getResources().getColor(R.color.white), ""))
                .addData(pieInfo_8)
                .addData(pieInfo_7)
                .addData(pieInfo_6)
                .addData(pieInfo_5)
                .addData(pieInfo_4)
                .addData(pieInfo_3)
                .addData(pieInfo_2)
                .addData(pieInfo_1)
                .duration(1000);

        // applyConfig comes before start so that the animation runs with this call's slices and
        // listener.
        mAnimatedPieView.applyConfig(config);
        mAnimatedPieView.start();
        // The text fields are filled after the chart, from the same object.
        commonMethod(dayTithiObject);


    }


    /**
     * Copies the object's texts into the static text views. Sunrise and sunset are lowercased, so
     * "06:12 AM" shows as "06:12 am". Both setup methods end by calling this.
     */
    private static void commonMethod(DayTithiObject dayTithiObject) {
        tv_time_sunrise.setText(dayTithiObject.getTime_sunrise().toLowerCase());
        tv_time_sunset.setText(dayTithiObject.getTime_sunset().toLowerCase());
        title_date2.setText(dayTithiObject.getDay());
        tv_tithi.setText(dayTithiObject.getTithi());
        tv_tithi_month.setText(dayTithiObject.getTithi_month());
        tv_panch_tithi.setText(dayTithiObject.getPanch_tithi());
        tv_tithi_type.setText(dayTithiObject.getTithi_type());

        navkarshi.setText(dayTithiObject.getTime_navkarshi());
        poshi.setText(dayTithiObject.getTime_poshi());
        sadhPorshi.setText(dayTithiObject.getTime_sadhPorshi());
        time_purimaddh.setText(dayTithiObject.getTime_purimaddh());
        avaddh.setText(dayTithiObject.getTime_avaddh());
        chovihar.setText(dayTithiObject.getTime_chovihar());

    }

    /**
     * Same slot parsing, chart and text binding as setUpDayPieChart, from the night slots. Unlike
     * that method, it does not change rl_daynight visibility.
     */
    static public void setUpNightPieChart(DayTithiObject dayTithiObject) {
        // Like the day method, this overwrites mDayTithiObject, so whichever setup ran last
        // decides the stored object.
        mDayTithiObject = dayTithiObject;
        tv_start.setVisibility(View.VISIBLE);
        Log.e("Piechart", "Setup");
        Log.e("Piechart", dayTithiObject.getNight_chogadiya_1());


        String sunRiseTime = dayTithiObject.getTime_sunrise();
        String sunSetTime = dayTithiObject.getTime_sunset();


        // Night ranges use the same fixed layout as day ranges, so the same 11 character minimum
        // and the same split positions apply.
        String timeText = dayTithiObject.getNight_chogadiya_time_8();
        String time1_8 = timeText.substring(0, 8);
        String time2_8 = timeText.substring(11, timeText.length());
        Integer chogadiya_8 = getTimeDiff(time1_8, time2_8);


        timeText = dayTithiObject.getNight_chogadiya_time_7();
        String time1_7 = timeText.substring(0, 8);
        String time2_7 = timeText.substring(11, timeText.length());
        Integer chogadiya_7 = getTimeDiff(time1_7, time2_7);


        timeText = dayTithiObject.getNight_chogadiya_time_6();
        String time1_6 = timeText.substring(0, 8);
        String time2_6 = timeText.substring(11, timeText.length());
        Integer chogadiya_6 = getTimeDiff(time1_6, time2_6);

        timeText = dayTithiObject.getNight_chogadiya_time_5();
        String time1_5 = timeText.substring(0, 8);
        String time2_5 = timeText.substring(11, timeText.length());
        Integer chogadiya_5 = getTimeDiff(time1_5, time2_5);

        timeText = dayTithiObject.getNight_chogadiya_time_4();
        String time1_4 = timeText.substring(0, 8);
        String time2_4 = timeText.substring(11, timeText.length());
        Integer chogadiya_4 = getTimeDiff(time1_4, time2_4);

        timeText = dayTithiObject.getNight_chogadiya_time_3();
        String time1_3 = timeText.substring(0, 8);
        String time2_3 = timeText.substring(11, timeText.length());
        Integer chogadiya_3 = getTimeDiff(time1_3, time2_3);

        timeText = dayTithiObject.getNight_chogadiya_time_2();
        String time1_2 = timeText.substring(0, 8);
        String time2_2 = timeText.substring(11, timeText.length());
        Integer chogadiya_2 = getTimeDiff(time1_2, time2_2);

        timeText = dayTithiObject.getNight_chogadiya_time_1();
        String time1_1 = timeText.substring(0, 8);
        String time2_1 = timeText.substring(11, timeText.length());
        Integer chogadiya_1 = getTimeDiff(time1_1, time2_1);


        Log.e("Piechart", chogadiya_1.toString());
        Log.e("Piechart", chogadiya_2.toString());
        Log.e("Piechart", chogadiya_3.toString());
        Log.e("Piechart", chogadiya_4.toString());
        Log.e("Piechart", chogadiya_5.toString());
        Log.e("Piechart", chogadiya_6.toString());
        Log.e("Piechart", chogadiya_7.toString());
        Log.e("Piechart", chogadiya_8.toString());

        // The slice labels and colours come from the night slot names.
        SimplePieInfo pieInfo_8 = new SimplePieInfo(chogadiya_8, getTimeColor(dayTithiObject.getNight_chogadiya_8()), dayTithiObject.getNight_chogadiya_8());
        SimplePieInfo pieInfo_7 = new SimplePieInfo(chogadiya_7, getTimeColor(dayTithiObject.getNight_chogadiya_7()), dayTithiObject.getNight_chogadiya_7());
        SimplePieInfo pieInfo_6 = new SimplePieInfo(chogadiya_6, getTimeColor(dayTithiObject.getNight_chogadiya_6()), dayTithiObject.getNight_chogadiya_6());
        SimplePieInfo pieInfo_5 = new SimplePieInfo(chogadiya_5, getTimeColor(dayTithiObject.getNight_chogadiya_5()), dayTithiObject.getNight_chogadiya_5());
        SimplePieInfo pieInfo_4 = new SimplePieInfo(chogadiya_4, getTimeColor(dayTithiObject.getNight_chogadiya_4()), dayTithiObject.getNight_chogadiya_4());
        SimplePieInfo pieInfo_3 = new SimplePieInfo(chogadiya_3, getTimeColor(dayTithiObject.getNight_chogadiya_3()), dayTithiObject.getNight_chogadiya_3());
        SimplePieInfo pieInfo_2 = new SimplePieInfo(chogadiya_2, getTimeColor(dayTithiObject.getNight_chogadiya_2()), dayTithiObject.getNight_chogadiya_2());
        SimplePieInfo pieInfo_1 = new SimplePieInfo(chogadiya_1, getTimeColor(dayTithiObject.getNight_chogadiya_1()), dayTithiObject.getNight_chogadiya_1());

        getTimeDiff(sunRiseTime, sunSetTime);
        AnimatedPieViewConfig config = new AnimatedPieViewConfig()
                .pieRadius(radius);

        config.selectListener(new OnPieSelectListener<IPieInfo>() {
            @Override
            public void onSelectPie(@NonNull IPieInfo pieInfo, boolean isFloatUp) {
                layout_sunTimes.setVisibility(View.VISIBLE);
                clock.setVisibility(View.VISIBLE);
                // Slices are matched by reference, so a branch fires only for the exact instance
                // built above; a new SimplePieInfo with equal fields would match no branch.
                if (pieInfo == pieInfo_1) {
                    tv_time_start.setText(time1_1.toLowerCase());
                    tv_time_end.setText(time2_1.toLowerCase());
                } else if (pieInfo == pieInfo_2) {
                    tv_time_start.setText(time1_2.toLowerCase());
                    tv_time_end.setText(time2_2.toLowerCase());
                } else if (pieInfo == pieInfo_3) {
                    tv_time_start.setText(time1_3.toLowerCase());
                    tv_time_end.setText(time2_3.toLowerCase());
                } else if (pieInfo == pieInfo_4) {
                    tv_time_start.setText(time1_4.toLowerCase());
                    tv_time_end.setText(time2_4.toLowerCase());
                } else if (pieInfo == pieInfo_5) {
                    tv_time_start.setText(time1_5.toLowerCase());
                    tv_time_end.setText(time2_5.toLowerCase());
                } else if (pieInfo == pieInfo_6) {
                    tv_time_start.setText(time1_6.toLowerCase());
                    tv_time_end.setText(time2_6.toLowerCase());
                } else if (pieInfo == pieInfo_7) {
                    tv_time_start.setText(time1_7.toLowerCase());
                    tv_time_end.setText(time2_7.toLowerCase());
                } else if (pieInfo == pieInfo_8) {
                    tv_time_start.setText(time1_8.toLowerCase());
                    tv_time_end.setText(time2_8.toLowerCase());
                }
                clock.playAnimation();
            }
        })
                .startAngle(startAngle)
                .drawText(true)
                .textSize(32)
                .textMargin(8)
                .splitAngle(2)
                .addData(new SimplePieInfo(20, context.getResources().getColor(R.color.white), ""))
                .addData(pieInfo_8)
                .addData(pieInfo_7)
                .addData(pieInfo_6)
                .addData(pieInfo_5)
                .addData(pieInfo_4)
                .addData(pieInfo_3)
                .addData(pieInfo_2)
                .addData(pieInfo_1)
                .duration(1000);

        // Replaces the previous chart configuration, so switching between day and night rebuilds
        // every slice and the listener.
        mAnimatedPieView.applyConfig(config);
        mAnimatedPieView.start();


        // The same text fields as the day view are filled, because commonMethod reads no slot
        // data.
        commonMethod(dayTithiObject);

    }


    /**
     * Maps a slot name to a colour by exact, case-sensitive match. Any other name, such as "rog",
     * falls back to materialColor1, the colour also used for "Rog". A null name throws from the
     * switch.
     */
    private static int getTimeColor(String desc) {
        int colorValue = 0;
        switch (desc) {
            case "Rog":
                colorValue = context.getResources().getColor(R.color.materialColor1);
                break;
            case "Kal":
                colorValue = context.getResources().getColor(R.color.materialColor2);
                break;
            case "Labh":
                colorValue = context.getResources().getColor(R.color.materialColor3);
                break;
            case "Udveg":
                colorValue = context.getResources().getColor(R.color.materialColor4);
                break;
            case "Shubh":
                colorValue = context.getResources().getColor(R.color.materialColor5);
                break;
            case "Amrut":
                colorValue = context.getResources().getColor(R.color.materialColor6);
                break;
            case "Chal":
                colorValue = context.getResources().getColor(R.color.materialColor7);
                break;
            default:
                colorValue = context.getResources().getColor(R.color.materialColor1);
                break;
        }
        return colorValue;
    }

    /**
     * Returns the minutes from startTime to endTime, reading only the leading "H:mm" part of each.
     * parse(String) stops at the first character it cannot match, so an " AM" or " PM" suffix is
     * ignored, and the 12 hour information is recovered only by the AM/PM check below. If either
     * parse fails, difference stays 0, and the result is 0, or 720 when startTime contains AM and
     * endTime contains PM.
     */
    private static Integer getTimeDiff(String startTime, String endTime) {
        Integer totalMinutes = 0;
        // Parsed times fall on the formatter's default epoch date, so only the time of day differs
        // between them.
        SimpleDateFormat formatter = new SimpleDateFormat("H:mm", Locale.US);
        Date start;
        Date end;
        Date dayEnd;
        Date dayStart;

        long difference = 0;
        try {
            start = formatter.parse(startTime);
            end = formatter.parse(endTime);
            // The difference is in milliseconds and is negative when the end's clock reading is
            // earlier than the start's. For example, 10:00 to 02:00 gives minus 8 hours.
            difference = end.getTime() - start.getTime();
            Log.e("PieChart", start.toString());
            Log.e("PieChart", end.toString());

            // range crosses midnight
            if (difference < 0) {
                // The default lenient parsing reads "24:00" as the next day's 00:00, so dayEnd
                // minus start is the time left until midnight.
                dayEnd = formatter.parse("24:00");
                // dayStart is midnight of the same date, so end minus dayStart is the time after
                // midnight. For example, 23:00 to 01:00 gives 1h plus 1h, which is 2h.
                dayStart = formatter.parse("00:00");
                difference = (dayEnd.getTime() - start.getTime()) + (end.getTime() - dayStart.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // After a failure, difference is left at its starting 0, and the method continues with
            // that value.
            Log.e("PieChart", "Exception");
        }
        // Removes whole days and keeps the remainder below 24 hours. For example, 25 hours leaves
        // 1 hour.
        long difference_ms = difference - ((int) (difference / (1000 * 60 * 60 * 24))) * (1000 * 60 * 60 * 24);

        // Splits the remainder into whole hours and leftover minutes. For example, 5,760,000 ms
        // gives 1 hour and 36 minutes.
        int hours = (int) (difference_ms / (1000 * 60 * 60));
        int minutes = (int) (difference_ms - ((1000 * 60 * 60) * hours)) / (1000 * 60);

        // The parsed times carry no AM/PM, so a range from morning to afternoon gets 12 hours
        // added. For example, "10:00 AM" to "02:00 PM" becomes 14h plus 2h from the midnight
        // branch, plus 12h, which is 1680 minutes. The loop below folds that twice to 240.
        if (startTime.contains("AM") && endTime.contains("PM")) {
            hours = hours + 12;
        }
        // Before folding, this can exceed a day: up to 35 hours when the midnight branch and the
        // AM/PM rule both apply.
        totalMinutes = (hours * 60) + minutes;
        // fold back into a 12 hour span
        while (totalMinutes > 720) {
            // For example, "12:00 PM" to "01:30 PM" parses as 12:00 to 1:30. That is negative, so
            // the midnight branch gives 12h + 1h30 = 810, folded to 90. "11:30 AM" to "01:00 PM"
            // takes both that branch and the AM/PM rule: 1530, folded twice to 90.
            totalMinutes = totalMinutes - 720;
        }
        // The result always lies between 0 and 720 minutes.
        return totalMinutes;
    }
}
