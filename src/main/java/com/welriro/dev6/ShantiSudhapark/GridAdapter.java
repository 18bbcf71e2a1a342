/*
 * Fills a calendar grid with one cell per date from monthlyDates. Each cell is coloured by whether
 * it falls in the displayed month, and its markers come from tithi records found in a flattened
 * year of DayTithiObject entries. The saved selected date and today are highlighted on top of
 * that. Much of the state is static: the last rendered cell view, the shared Calendar and the
 * flattened list are read by selectDate and setUpTodaysPieChart, so both depend on getView having
 * run first. getView records today's day, month and year for setUpTodaysPieChart, and each cell's
 * click handler looks its date up in yearList, drives or hides the CalenderFragment pie chart,
 * then passes the date to CalendarCustomView.select.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Uses ArrayAdapter only for its view plumbing; the dates live in monthlyDates, not in the
 * superclass's own item list.
 */
public class GridAdapter extends ArrayAdapter {
    private final static String TAG = "GridAdapter";
    /**
     * Day, 1-based month and year of today's cell, recorded by getView only when it draws today
     * inside the displayed month, and read by setUpTodaysPieChart.
     */
    static int displayMonthX;
    static int displayYearX;
    static Integer dayValueX;
    /**
     * Every day record from yearList in one list, appended to by each constructor call; the
     * per-cell lookups scan it linearly, matching on day of month, 1-based month and full year.
     */
    static ArrayList<DayTithiObject> allObjectsList = new ArrayList<>();
    /**
     * Shared scratch Calendar that getView points at each cell's date in turn, so selectDate reads
     * the day of whichever cell was bound last.
     */
    static Calendar dateCal;
    static Context mContext;
    static int month;
    static int displayYear;
    static int displayMonth;
    static TextView cellNumber;
    static ArrayList<ArrayList> yearList;
    private static Calendar currentDate;
    /**
     * Last cell view handled by getView; selectDate styles this view, which is why getView calls
     * it only after assigning the current cell here.
     */
    static View view;
    /**
     * Static, so the size-measuring layout listener is attached only to the first cell inflated in
     * the process, not once per adapter.
     */
    static Boolean viewOnce = true;
    int currentMonth;
    int currentYear;
    Date theDate;
    Integer temp = 0;
    Integer viewWidth;
    Integer viewHeight;
    private List<Date> monthlyDates;
    private LayoutInflater mInflater;
    private List<EventObjects> allEvents;

    public GridAdapter(Context context, List<Date> monthlyDates, Calendar currentDate, List<EventObjects> allEvents, ArrayList<ArrayList> yearList) {
        super(context, R.layout.single_cell_layout);
        this.monthlyDates = monthlyDates;
        // Holds the displayed month for the static methods too; constructing another adapter
        // replaces it for all of them.
        GridAdapter.currentDate = currentDate;
        this.allEvents = allEvents;
        mInflater = LayoutInflater.from(context);
        // mContext must be set before readPref runs below, because readPref opens the preferences
        // through it.
        mContext = context;

        dateCal = Calendar.getInstance();
        month = dateCal.get(Calendar.MONTH) + 1;
        // The stored selected date, in milliseconds, is read once here, so a later change to the
        // preference is seen only by a new adapter.
        theDate = new Date(readPref("selectedDate"));

        GridAdapter.yearList = yearList;
        // Flatten the per-month lists into a single list of days
        Integer monthIndex;
        Integer dayIndex;
        for (monthIndex = 0; monthIndex < GridAdapter.yearList.size(); monthIndex++) {
            ArrayList<DayTithiObject> MonthList = GridAdapter.yearList.get(monthIndex);
            for (dayIndex = 0; dayIndex < MonthList.size(); dayIndex++) {
                allObjectsList.add(MonthList.get(dayIndex));

            }
        }
    }

