/*
 * Hosts the four-tab main screen: a TabLayout drives a ViewPager fed by HomePageTabAdapter, and
 * each tab selection changes the custom title text and the visibility and click target of the
 * title image. onCreate sets up the toolbar, subscribes to the shared push topic, sends the
 * current instance token to the server and asks for storage and camera permissions. It then jumps
 * to a page or opens another screen when the launch intent carries a position or a notification
 * type. Static fields hold the context, coordinator layout and snackbar so that static helpers can
 * show messages. onCreate resets those fields each time it runs. A nested task downloads calendar
 * data, writes it month by month to the local database and reloads the cached day list.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Iterator;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    ViewPager viewPager;
    public String currentFragment = "";
    /**
     * Index of the last selected tab. The end of each onTabSelected call writes it, and it starts
     * at 0 to match the pager's first page.
     */
    Integer tab_postion = 0;
    /**
     * Set in onCreate from the cl_home view. showSnackBar depends on it, so a call made before any
     * onCreate has run finds it null.
     */
    static CoordinatorLayout coordinatorLayout;
    static Snackbar snackbar;
    static Intent intent;
    /**
     * Set true in onStart and false in onStop, so it is true only while this screen is started.
     */
    static boolean active = false;
    /**
     * The most recently created HomeActivity, held statically so that noInternet can build a Toast
     * without a context from the caller.
     */
    static Context mContext;
    EventsFragment2 eventsFragment2;
    LoginSessionManager loginSessionManager;
    static ImageView imageview_title, imageview_switch;
    TextView title_Text;
    CardView fab_card;
    ImageView fab_add;
    Boolean home = false;

    /**
     * onPreExecute of fetchCalenderData calls clearTables on this helper, so it must be assigned
     * before that task runs.
     */
    static NewDataBaseHelper databaseHelper;
    /**
     * Cleared when a calendar fetch starts and replaced by the database's full day list when the
     * fetch finishes, so it is empty in between.
     */
    static ArrayList<ArrayList> dayTithiObjects = new ArrayList<>();
    /**
     * One list of days is appended per month found in the calendar response, and nothing in this
     * class clears it.
     */
    static ArrayList<ArrayList> monthsOfYear = new ArrayList<>();

    static NetworkChangeReceiver mNetworkReceiver;
    /**
     * Guard for noInternet, so at most one toast is shown in each five-second window.
     */
    static Boolean showingToast = false;

    /**
     * Shows a short message on the home layout. Each call replaces the shared snackbar reference,
     * so only the latest snackbar is held.
     */
    public static void showSnackBar(String msg) {

        snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }


    /**
     * Debounces the offline message: the first call shows the toast and sets the flag, and later
     * calls are ignored until the delayed runnable clears the flag 5000 ms later. For example,
     * calls at 0 s, 2 s and 6 s show the toast at 0 s and 6 s only.
     */
    public static void noInternet() {
        if (!showingToast) {
            showingToast = true;
            Toast.makeText(mContext, "Please connect to the internet", Toast.LENGTH_SHORT).show();
            Log.e("Broadcast", "No internet");
            // new Handler() binds to the calling thread's looper, so this method has to be called
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    showingToast = false;

                }
            }, 5 * 1000);
        }
    }

    /**
     * Waits one second, then asks the events and videos fragments to reload through their static
     * refresh methods. Calls are not merged, so two quick calls trigger two reloads of each.
     */
    public static void refresh() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventsFragment2.refresh();
                VideosFragment.refresh();

            }
        }, 1 * 1000);

    }

    /**
     * Opens the system app-details settings page for this package, where the user can change
     * permissions. A null activity returns without doing anything.
     */
    public static void startInstalledAppDetailsActivity(final Activity context) {

        if (context == null) {
            return;
        }

        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loginSessionManager = new LoginSessionManager(this);
        // The static context and intent are overwritten on every creation, so after a recreate
        // they refer to the new instance.
        mContext = this;
        intent = getIntent();
        // The receiver is created here and registered by registerNetworkBroadcastForNougat at the
        // end of onCreate. onDestroy unregisters it.
        mNetworkReceiver = new NetworkChangeReceiver();
        eventsFragment2 = new EventsFragment2();

        // Every install joins the shared "all" topic, so messages sent to that topic reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        // getToken can return null before a token exists. In that case nothing is sent to the
        // server here, and only the null is logged.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            new ServerConnector(this).sendTokenToServer(token);
        }

        Log.d("Token", "InstanceID token: " + token);


        final String packageName = getPackageName();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));

        // One request for all three: a request made while another is showing is cancelled.
        ActivityCompat.requestPermissions(HomeActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                4);


        getSupportActionBar().setTitle(R.string.app_name);


        // Without DISPLAY_SHOW_TITLE the standard title is hidden and custom_titlebar is shown in
        // its place, beside the home button that opens Dashboard. title_Text below comes from that
        // layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom title layout has to be in place before findViewById(R.id.title) runs below,
        // because title_Text is looked up after this call.
        getSupportActionBar().setCustomView(R.layout.custom_titlebar);
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/HelveticaNeue.ttf", true);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // This tab order must match the positions in HomePageTabAdapter.getItem and in the
        // onTabSelected branches: 0 Home, 1 Events, 2 Videos, 3 More.
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("Events"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("More"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        fab_card = (CardView) findViewById(R.id.fab_card);
        imageview_title = (ImageView) findViewById(R.id.imageview_title);
        // Hidden at start because the first page, Home, shows no add image. onTabSelected turns it
        // on or off for each tab.
        imageview_title.setVisibility(View.GONE);
        imageview_switch = (ImageView) findViewById(R.id.imageview_switch);
        title_Text = (TextView) findViewById(R.id.title);


        viewPager = (ViewPager) findViewById(R.id.pager);


        // The page count comes from the tab count, four here, so pages and tabs match one to one.
        final HomePageTabAdapter adapter = new HomePageTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The "position" extra picks the starting page. -1 means the extra is absent, and the
        // pager stays on page 0.
        int index = getIntent().getIntExtra("position", -1);
        if (index != -1) {
            viewPager.setCurrentItem(index);
        }


        // With a limit of 4 and only four pages, every page is within range of the current one.
        // Each fragment therefore stays alive once built, and switching tabs does not recreate it.
        viewPager.setOffscreenPageLimit(4);
        // Swipes move the tab indicator through this listener, and tab taps move the pager in
        // onTabSelected. Together they keep the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Each branch sets the title text, the visibility of the add image and its click target
        // for that page. Each selection replaces the click listener, so a tap always opens the add
        // screen for the tab that is currently selected.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // The More page hides the whole action bar. Each of the other branches calls
                // show(), so leaving More brings the bar back.
                if (tab.getPosition() == 3) {
                    getSupportActionBar().hide();
                    imageview_title.setVisibility(View.VISIBLE);

                } else if (tab.getPosition() == 0) {
                    title_Text.setText("Sudha park");
                    imageview_switch.setVisibility(View.GONE);
                    imageview_title.setVisibility(View.GONE);
                    getSupportActionBar().show();
                } else if (tab.getPosition() == 1) {
                    title_Text.setText("Events");
                    // Login state is checked on each selection, so logging in or out takes effect
                    // the next time this tab is picked. Only logged-in users get the image that
                    // opens AddEventActivity.
                    if (loginSessionManager.isUserLoggedIn()) {
                        imageview_title.setVisibility(View.VISIBLE);
                        imageview_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(HomeActivity.this, AddEventActivity.class));

                            }
                        });
                    } else {
                        imageview_title.setVisibility(View.GONE);
                    }
                    getSupportActionBar().show();
                } else if (tab.getPosition() == 2) {

                    // Same rule as Events: the add image appears only for a logged-in user, and
                    // here it opens AddVideoActivity.
                    if (loginSessionManager.isUserLoggedIn()) {
                        imageview_title.setVisibility(View.VISIBLE);
                        imageview_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(HomeActivity.this, AddVideoActivity.class));

                            }
                        });
                    } else {
                        imageview_title.setVisibility(View.GONE);
                    }
                    title_Text.setText("Videos");
                    getSupportActionBar().show();
                } else if (tab.getPosition() == 4) {
                    imageview_title.setVisibility(View.VISIBLE);
                    title_Text.setText("More");
                    getSupportActionBar().show();
                }

                // Saved after the branches run, so it holds the new position even for a position
                // that matches no branch.
                tab_postion = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });


        // Assigned only after the tab setup. Until this line runs, showSnackBar uses the layout of
        // a previous instance, or null if there was none.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_home);

        // When the launch intent carries a "type" extra, setFragmentFromNotification routes by it.
        // Any exception from reading the extras or from routing is swallowed, so a bad extra
        // leaves the screen on its current page.
        if (getIntent().getExtras() != null) {
            try {
                if (getIntent().getExtras().get("type") != null) {
                    setFragmentFromNotification(getIntent().getExtras().get("type").toString());
                }
            } catch (Exception e) {
            }

        }

        // getIntExtra defaults to 0 here, so an absent extra skips this block. For position 1 the
        // events list is refreshed, and the pager moves to page 0 and then to page 1. The page
        // therefore changes even when page 1 was already current from the earlier setCurrentItem.
        if (getIntent().getIntExtra("position", 0) == 1) {
            EventsFragment2.refresh();
            viewPager.setCurrentItem(0);

            viewPager.setCurrentItem(1);
        }

        // Registration is the last step of onCreate, after the receiver and the views are set up.
        registerNetworkBroadcastForNougat();


    }

    /**
     * Refreshes the calendar cache in three phases. onPreExecute, on the UI thread, empties the
     * in-memory list and the database tables. doInBackground downloads and parses the data and
     * inserts each month. onPostExecute reloads every stored day. The class is static, so it
     * reaches shared data only through the activity's static fields.
     */
    private static class fetchCalenderData extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Everything is cleared before the download starts. If the download or the parse later
            // fails, the tables are left empty or only partly filled.
            dayTithiObjects.clear();
            databaseHelper.clearTables();



        }

        @Override
        protected Void doInBackground(Void... voids) {


            // Declared outside the loops so that the catch below can log the month index reached
            // when parsing stopped.
            Integer i = 0;

            try {


                String calenderData = ApiCall.invokeHomePageCategories(Constants.API_CALENDER_DATA, 1);



                try {

                    // The response is a JSON object keyed by year. Each year is keyed by month
                    // number as a string, each month by day number, and each day holds a "details"
                    // object and a "significance" array.
                    JSONObject calenderObject = new JSONObject(calenderData);

                    Iterator<String> keys = calenderObject.keys();

                    while (keys.hasNext()) {

                        String key = keys.next();

                        // Only keys whose values are JSON objects are treated as years, and other
                        // values are skipped. Such a key must parse as an integer, because
                        // Integer.valueOf turns it into the year further down.
                        if (calenderObject.get(key) instanceof JSONObject) {

                            Log.e("Key", key);

                            JSONObject yearObject = calenderObject.getJSONObject(key);

                            // Months are probed by number, not by iterating over the keys. They
                            // are therefore handled in order 1 to 12, and other keys under a year
                            // are ignored.
                            for (i = 1; i <= 12; i = i + 1) {

                                if (yearObject.has(i.toString())) {

                                    JSONObject monthObject = yearObject.getJSONObject(i.toString());


                                    ArrayList<DayTithiObject> monthArrayList = new ArrayList<DayTithiObject>();

                                    // Days 1 to 31 are probed the same way. A day the month lacks,
                                    // such as 31 in a 30-day month, is skipped.
                                    for (Integer j = 1; j <= 31; j = j + 1) {

                                        if (monthObject.has(j.toString())) {

                                            JSONObject dayObj = monthObject.getJSONObject(j.toString());
                                            // getJSONObject and getJSONArray throw when a field is
                                            // absent. A day without "details" or "significance"
                                            // therefore ends the whole parse, and months inserted
                                            // before it stay in the database.
                                            JSONObject dayDetailsObject = dayObj.getJSONObject("details");

                                            JSONArray significanceObjectArray = dayObj.getJSONArray("significance");

                                            ArrayList<DaySignificanceObject> significanceObjectsArrayLIst = new ArrayList<DaySignificanceObject>();

                                            // Each significance entry must have both text fields,
                                            // because getString throws on a missing key. The list
                                            // keeps the order of the JSON array.
                                            for (Integer k = 0; k < significanceObjectArray.length(); k = k + 1) {


                                                JSONObject significanceObject = significanceObjectArray.getJSONObject(k);
                                                DaySignificanceObject daySignificanceObject = new DaySignificanceObject();

                                                daySignificanceObject.setImportance_text_e(significanceObject.getString("importance_text_e"));
                                                daySignificanceObject.setImportance_text_g(significanceObject.getString("importance_text_g"));

                                                significanceObjectsArrayLIst.add(daySignificanceObject);

                                            }

                                            DayTithiObject dayTithiObject = new DayTithiObject();
                                            dayTithiObject.setSignificanceArrayList(significanceObjectsArrayLIst);
                                            // Year, month and day of month come from the JSON
                                            // keys, not from the details object. For example, day
                                            // key "5" under month key "3" gives month 3 and day of
                                            // month 5.
                                            dayTithiObject.setYear(Integer.valueOf(key));
                                            // Every details field below is read with getString, so
                                            // each day must carry all of these keys. A single
                                            // missing key jumps to the inner catch.
                                            dayTithiObject.setDay(dayDetailsObject.getString("day"));
                                            dayTithiObject.setMonth(i);
                                            Log.e("String i", i.toString());


                                            dayTithiObject.setDayOfMonth(j);

                                            dayTithiObject.setTithi(dayDetailsObject.getString("tithi"));
                                            dayTithiObject.setTithi_month(dayDetailsObject.getString("tithi_month"));

                                            dayTithiObject.setTithi_type(dayDetailsObject.getString("tithi_type"));
                                            dayTithiObject.setPanch_tithi(dayDetailsObject.getString("panch_tithi"));

                                            dayTithiObject.setTime_sunrise(dayDetailsObject.getString("time_sunrise"));
                                            dayTithiObject.setTime_sunset(dayDetailsObject.getString("time_sunset"));
                                            dayTithiObject.setTime_navkarshi(dayDetailsObject.getString("time_navkarshi"));

                                            dayTithiObject.setTime_poshi(dayDetailsObject.getString("time_poshi"));
                                            dayTithiObject.setTime_sadhPorshi(dayDetailsObject.getString("time_sadhPorshi"));
                                            dayTithiObject.setTime_purimaddh(dayDetailsObject.getString("time_purimaddh"));

                                            dayTithiObject.setTime_avaddh(dayDetailsObject.getString("time_avaddh"));
                                            dayTithiObject.setTime_chovihar(dayDetailsObject.getString("time_chovihar"));

                                            dayTithiObject.setDay_chogadiya_1(dayDetailsObject.getString("day_chogadiya_1"));
                                            dayTithiObject.setDay_chogadiya_time_1(dayDetailsObject.getString("day_chogadiya_time_1"));

                                            dayTithiObject.setDay_chogadiya_2(dayDetailsObject.getString("day_chogadiya_2"));
                                            dayTithiObject.setDay_chogadiya_time_2(dayDetailsObject.getString("day_chogadiya_time_2"));

                                            dayTithiObject.setDay_chogadiya_3(dayDetailsObject.getString("day_chogadiya_3"));
                                            dayTithiObject.setDay_chogadiya_time_3(dayDetailsObject.getString("day_chogadiya_time_3"));

                                            dayTithiObject.setDay_chogadiya_4(dayDetailsObject.getString("day_chogadiya_4"));
                                            dayTithiObject.setDay_chogadiya_time_4(dayDetailsObject.getString("day_chogadiya_time_4"));

                                            dayTithiObject.setDay_chogadiya_5(dayDetailsObject.getString("day_chogadiya_5"));
                                            dayTithiObject.setDay_chogadiya_time_5(dayDetailsObject.getString("day_chogadiya_time_5"));

                                            dayTithiObject.setDay_chogadiya_6(dayDetailsObject.getString("day_chogadiya_6"));
                                            dayTithiObject.setDay_chogadiya_time_6(dayDetailsObject.getString("day_chogadiya_time_6"));

                                            dayTithiObject.setDay_chogadiya_7(dayDetailsObject.getString("day_chogadiya_7"));
                                            dayTithiObject.setDay_chogadiya_time_7(dayDetailsObject.getString("day_chogadiya_time_7"));

                                            dayTithiObject.setDay_chogadiya_8(dayDetailsObject.getString("day_chogadiya_8"));
                                            dayTithiObject.setDay_chogadiya_time_8(dayDetailsObject.getString("day_chogadiya_time_8"));


                                            dayTithiObject.setNight_chogadiya_1(dayDetailsObject.getString("night_chogadiya_1"));
                                            dayTithiObject.setNight_chogadiya_time_1(dayDetailsObject.getString("night_chogadiya_time_1"));

                                            dayTithiObject.setNight_chogadiya_2(dayDetailsObject.getString("night_chogadiya_2"));
                                            dayTithiObject.setNight_chogadiya_time_2(dayDetailsObject.getString("night_chogadiya_time_2"));

                                            dayTithiObject.setNight_chogadiya_3(dayDetailsObject.getString("night_chogadiya_3"));
                                            dayTithiObject.setNight_chogadiya_time_3(dayDetailsObject.getString("night_chogadiya_time_3"));

                                            dayTithiObject.setNight_chogadiya_4(dayDetailsObject.getString("night_chogadiya_4"));
                                            dayTithiObject.setNight_chogadiya_time_4(dayDetailsObject.getString("night_chogadiya_time_4"));

                                            dayTithiObject.setNight_chogadiya_5(dayDetailsObject.getString("night_chogadiya_5"));
                                            dayTithiObject.setNight_chogadiya_time_5(dayDetailsObject.getString("night_chogadiya_time_5"));

                                            dayTithiObject.setNight_chogadiya_6(dayDetailsObject.getString("night_chogadiya_6"));
                                            dayTithiObject.setNight_chogadiya_time_6(dayDetailsObject.getString("night_chogadiya_time_6"));

                                            dayTithiObject.setNight_chogadiya_7(dayDetailsObject.getString("night_chogadiya_7"));
                                            dayTithiObject.setNight_chogadiya_time_7(dayDetailsObject.getString("night_chogadiya_time_7"));

                                            dayTithiObject.setNight_chogadiya_8(dayDetailsObject.getString("night_chogadiya_8"));
                                            dayTithiObject.setNight_chogadiya_time_8(dayDetailsObject.getString("night_chogadiya_time_8"));

                                            monthArrayList.add(dayTithiObject);


                                        }

                                    }





                                    // Each month is written to the database as soon as it is
                                    // parsed, with one insert call per month. It is also appended
                                    // to monthsOfYear.
                                    databaseHelper.insertDailyTithis(monthArrayList);
                                    monthsOfYear.add(monthArrayList);


                                } else {

                                    // A year that lacks a month number only logs that index and
                                    // goes on to the next month.
                                    Log.e("String", "Exception at i " + i.toString());


                                }

                            }

                        }
                    }


                } catch (Exception e) {
                    // The inner catch stops parsing at the first bad value but lets the task end
                    // normally. onPostExecute then reloads whatever months were inserted before
                    // the failure.
                    e.printStackTrace();
                    Log.e("String", "Exception at " + i.toString());
                }




            }catch (Exception e)
            {
                // This covers failures of the API call itself. Returning null still lets
                // onPostExecute run, and it reloads the tables that onPreExecute emptied.
                e.printStackTrace();
                return null;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the UI thread after the background work and replaces the list reference with
            // a fresh read of every stored day.
            dayTithiObjects = databaseHelper.getAllDaystithis();
        }
    }

    /**
     * Routes by notification type with exact, case-sensitive matching. "event" opens the single
     * event screen with the "extra" value as event_id and a fromNotification flag. "video"
     * switches the pager to page 2. "SMS" opens the SMS list. Any other value does nothing.
     */
    public void setFragmentFromNotification(String type) {

        if (type.equals("event")) {

            // toString on the "extra" value throws when that extra is absent. The try in onCreate
            // catches it, so no event screen opens.
            startActivity(new Intent(HomeActivity.this, SingleEventActivity.class).putExtra("event_id", getIntent().getExtras().get("extra").toString()).putExtra("fromNotification", true));

        } else if (type.equals("video")) {

            viewPager.setCurrentItem(2);

        } else if (type.equals("SMS")) {

            startActivity(new Intent(HomeActivity.this, SMSListingActivity.class));

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        active = true;

        // Posted with a 500 ms delay on every start, so createViews runs after the current
        // lifecycle callbacks have returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CalenderFragment.createViews();
            }
        }, 1 * 500);
    }


    /**
     * Registers the connectivity receiver in code on API M and above, and both branches use the
     * same filter, so N and later behave as M does. Below M this method registers nothing.
     */
    private void registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    protected void unregisterNetworkChanges() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, as happens below API M. The exception is caught and logged.
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop, so the flag is true only between onStart and onStop.
        active = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate. Both happen once per activity
        // instance.
        unregisterNetworkChanges();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and nothing else happens.
            return true;
        }

        // The toolbar's home button, enabled by DISPLAY_HOME_AS_UP, starts Dashboard instead of
        // finishing this screen.
        if (id == android.R.id.home) {
            startActivity(new Intent(HomeActivity.this, Dashboard.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }




}
