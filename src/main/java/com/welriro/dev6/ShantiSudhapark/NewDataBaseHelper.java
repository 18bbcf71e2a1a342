/*
 * Stores one row of calendar data per day in a single SQLite table and reads the rows back grouped
 * by calendar month. The helper creates the table the first time the database is opened. When the
 * schema version rises, it drops and recreates the table, which discards every stored row.
 * insertDailyTithis flattens each DayTithiObject into text columns and serialises its significance
 * list to JSON with the shared Gson instance; getAllDaystithis reverses that mapping and sorts the
 * rebuilt objects into twelve month lists. checkIfEmpty and clearTables let callers decide whether
 * to refill the table, and because the table has no key or unique constraint, inserting the same
 * list twice stores every day twice.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * SQLiteOpenHelper subclass that owns the TITHIS table; the connection is opened lazily by
 * getWritableDatabase or getReadableDatabase, not by the constructor.
 */
public class NewDataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "MyDb";
    /**
     * Raising this number makes the platform call onUpgrade on devices that already have the
     * database, and onUpgrade deletes all stored days.
     */
    private static final int DATABASE_VERSION = 4;
    /**
     * Only table this helper creates, queries or clears.
     */
    private final String TABLE_TITHIS = "TITHIS";

    /**
     * Column names; the read path looks every column up by name, so renaming one here without
     * bumping the version leaves existing tables with the old name and getColumnIndex cannot find
     * the new one.
     */
    private static final String KEY_MONTH = "month";
    private static final String KEY_YEAR = "year";
    private static final String KEY_DAY_MONTH = "day_of_month";
    private static final String KEY_DAY = "day";
    private static final String KEY_TITHI = "tithi";
    private static final String KEY_TITHI_MONTH = "tithi_month";
    private static final String KEY_TITHI_TYPE = "tithi_type";
    private static final String KEY_PANCH = "panch_tithi";
    private static final String KEY_TIME_AVADDH = "time_avaddh";
    private static final String KEY_TIME_NAVKARSHI = "time_navkarshi";
    private static final String KEY_TIME_POSHI = "time_poshi";
    /**
     * Column and getter spellings differ here from the constant name, but only the string value
     * reaches the database.
     */
    private static final String KEY_TIME_SADHPOSHI = "time_sadhPorshi";
    private static final String KEY_TIME_CHOVIHAR = "time_chovihar";
    private static final String KEY_TIME_SUNRISE = "time_sunrise";
    private static final String KEY_TIME_SUNSET = "time_sunset";
    private static final String KEY_TIME_PURIMADDH = "time_purimaddh";
    /**
     * Holds the whole significance list as one JSON string; SQLite does not enforce the
     * VARCHAR(100) length, so longer JSON is stored intact.
     */
    private static final String KEY_DAY_SIGNIFICANCE_ARRAY = "day_significance";

    /**
     * Each day slot has a pair of columns, one from the chogadiya getter and one from its matching
     * time getter, numbered 1 to 8, with a parallel set of eight night pairs below.
     */
    private static final String KEY_DAY_CHOGADIYA_1= "day_chogadiya_1";
    private static final String KEY_DAY_CHOGHADIYA_TIME_1 = "day_chogadiya_time_1";

    private static final String KEY_DAY_CHOGADIYA_2= "day_chogadiya_2";
    private static final String KEY_DAY_CHOGHADIYA_TIME_2 = "day_chogadiya_time_2";

    private static final String KEY_DAY_CHOGADIYA_3= "day_chogadiya_3";
    private static final String KEY_DAY_CHOGHADIYA_TIME_3 = "day_chogadiya_time_3";

    private static final String KEY_DAY_CHOGADIYA_4= "day_chogadiya_4";
    private static final String KEY_DAY_CHOGHADIYA_TIME_4 = "day_chogadiya_time_4";

    private static final String KEY_DAY_CHOGADIYA_5= "day_chogadiya_5";
    private static final String KEY_DAY_CHOGHADIYA_TIME_5 = "day_chogadiya_time_5";

    private static final String KEY_DAY_CHOGADIYA_6= "day_chogadiya_6";
    private static final String KEY_DAY_CHOGHADIYA_TIME_6 = "day_chogadiya_time_6";

    private static final String KEY_DAY_CHOGADIYA_7= "day_chogadiya_7";
    private static final String KEY_DAY_CHOGHADIYA_TIME_7 = "day_chogadiya_time_7";

    private static final String KEY_DAY_CHOGADIYA_8= "day_chogadiya_8";
    private static final String KEY_DAY_CHOGHADIYA_TIME_8 = "day_chogadiya_time_8";


    private static final String KEY_NIGHT_CHOGADIYA_1= "night_chogadiya_1";
    private static final String KEY_NIGHT_CHOGHADIYA_TIME_1 = "night_chogadiya_time_1";

    private static final String KEY_NIGHT_CHOGADIYA_2= "night_chogadiya_2";
    private static final String KEY_NIGHT_CHOGHADIYA_TIME_2 = "night_chogadiya_time_2";

    private static final String KEY_NIGHT_CHOGADIYA_3= "night_chogadiya_3";
    private static final String KEY_NIGHT_CHOGHADIYA_TIME_3 = "night_chogadiya_time_3";

    private static final String KEY_NIGHT_CHOGADIYA_4= "night_chogadiya_4";
    private static final String KEY_NIGHT_CHOGHADIYA_TIME_4 = "night_chogadiya_time_4";

    private static final String KEY_NIGHT_CHOGADIYA_5= "night_chogadiya_5";
    private static final String KEY_NIGHT_CHOGHADIYA_TIME_5 = "night_chogadiya_time_5";

    private static final String KEY_NIGHT_CHOGADIYA_6= "night_chogadiya_6";
    private static final String KEY_NIGHT_CHOGHADIYA_TIME_6 = "night_chogadiya_time_6";

    private static final String KEY_NIGHT_CHOGADIYA_7= "night_chogadiya_7";
    private static final String KEY_NIGHT_CHOGHADIYA_TIME_7 = "night_chogadiya_time_7";

    private static final String KEY_NIGHT_CHOGADIYA_8= "night_chogadiya_8";
    private static final String KEY_NIGHT_CHOGHADIYA_TIME_8 = "night_chogadiya_time_8";


    /**
     * Shared by insertDailyTithis and getAllDaystithis so that the JSON written for the
     * significance list is parsed back with the same Gson settings.
     */
    Gson gson;
    // Constructor:
    public NewDataBaseHelper(Context context) {
        // Passing null as the cursor factory uses the default cursors; nothing is opened on disk
        // until a database is first requested.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        gson = new Gson();
    }
    // Create table with column names
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column, numeric ones included, is declared VARCHAR, which gives TEXT affinity, so
        // month, year and day of month come back as strings and the read path parses them with
        // Integer.valueOf. Column order does not matter to the rest of the class, since reads and
        // writes both go by name.
        String tithis = "CREATE TABLE " + TABLE_TITHIS + " ("  + KEY_MONTH  + " VARCHAR(100)," +
                KEY_YEAR + " VARCHAR(100)," +
                KEY_DAY_MONTH + " VARCHAR(100)," +
                KEY_DAY + " VARCHAR(100)," +
                KEY_TITHI + " VARCHAR(100)," +
                KEY_TITHI_MONTH + " VARCHAR(100)," +
                KEY_TITHI_TYPE + " VARCHAR(100)," +
                KEY_PANCH + " VARCHAR(100)," +
                KEY_TIME_SUNRISE + " VARCHAR(100)," +
                KEY_TIME_SUNSET + " VARCHAR(100)," +
                KEY_TIME_NAVKARSHI + " VARCHAR(100)," +
                KEY_TIME_POSHI + " VARCHAR(100)," +
                KEY_TIME_SADHPOSHI + " VARCHAR(100)," +
                KEY_TIME_PURIMADDH + " VARCHAR(100)," +
                KEY_TIME_AVADDH + " VARCHAR(100)," +
                KEY_TIME_CHOVIHAR + " VARCHAR(100)," +
                KEY_DAY_CHOGADIYA_1 + " VARCHAR(100)," +
                KEY_DAY_CHOGHADIYA_TIME_1 + " VARCHAR(100)," +
                KEY_DAY_CHOGADIYA_2 + " VARCHAR(100)," +
                KEY_DAY_CHOGHADIYA_TIME_2 + " VARCHAR(100)," +
                KEY_DAY_CHOGADIYA_3 + "  VARCHAR(100)," +
                KEY_DAY_CHOGHADIYA_TIME_3 + " VARCHAR(100)," +
                KEY_DAY_CHOGADIYA_4 + " VARCHAR(100)," +
                KEY_DAY_CHOGHADIYA_TIME_4 + " VARCHAR(100)," +
                KEY_DAY_CHOGADIYA_5 + " VARCHAR(100)," +
                KEY_DAY_CHOGHADIYA_TIME_5 + " VARCHAR(100)," +
                KEY_DAY_CHOGADIYA_6 + " VARCHAR(100)," +
                KEY_DAY_CHOGHADIYA_TIME_6 + " VARCHAR(100)," +
                KEY_DAY_CHOGADIYA_7 + " VARCHAR(100)," +
                KEY_DAY_CHOGHADIYA_TIME_7 + " VARCHAR(100)," +
                KEY_DAY_CHOGADIYA_8 + " VARCHAR(100)," +
                KEY_DAY_CHOGHADIYA_TIME_8 + " VARCHAR(100)," +

                KEY_NIGHT_CHOGADIYA_1 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGHADIYA_TIME_1 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGADIYA_2 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGHADIYA_TIME_2 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGADIYA_3 + "  VARCHAR(100)," +
                KEY_NIGHT_CHOGHADIYA_TIME_3 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGADIYA_4 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGHADIYA_TIME_4 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGADIYA_5 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGHADIYA_TIME_5 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGADIYA_6 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGHADIYA_TIME_6 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGADIYA_7 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGHADIYA_TIME_7 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGADIYA_8 + " VARCHAR(100)," +
                KEY_NIGHT_CHOGHADIYA_TIME_8 + " VARCHAR(100),"+

                KEY_DAY_SIGNIFICANCE_ARRAY + " VARCHAR(100))";
        // Runs once, when the database file is first created, or again from onUpgrade after the
        // drop.
        db.execSQL(tithis);
    }

    /**
     * Ignores both version numbers and always rebuilds an empty table, so after any upgrade
     * checkIfEmpty reports true until the data is inserted again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TITHIS);
        onCreate(db);
    }
    /**
     * Deletes every row but keeps the table and its columns, so insertDailyTithis can be called
     * right after without recreating anything.
     */
    public void clearTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_TITHIS);
    }
    /**
     * Writes one row per list element in list order. Each insert stands alone with no surrounding
     * transaction, so a row that fails leaves the rows before it stored and the loop goes on with
     * the next. A null list throws from size() outside the try, and an empty list writes nothing.
     */
    public void insertDailyTithis(ArrayList<DayTithiObject> daytithis) {
        SQLiteDatabase db = getWritableDatabase();
        for(int i =0 ; i<daytithis.size();i++) {
            // The try wraps a single day, so a getter that throws costs only that day's row.
            try {
                ContentValues cv = new ContentValues();
                // Month, year and day of month are read back with Integer.valueOf, so they must be
                // stored as decimal numbers for the row to load; with TEXT affinity, the value 3
                // is stored as the text 3.
                cv.put(KEY_MONTH, daytithis.get(i).getMonth());
                cv.put(KEY_YEAR, daytithis.get(i).getYear());
                cv.put(KEY_DAY_MONTH, daytithis.get(i).getDayOfMonth());
                cv.put(KEY_DAY, daytithis.get(i).getDay());
                cv.put(KEY_TITHI, daytithis.get(i).getTithi());
                cv.put(KEY_TITHI_MONTH, daytithis.get(i).getTithi_month());
                cv.put(KEY_TITHI_TYPE, daytithis.get(i).getTithi_type());
                cv.put(KEY_PANCH, daytithis.get(i).getPanch_tithi());
                cv.put(KEY_TIME_SUNRISE, daytithis.get(i).getTime_sunrise());
                cv.put(KEY_TIME_SUNSET, daytithis.get(i).getTime_sunset());
                cv.put(KEY_TIME_NAVKARSHI, daytithis.get(i).getTime_navkarshi());
                cv.put(KEY_TIME_POSHI, daytithis.get(i).getTime_poshi());
                cv.put(KEY_TIME_SADHPOSHI, daytithis.get(i).getTime_sadhPorshi());
                cv.put(KEY_TIME_PURIMADDH, daytithis.get(i).getTime_purimaddh());
                cv.put(KEY_TIME_AVADDH, daytithis.get(i).getTime_avaddh());
                cv.put(KEY_TIME_CHOVIHAR, daytithis.get(i).getTime_chovihar());

                // Day slot pairs, written in the same numbering as the column constants.
                cv.put(KEY_DAY_CHOGADIYA_1, daytithis.get(i).getDay_chogadiya_1());
                cv.put(KEY_DAY_CHOGHADIYA_TIME_1, daytithis.get(i).getDay_chogadiya_time_1());
                cv.put(KEY_DAY_CHOGADIYA_2, daytithis.get(i).getDay_chogadiya_2());
                cv.put(KEY_DAY_CHOGHADIYA_TIME_2, daytithis.get(i).getDay_chogadiya_time_2());
                cv.put(KEY_DAY_CHOGADIYA_3, daytithis.get(i).getDay_chogadiya_3());
                cv.put(KEY_DAY_CHOGHADIYA_TIME_3, daytithis.get(i).getDay_chogadiya_time_3());
                cv.put(KEY_DAY_CHOGADIYA_4, daytithis.get(i).getDay_chogadiya_4());
                cv.put(KEY_DAY_CHOGHADIYA_TIME_4, daytithis.get(i).getDay_chogadiya_time_4());
                cv.put(KEY_DAY_CHOGADIYA_5, daytithis.get(i).getDay_chogadiya_5());
                cv.put(KEY_DAY_CHOGHADIYA_TIME_5, daytithis.get(i).getDay_chogadiya_time_5());
                cv.put(KEY_DAY_CHOGADIYA_6, daytithis.get(i).getDay_chogadiya_6());
                cv.put(KEY_DAY_CHOGHADIYA_TIME_6, daytithis.get(i).getDay_chogadiya_time_6());
                cv.put(KEY_DAY_CHOGADIYA_7, daytithis.get(i).getDay_chogadiya_7());
                cv.put(KEY_DAY_CHOGHADIYA_TIME_7, daytithis.get(i).getDay_chogadiya_time_7());
                cv.put(KEY_DAY_CHOGADIYA_8, daytithis.get(i).getDay_chogadiya_8());
                cv.put(KEY_DAY_CHOGHADIYA_TIME_8, daytithis.get(i).getDay_chogadiya_time_8());

                // Night slot pairs, mirroring the eight day pairs above.
                cv.put(KEY_NIGHT_CHOGADIYA_1, daytithis.get(i).getNight_chogadiya_1());
                cv.put(KEY_NIGHT_CHOGHADIYA_TIME_1, daytithis.get(i).getNight_chogadiya_time_1());
                cv.put(KEY_NIGHT_CHOGADIYA_2, daytithis.get(i).getNight_chogadiya_2());
                cv.put(KEY_NIGHT_CHOGHADIYA_TIME_2, daytithis.get(i).getNight_chogadiya_time_2());
                cv.put(KEY_NIGHT_CHOGADIYA_3, daytithis.get(i).getNight_chogadiya_3());
                cv.put(KEY_NIGHT_CHOGHADIYA_TIME_3, daytithis.get(i).getNight_chogadiya_time_3());
                cv.put(KEY_NIGHT_CHOGADIYA_4, daytithis.get(i).getNight_chogadiya_4());
                cv.put(KEY_NIGHT_CHOGHADIYA_TIME_4, daytithis.get(i).getNight_chogadiya_time_4());
                cv.put(KEY_NIGHT_CHOGADIYA_5, daytithis.get(i).getNight_chogadiya_5());
                cv.put(KEY_NIGHT_CHOGHADIYA_TIME_5, daytithis.get(i).getNight_chogadiya_time_5());
                cv.put(KEY_NIGHT_CHOGADIYA_6, daytithis.get(i).getNight_chogadiya_6());
                cv.put(KEY_NIGHT_CHOGHADIYA_TIME_6, daytithis.get(i).getNight_chogadiya_time_6());
                cv.put(KEY_NIGHT_CHOGADIYA_7, daytithis.get(i).getNight_chogadiya_7());
                cv.put(KEY_NIGHT_CHOGHADIYA_TIME_7, daytithis.get(i).getNight_chogadiya_time_7());
                cv.put(KEY_NIGHT_CHOGADIYA_8, daytithis.get(i).getNight_chogadiya_8());
                cv.put(KEY_NIGHT_CHOGHADIYA_TIME_8, daytithis.get(i).getNight_chogadiya_time_8());
                // The list is stored as JSON text in one column instead of in a child table. A
                // null list is written as the text null, which reads back as a null list.
                ArrayList<DaySignificanceObject> arrayList = daytithis.get(i).getSignificanceArrayList();
                cv.put(KEY_DAY_SIGNIFICANCE_ARRAY, gson.toJson(arrayList));
                // SQLiteDatabase.insert returns -1 on a constraint or SQL error instead of
                // throwing, and that result is not checked here.
                db.insert(TABLE_TITHIS, null, cv);

            } catch (Exception e) {
                // Only exceptions thrown while building the values land here; the row is skipped
                // and the loop continues.
                e.printStackTrace();
                Log.e("Database", "Exception");
            }

        }
    }
    /**
     * Returns exactly twelve lists, where index 0 holds month 1 and index 11 holds month 12. The
     * outer list uses the raw ArrayList type, so callers must cast each element to DayTithiObject.
     * Rows that fail to parse, or whose month lies outside 1 to 12, are left out of every list.
     */
    public ArrayList<ArrayList> getAllDaystithis() {

        // Opening the database here runs onCreate if the file does not exist yet, so an empty
        // install yields twelve empty lists rather than an error.
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<ArrayList> data = new ArrayList<>();
        // One bucket per calendar month, filled in the loop and added to the result in month order
        // afterwards.
        ArrayList<DayTithiObject> month1 = new ArrayList<>();
        ArrayList<DayTithiObject> month2 = new ArrayList<>();
        ArrayList<DayTithiObject> month3 = new ArrayList<>();
        ArrayList<DayTithiObject> month4 = new ArrayList<>();
        ArrayList<DayTithiObject> month5 = new ArrayList<>();
        ArrayList<DayTithiObject> month6 = new ArrayList<>();
        ArrayList<DayTithiObject> month7 = new ArrayList<>();
        ArrayList<DayTithiObject> month8 = new ArrayList<>();
        ArrayList<DayTithiObject> month9 = new ArrayList<>();
        ArrayList<DayTithiObject> month10 = new ArrayList<>();
        ArrayList<DayTithiObject> month11 = new ArrayList<>();
        ArrayList<DayTithiObject> month12 = new ArrayList<>();

        // The query has no WHERE or ORDER BY, so every stored day is read, and the order within a
        // month is whatever order SQLite returns.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_TITHIS, null);
        while (cursor.moveToNext()) {
            try {
                // A new object per row, so no state carries over from one row to the next.
                DayTithiObject dayobject = new DayTithiObject();
                // Column positions are found by name, which keeps this loop independent of the
                // column order in onCreate.
                String significanceJson = cursor.getString(cursor.getColumnIndex(KEY_DAY_SIGNIFICANCE_ARRAY));
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DaySignificanceObject elements rather than generic maps.
                Type listType = new TypeToken<ArrayList<DaySignificanceObject>>(){}.getType();
                ArrayList<DaySignificanceObject> daySignificanceObjectArrayList = gson.fromJson(significanceJson,listType);
                // When the stored JSON was the text null, the parsed list is null, size() throws,
                // and the catch drops the whole day.
                for(int i =0; i<daySignificanceObjectArrayList.size();i++) {
                    DaySignificanceObject daySignificanceObject = daySignificanceObjectArrayList.get(i);
                }
                // Integer.valueOf throws NumberFormatException on non-numeric or null text, which
                // also skips the row through the catch below.
                dayobject.setYear(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_YEAR))));
                dayobject.setSignificanceArrayList(daySignificanceObjectArrayList);
                dayobject.setDay(cursor.getString(cursor.getColumnIndex(KEY_DAY)));
                // The parsed month is the only value used to choose this row's bucket.
                dayobject.setMonth(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_MONTH))));
                dayobject.setDayOfMonth(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_DAY_MONTH))));
                dayobject.setTithi(cursor.getString(cursor.getColumnIndex(KEY_TITHI)));
                dayobject.setTithi_month(cursor.getString(cursor.getColumnIndex(KEY_TITHI_MONTH)));
                dayobject.setTithi_type(cursor.getString(cursor.getColumnIndex(KEY_TITHI_TYPE)));
                dayobject.setPanch_tithi(cursor.getString(cursor.getColumnIndex(KEY_PANCH)));
                dayobject.setTime_sunrise(cursor.getString(cursor.getColumnIndex(KEY_TIME_SUNRISE)));
                dayobject.setTime_sunset(cursor.getString(cursor.getColumnIndex(KEY_TIME_SUNSET)));
                dayobject.setTime_navkarshi(cursor.getString(cursor.getColumnIndex(KEY_TIME_NAVKARSHI)));
                dayobject.setTime_poshi(cursor.getString(cursor.getColumnIndex(KEY_TIME_POSHI)));
                dayobject.setTime_sadhPorshi(cursor.getString(cursor.getColumnIndex(KEY_TIME_SADHPOSHI)));
                dayobject.setTime_purimaddh(cursor.getString(cursor.getColumnIndex(KEY_TIME_PURIMADDH)));
                dayobject.setTime_avaddh(cursor.getString(cursor.getColumnIndex(KEY_TIME_AVADDH)));
                dayobject.setTime_chovihar(cursor.getString(cursor.getColumnIndex(KEY_TIME_CHOVIHAR)));

                dayobject.setDay_chogadiya_1(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGADIYA_1)));
                dayobject.setDay_chogadiya_time_1(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGHADIYA_TIME_1)));
                dayobject.setDay_chogadiya_2(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGADIYA_2)));
                dayobject.setDay_chogadiya_time_2(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGHADIYA_TIME_2)));
                dayobject.setDay_chogadiya_3(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGADIYA_3)));
                dayobject.setDay_chogadiya_time_3(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGHADIYA_TIME_3)));
                dayobject.setDay_chogadiya_4(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGADIYA_4)));
                dayobject.setDay_chogadiya_time_4(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGHADIYA_TIME_4)));
                dayobject.setDay_chogadiya_5(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGADIYA_5)));
                dayobject.setDay_chogadiya_time_5(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGHADIYA_TIME_5)));
                dayobject.setDay_chogadiya_6(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGADIYA_6)));
                dayobject.setDay_chogadiya_time_6(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGHADIYA_TIME_6)));
                dayobject.setDay_chogadiya_7(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGADIYA_7)));
                dayobject.setDay_chogadiya_time_7(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGHADIYA_TIME_7)));
                dayobject.setDay_chogadiya_8(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGADIYA_8)));
                dayobject.setDay_chogadiya_time_8(cursor.getString(cursor.getColumnIndex(KEY_DAY_CHOGHADIYA_TIME_8)));

                dayobject.setNight_chogadiya_1(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGADIYA_1)));
                dayobject.setNight_chogadiya_time_1(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGHADIYA_TIME_1)));
                dayobject.setNight_chogadiya_2(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGADIYA_2)));
                dayobject.setNight_chogadiya_time_2(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGHADIYA_TIME_2)));
                dayobject.setNight_chogadiya_3(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGADIYA_3)));
                dayobject.setNight_chogadiya_time_3(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGHADIYA_TIME_3)));
                dayobject.setNight_chogadiya_4(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGADIYA_4)));
                dayobject.setNight_chogadiya_time_4(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGHADIYA_TIME_4)));
                dayobject.setNight_chogadiya_5(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGADIYA_5)));
                dayobject.setNight_chogadiya_time_5(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGHADIYA_TIME_5)));
                dayobject.setNight_chogadiya_6(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGADIYA_6)));
                dayobject.setNight_chogadiya_time_6(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGHADIYA_TIME_6)));
                dayobject.setNight_chogadiya_7(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGADIYA_7)));
                dayobject.setNight_chogadiya_time_7(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGHADIYA_TIME_7)));
                dayobject.setNight_chogadiya_8(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGADIYA_8)));
                dayobject.setNight_chogadiya_time_8(cursor.getString(cursor.getColumnIndex(KEY_NIGHT_CHOGHADIYA_TIME_8)));
                // Logs one field of every row on the error level, which prints a line for each
                // stored day.
                Log.e("Response", String.valueOf(dayobject.getDay_chogadiya_time_8()));
                // Month 1 goes to month1, month 3 to month3 and so on. A month such as 0 or 13
                // matches no branch, so that object is built and then dropped without any log.
                if (dayobject.getMonth() == 1) {
                    month1.add(dayobject);
                } else if (dayobject.getMonth() == 2) {
                    month2.add(dayobject);
                } else if (dayobject.getMonth() == 3) {
                    month3.add(dayobject);
                } else if (dayobject.getMonth() == 4) {
                    month4.add(dayobject);
                } else if (dayobject.getMonth() == 5) {
                    month5.add(dayobject);
                } else if (dayobject.getMonth() == 6) {
                    month6.add(dayobject);
                } else if (dayobject.getMonth() == 7) {
                    month7.add(dayobject);
                } else if (dayobject.getMonth() == 8) {
                    month8.add(dayobject);
                } else if (dayobject.getMonth() == 9) {
                    month9.add(dayobject);
                } else if (dayobject.getMonth() == 10) {
                    month10.add(dayobject);
                } else if (dayobject.getMonth() == 11) {
                    month11.add(dayobject);
                } else if (dayobject.getMonth() == 12) {
                    month12.add(dayobject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Databasx", "Exception");
            }
        }
        // The buckets are added in ascending order, so a caller can find month m at index m - 1;
        // empty months still take their slot, so the size is always 12.
        data.add(month1);
        data.add(month2);
        data.add(month3);
        data.add(month4);
        data.add(month5);
        data.add(month6);
        data.add(month7);
        data.add(month8);
        data.add(month9);
        data.add(month10);
        data.add(month11);
        data.add(month12);
        Log.e("Size", Integer.toString(data.size()));
        // The cursor is closed only after all rows have been copied into objects, since reading
        // from a closed cursor throws.
        cursor.close();
        // Closes the helper's cached connection; the next get*Database call on this helper opens a
        // new one.
        db.close();
        return data;
    }
    /**
     * Returns true only when the query succeeds and counts zero rows. It returns false if any row
     * exists, and also if no cursor or no result row comes back.
     */
    public boolean checkIfEmpty() {
        boolean check = false;
        // Asking for the writable database creates the table on first use, so a fresh install
        // counts zero and reports empty.
        SQLiteDatabase db = this.getWritableDatabase();
        // Count the rows of the table
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_TITHIS, null);

        // COUNT(*) always yields one result row, so moveToFirst fails only when the query returned
        // no cursor at all.
        if (cursor != null && cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            // Example: after clearTables, count is 0 and the method returns true; after inserting
            // a list of 30 days, count is 30 and it returns false.
            if(count == 0)
            {
                check = true;
            }
        }
        // The cursor is closed on every path that produced one, while the database connection
        // stays open for later calls.
        if (cursor != null) cursor.close();
        return check;
    }
}