    /**
     * Reads a long from the CalendarCustomView preference file and returns a fixed default when
     * the key is absent; it relies on the static mContext, so an adapter must have been
     * constructed first.
     */
    public static Long readPref(String name) {
        SharedPreferences prefs = mContext.getSharedPreferences(CalendarCustomView.MY_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(name, 12345678910L);
    }

    /**
     * Highlights the static view when it shows d. The cell's day comes from dateCal, while the
     * month and year come from the displayed month in currentDate. Date.getMonth() is 0-based and
     * getYear() counts from 1900, hence the +1 and +1900.
     */
    public static void selectDate(Date d) {
        Integer month = d.getMonth() + 1;
        Integer year = d.getYear() + 1900;
        Integer day = d.getDate();
        Integer cellDay = dateCal.get(Calendar.DATE);
        Integer dateMonth = dateCal.get(Calendar.MONTH);
        int m = currentDate.get(Calendar.MONTH) + 1;
        int y = currentDate.get(Calendar.YEAR);

        TextView custom_text = (TextView) view.findViewById(R.id.custom_text);
        TextView t_id_2 = (TextView) view.findViewById(R.id.event_id2);
        TextView t_id = (TextView) view.findViewById(R.id.event_id);
        TextView t_id_3 = (TextView) view.findViewById(R.id.event_id3);
        TextView number1 = (TextView) view.findViewById(R.id.calendar_date_id);
        // If d is the 14th of the shown month, a trailing-row cell for the 14th of the next month
        // also passes this test; the grey-background check below rejects it, since getView paints
        // out-of-month cells grey.
        if (day.equals(cellDay) && month == m && year == y) {
            if (view != null) {
                Drawable background = view.getBackground();
                int color = Color.TRANSPARENT;
                if (background instanceof ColorDrawable)
                    color = ((ColorDrawable) background).getColor();
                if (color != mContext.getResources().getColor(R.color.tileBackgroundGrey)) {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                    t_id_2.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                    t_id.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                    t_id_3.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                    // Markers invert to white on the accent background so they stay visible; a
                    // record with panch_tithi other than "0" lights the event marker, and one with
                    // significance entries lights the third marker.
                    for (int a = 0; a < allObjectsList.size(); a++) {
                        DayTithiObject object = allObjectsList.get(a);
                        if (object.getDayOfMonth() == d.getDate() && object.getMonth() == d.getMonth() + 1 && object.getYear() == d.getYear() + 1900) {
                            Log.e("Object", object.getDay() + "/" + object.getMonth().toString());
                            custom_text.setText(object.getTithi());
                            if (!object.getPanch_tithi().equals("0")) {
                                t_id.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                            }
                            if (!object.getSignificanceArrayList().isEmpty()) {
                                t_id_3.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                            }
                        }
                    }

                    // White text contrasts with the accent background; getView resets both text
                    // colours on the next bind of a recycled cell.
                    number1.setTextColor(Color.WHITE);
                    custom_text.setTextColor(Color.WHITE);
                }

            }
        }
    }

    /**
     * Finds today's record, using the X fields left by getView, and hides the fragment's views
     * when it has no eighth day-chogadiya value; otherwise it only logs the match.
     */
    public static void setUpTodaysPieChart() {
        try {
            Integer dayValue = dayValueX;
            Integer monthValue = displayMonthX;
            Integer yearValue = displayYearX;
            Integer monthIndexValue;

            // Assumes yearList holds at least 12 month lists; a shorter list throws
            // IndexOutOfBoundsException, which lands in the catch below.
            for (monthIndexValue = 0; monthIndexValue < 12; monthIndexValue++) {
                ArrayList<DayTithiObject> MonthList = yearList.get(monthIndexValue);
                Integer dayIndexValue;
                for (dayIndexValue = 0; dayIndexValue < MonthList.size(); dayIndexValue++) {
                    DayTithiObject object = MonthList.get(dayIndexValue);

                    if (object == null) {
                        Log.e("Click", "null");
                    } else {
                        Integer month = object.getMonth();
                        Integer year = object.getYear();
                        Integer day = object.getDayOfMonth();
                        // String.valueOf(Object) turns a null Integer into "null" instead of
                        // unboxing it, so a missing value simply fails to match.
                        if (String.valueOf(dayValue).equals(String.valueOf(day)) && String.valueOf(monthValue).equals(String.valueOf(month)) && String.valueOf(yearValue).equals(String.valueOf(year))) {
                            // An empty eighth day-chogadiya value is treated as meaning the day
                            // has no timing data.
                            if (!object.getDay_chogadiya_8().equals("")) {
                                Log.e("Grid", "Setup 3");
                                Log.e("Grid", object.getDay_chogadiya_8());
                            } else {
                                Log.e("Grid", "Time 8 Null 3");
                                CalenderFragment.hideViews();

                            }


                            Log.e("Click", "It's a match !");
                            Log.e("Click", String.valueOf(dayValue));
                            Log.e("Click", String.valueOf(day));
                            Log.e("Click", String.valueOf(monthValue));
                            Log.e("Click", String.valueOf(month));
                            Log.e("Click", String.valueOf(yearValue));
                            Log.e("Click", String.valueOf(year));

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception in the scan toggles the fragment's active-time views instead of hiding
            // them.
            CalenderFragment.toggleActiveTimeVisibility();
        }
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // Position indexes monthlyDates directly; dateCal converts the Date into the 1-based month
        // and full year that the later comparisons use.
        final Date mDate = monthlyDates.get(position);
        dateCal.setTime(mDate);
        final Integer dayValue = dateCal.get(Calendar.DAY_OF_MONTH);


        displayMonth = dateCal.get(Calendar.MONTH) + 1;
        displayYear = dateCal.get(Calendar.YEAR);

        currentMonth = currentDate.get((Calendar.MONTH)) + 1;
        currentYear = currentDate.get(Calendar.YEAR);

        // view is static, so from here on selectDate and the rest of this method act on this cell.
        view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.single_cell_layout, parent, false);
            if (viewOnce) {
                // Once the first cell is laid out, the listener removes itself and passes the
                // measured height to CalenderFragment.resize.
                final ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Remove after the first run so it doesn't fire forever
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            viewWidth = view.getWidth();
                            viewHeight = view.getHeight();
                            CalenderFragment.resize(viewHeight);

                        }

                    });
                }
                viewOnce = false;


            }

        }
        TextView t_id = (TextView) view.findViewById(R.id.event_id);
        TextView t_id_2 = (TextView) view.findViewById(R.id.event_id2);
        TextView t_id_3 = (TextView) view.findViewById(R.id.event_id3);
        TextView custom_text = (TextView) view.findViewById(R.id.custom_text);
        // A recycled cell may still hold another date's tithi, markers and highlighted text colours.
        custom_text.setText("");
        custom_text.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        ((TextView) view.findViewById(R.id.calendar_date_id)).setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark2));
        // In-month cells get white backgrounds with accent markers, while other cells get grey
        // with white markers. That grey later serves as the "outside the shown month" flag in the
        // selected and today checks.
        if (displayMonth == currentMonth && displayYear == currentYear) {
            view.setBackgroundColor(Color.WHITE);
            t_id.setBackgroundColor(Color.WHITE);
            t_id_2.setBackgroundColor(Color.WHITE);
            t_id_3.setBackgroundColor(Color.WHITE);
            for (int a = 0; a < allObjectsList.size(); a++) {
                DayTithiObject object = allObjectsList.get(a);
                if (object.getDayOfMonth() == mDate.getDate() && object.getMonth() == mDate.getMonth() + 1 && object.getYear() == mDate.getYear() + 1900) {
                    Log.e("Object", object.getDay() + "/" + object.getMonth().toString());
                    custom_text.setText(object.getTithi());
                    if (!object.getPanch_tithi().equals("0")) {
                        t_id.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));

                    }
                    if (!object.getSignificanceArrayList().isEmpty()) {
                        t_id_3.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));

                    }
                }
            }
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.tileBackgroundGrey));
            t_id_2.setBackgroundColor(mContext.getResources().getColor(R.color.tileBackgroundGrey));
            t_id.setBackgroundColor(mContext.getResources().getColor(R.color.tileBackgroundGrey));
            t_id_3.setBackgroundColor(mContext.getResources().getColor(R.color.tileBackgroundGrey));
            for (int a = 0; a < allObjectsList.size(); a++) {
                DayTithiObject object = allObjectsList.get(a);
                if (object.getDayOfMonth() == mDate.getDate() && object.getMonth() == mDate.getMonth() + 1 && object.getYear() == mDate.getYear() + 1900) {
                    Log.e("Object", object.getDay() + "/" + object.getMonth().toString());
                    custom_text.setText(object.getTithi());
                    if (!object.getPanch_tithi().equals("0")) {
                        t_id.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                    }
                    if (!object.getSignificanceArrayList().isEmpty()) {
                        t_id_3.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                    }

                }
            }
        }

        // Re-registered on every bind; position is captured, so a recycled view acts on the date
        // it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the fragment's data before the search, so a date with no usable record
                // leaves nothing stale on screen.
                CalenderFragment.hideData();
                Date d = monthlyDates.get(position);
                Integer day = d.getDate();
                Integer month = d.getMonth() + 1;
                Integer year = d.getYear() + 1900;
                Integer monthIndex;
                Integer dayIndex;
                // check lets only the first matching record drive the pie chart, even if yearList
                // holds more than one record for the date.
                Boolean check = true;
                for (monthIndex = 0; monthIndex < 12; monthIndex++) {
                    ArrayList<DayTithiObject> MonthList = yearList.get(monthIndex);

                    for (dayIndex = 0; dayIndex < MonthList.size(); dayIndex++) {
                        DayTithiObject object = MonthList.get(dayIndex);

                        if (object == null) {
                            Log.e("Click", "null");
                            CalenderFragment.hideData();

                        } else {
                            Integer monthValue = object.getMonth();
                            Integer yearValue = object.getYear();
                            Integer dayValue = object.getDayOfMonth();

                            // Exceptions are caught per record, so the scan continues and the date
                            // still reaches CalendarCustomView.select.
                            try {
                                if (day.equals(dayValue) && month.equals(monthValue) && year.equals(yearValue) && check == true) {
                                    check = false;
                                    if (!object.getDay_chogadiya_8().equals("")) {
                                        CalenderFragment.setUpDayPieChart(object);
                                        Log.e("Grid", "Setup 2 " + object.getDay());

                                    } else {
                                        Log.e("Grid", "Time 8 Null 2");
                                        CalenderFragment.hideViews();
                                        HomeActivity.showSnackBar("No data available");


                                    }
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                                Log.e("Grid", "Setup null");
                                HomeActivity.showSnackBar("No data available");

                            }
                        }
                    }
                }
                // Runs after the search whatever it found, including when no record matched.
                CalendarCustomView.select(d);
            }
        });
        cellNumber = (TextView) view.findViewById(R.id.calendar_date_id);
        cellNumber.setText(String.valueOf(dayValue));
        // Called after this cell's background is set, so the selected-date accent overrides it;
        // dateCal now holds this cell's date.
        selectDate(theDate);
        Calendar calendar = Calendar.getInstance();
        // Today's cell is styled last, in blue, overriding a selected-date accent on the same
        // cell. When the grid shows the month before today, today can appear in the trailing row
        // and pass this date test, but its grey background keeps it unhighlighted and leaves the X
        // fields unset.
        if (dayValue == calendar.get(Calendar.DAY_OF_MONTH) && displayMonth == (calendar.get(Calendar.MONTH) + 1) && displayYear == calendar.get(Calendar.YEAR)) {
            if (view != null) {
                Drawable background = view.getBackground();
                int color = Color.TRANSPARENT;
                if (background instanceof ColorDrawable)
                    color = ((ColorDrawable) background).getColor();
                if (color != mContext.getResources().getColor(R.color.tileBackgroundGrey)) {
                    dayValueX = dayValue;
                    displayMonthX = displayMonth;
                    displayYearX = displayYear;
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
                    t_id_2.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
                    t_id.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
                    t_id_3.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
                    TextView number = (TextView) view.findViewById(R.id.calendar_date_id);
                    number.setTextColor(Color.WHITE);
                    custom_text.setTextColor(Color.WHITE);
                    // As in selectDate, the markers turn white so they remain visible on the blue
                    // background.
                    for (int a = 0; a < allObjectsList.size(); a++) {
                        DayTithiObject object = allObjectsList.get(a);
                        if (object.getDayOfMonth() == mDate.getDate() && object.getMonth() == mDate.getMonth() + 1 && object.getYear() == mDate.getYear() + 1900) {
                            custom_text.setText(object.getTithi());
                            if (!object.getPanch_tithi().equals("0")) {
                                t_id.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                            }
                            if (!object.getSignificanceArrayList().isEmpty()) {
                                t_id_3.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                            }
                        }
                    }
                }

            }
        } else {
            cellNumber.setText(String.valueOf(dayValue));
        }
        return view;
    }

    /**
     * The superclass was constructed without items, so count, item and position are all answered
     * from monthlyDates.
     */
    @Override
    public int getCount() {
        return monthlyDates.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return monthlyDates.get(position);
    }

    @Override
    public int getPosition(Object item) {
        // indexOf uses Date.equals, so any Date with the same millisecond value finds its cell; it
        // returns -1 when the date is not in the grid.
        return monthlyDates.indexOf(item);
    }


}
