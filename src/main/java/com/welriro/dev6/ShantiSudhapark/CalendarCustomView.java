package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The month grid of the Home tab: a title with the shown month and year, previous and next month
 * controls, the weekday header ll_days and the GridView calendar_grid, filled by a GridAdapter
 * with the six weeks starting at the Sunday on or before the 1st of the shown month.
 * The month lists and the latest instance are static, so update and select may be called before
 * or after the view exists; a view created later draws the lists kept by the last update.
 */
public class CalendarCustomView extends LinearLayout {
    /**
     * Preferences holding "selectedDate" (milliseconds), read back by GridAdapter.readPref.
     */
    public static final String MY_PREFS_NAME = "CalendarPrefs";
    private static final int MAX_CALENDAR_COLUMN = 42;
    /**
     * Twelve month lists, index 0 for month 1. Until update runs they are empty, which GridAdapter's
     * loops over twelve months accept.
     */
    static ArrayList<ArrayList> yearList = new ArrayList<>();
    static CalendarCustomView instance;

    static {
        for (int i = 0; i < 12; i++) {
            yearList.add(new ArrayList<DayTithiObject>());
        }
    }

    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);
    private TextView currentDate;
    private GridView calendarGridView;

    public CalendarCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.calendar_layout, this);
        currentDate = (TextView) findViewById(R.id.display_current_date);
        calendarGridView = (GridView) findViewById(R.id.calendar_grid);
        findViewById(R.id.previous_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cal.add(Calendar.MONTH, -1);
                setUpCalendarAdapter();
            }
        });
        findViewById(R.id.next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cal.add(Calendar.MONTH, 1);
                setUpCalendarAdapter();
            }
        });
        instance = this;
        setUpCalendarAdapter();
    }

    /**
     * Keeps a copy of the twelve month lists, because the callers clear their own list before the
     * next download, and redraws the latest view if there is one.
     */
    public static void update(ArrayList<ArrayList> yearList) {
        CalendarCustomView.yearList = new ArrayList<>(yearList);
        if (instance != null) {
            instance.setUpCalendarAdapter();
        }
    }

    /**
     * Stores the day as "selectedDate" for GridAdapter to highlight and redraws. Needs a view to
     * exist, as it does when a cell is tapped.
     */
    public static void select(Date date) {
        instance.getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong("selectedDate", date.getTime()).apply();
        instance.setUpCalendarAdapter();
    }

    private void setUpCalendarAdapter() {
        List<Date> dayValueInCells = new ArrayList<>();
        Calendar mCal = (Calendar) cal.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        mCal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - mCal.get(Calendar.DAY_OF_WEEK));
        while (dayValueInCells.size() < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        currentDate.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(cal.getTime()));
        calendarGridView.setAdapter(new GridAdapter(getContext(), dayValueInCells, cal, new ArrayList<EventObjects>(), yearList));
    }
}
