/*
 * Stores one row per calendar day in the table "tithis" of the SQLite database "BookDB" and reads
 * those rows back. onCreate builds 31 columns: month, year, day of month and weekday, followed by
 * tithi texts, named times and eight pairs of chogadiya label and time. insertDayTithi copies a
 * DayTithiObject into one row by position, so the value order must match the column order in
 * onCreate. getAllDaysTithis turns each row into a DayTithiObject, and checkIfEmpty counts the
 * rows. onUpgrade drops the table and recreates it, so raising DATABASE_VERSION discards all
 * stored days.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Any rise in this number calls onUpgrade, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "BookDB";
    private static final String TABLE_NAME_TITHIS = "tithis";
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY_MONTH = "day_of_month";
    private static final String KEY_DAY = "day";
    private static final String KEY_TITHI = "tithi";
    private static final String KEY_TITHI_MONTH = "tithi_month";
    private static final String KEY_TITHI_TYPE = "tithi_type";
    private static final String KEY_PANCH_TITHI = "panch_tithi";
    private static final String KEY_TIME_SUNRISE = "time_sunrise";
    private static final String KEY_TIME_SUNSET = "time_sunset";
    private static final String KEY_TIME_NAVKARSHI = "time_navkarshi";
    private static final String KEY_TIME_POSHI = "time_poshi";
    private static final String KEY_TIME_SADHPOSHI = "time_sadhPorshi";
    private static final String KEY_TIME_PURIMADDH = "time_purimaddh";
    private static final String KEY_TIME_AVADDH = "time_avaddh";
    private static final String KEY_TIME_CHOVIHAR = "time_chovihar";
    private static final String KEY_DAY_CHOGADIYA_1 = "day_chogadiya_1";
    private static final String KEY_DAY_CHOGADIYA_2 = "day_chogadiya_2";
    private static final String KEY_DAY_CHOGADIYA_3 = "day_chogadiya_3";
    private static final String KEY_DAY_CHOGADIYA_4 = "day_chogadiya_4";
    private static final String KEY_DAY_CHOGADIYA_5 = "day_chogadiya_5";
    private static final String KEY_DAY_CHOGADIYA_6 = "day_chogadiya_6";
    private static final String KEY_DAY_CHOGADIYA_7 = "day_chogadiya_7";
    private static final String KEY_DAY_CHOGADIYA_8 = "day_chogadiya_8";

    private static final String KEY_DAY_CHOGHADIYA_TIME_1 = "day_chogadiya_time_1";
    private static final String KEY_DAY_CHOGHADIYA_TIME_2 = "day_chogadiya_time_2";
    private static final String KEY_DAY_CHOGHADIYA_TIME_3 = "day_chogadiya_time_3";
    private static final String KEY_DAY_CHOGHADIYA_TIME_4 = "day_chogadiya_time_4";
    private static final String KEY_DAY_CHOGHADIYA_TIME_5 = "day_chogadiya_time_5";
    private static final String KEY_DAY_CHOGHADIYA_TIME_6 = "day_chogadiya_time_6";
    private static final String KEY_DAY_CHOGHADIYA_TIME_7 = "day_chogadiya_time_7";
    private static final String KEY_DAY_CHOGHADIYA_TIME_8 = "day_chogadiya_time_8";

    Context mContext;
    /**
     * Reassigned both in onCreate and on every insertDayTithi call; the read methods open their
     * own handles instead.
     */
    SQLiteDatabase sqLiteDatabase;



    /**
     * The database is not opened here; SQLiteOpenHelper opens or creates it on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;

         // The column order matters because the insert uses positional VALUES with no column list:
         // month is column 0, year is column 1, then day_of_month, day and the text columns.
         sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME_TITHIS + " ( " + KEY_MONTH + " INTEGER , "+KEY_YEAR+" INTEGER , " + KEY_DAY_MONTH + " INTEGER , " + KEY_DAY
                + " VARCHAR(100), "+KEY_TITHI+" VARCHAR(100) , "+KEY_TITHI_TYPE+" VARCHAR(100) , "+KEY_PANCH_TITHI + " VARCHAR" +
                "(100), "+KEY_TIME_SUNRISE+" VARCHAR(100) , "+KEY_TIME_SUNSET+" VARCHAR(100) , "+KEY_TIME_NAVKARSHI + " " +
                "VARCHAR(100) , "+KEY_TIME_POSHI+" VARCHAR(100) , "+KEY_TIME_SADHPOSHI+" VARCHAR(100) , "+KEY_TIME_PURIMADDH + " " +
                "" +
                "VARCHAR(100) , "+KEY_TIME_AVADDH+" VARCHAR(100) , " +KEY_TIME_CHOVIHAR+" VARCHAR(100) , " +
                ""+KEY_DAY_CHOGADIYA_1+" VARCHAR(100) , "+KEY_DAY_CHOGHADIYA_TIME_1+" VARCHAR" +
                "(100) , "+KEY_DAY_CHOGADIYA_2+" VARCHAR(100) , "+KEY_DAY_CHOGHADIYA_TIME_2+" VARCHAR" +
                "(100) , "+KEY_DAY_CHOGADIYA_3+" VARCHAR(100) , "+KEY_DAY_CHOGHADIYA_TIME_3+" VARCHAR" +
                "(100) , "+KEY_DAY_CHOGADIYA_4+" VARCHAR(100) , "+KEY_DAY_CHOGHADIYA_TIME_4+" VARCHAR" +
                "(100) , "+KEY_DAY_CHOGADIYA_5+" VARCHAR(100) , "+KEY_DAY_CHOGHADIYA_TIME_5+" VARCHAR" +
                "(100) , "+KEY_DAY_CHOGADIYA_6+" VARCHAR(100) , "+KEY_DAY_CHOGHADIYA_TIME_6+" VARCHAR" +
                "(100) , "+KEY_DAY_CHOGADIYA_7+" VARCHAR(100) , "+KEY_DAY_CHOGHADIYA_TIME_7+" VARCHAR" +
                "(100) , "+KEY_DAY_CHOGADIYA_8+" VARCHAR(100) , "+KEY_DAY_CHOGHADIYA_TIME_8+" VARCHAR (100)" +
                "); ");

    }

    public void insertDayTithi(DayTithiObject dayTithiObject) {
        // The first call on a new install runs onCreate inside getWritableDatabase before the
        // handle is returned.
        sqLiteDatabase = this.getWritableDatabase();

        String day = dayTithiObject.getDay();
        Integer year = dayTithiObject.getYear();
        Integer month = dayTithiObject.getMonth();
        Integer dayOfMonth = dayTithiObject.getDayOfMonth();
        String tithi=dayTithiObject.getTithi();
        String tithi_type=dayTithiObject.getTithi_type();
        String panch_tithi=dayTithiObject.getPanch_tithi();
        String time_sunrise = dayTithiObject.getTime_sunrise();
        String time_sunset = dayTithiObject.getTime_sunset();
        String time_navkarshi = dayTithiObject.getTime_navkarshi();
        String time_poshi = dayTithiObject.getTime_poshi();
        String time_sadhPorshi = dayTithiObject.getTime_sadhPorshi();
        String time_purimaddh = dayTithiObject.getTime_purimaddh();
        String time_avaddh = dayTithiObject.getTime_avaddh();
        String time_chovihar = dayTithiObject.getTime_chovihar();


        String day_chogadiya_1 = dayTithiObject.getDay_chogadiya_1();
        String day_chogadiya_time_1 = dayTithiObject.getDay_chogadiya_time_1();

        String day_chogadiya_2 = dayTithiObject.getDay_chogadiya_2();
        String day_chogadiya_time_2 = dayTithiObject.getDay_chogadiya_time_2();

        String day_chogadiya_3 = dayTithiObject.getDay_chogadiya_3();
        String day_chogadiya_time_3 = dayTithiObject.getDay_chogadiya_time_3();

        String day_chogadiya_4 = dayTithiObject.getDay_chogadiya_4();
        String day_chogadiya_time_4 = dayTithiObject.getDay_chogadiya_time_4();

        String day_chogadiya_5 = dayTithiObject.getDay_chogadiya_5();
        String day_chogadiya_time_5 = dayTithiObject.getDay_chogadiya_time_5();

        String day_chogadiya_6 = dayTithiObject.getDay_chogadiya_6();
        String day_chogadiya_time_6 = dayTithiObject.getDay_chogadiya_time_6();

        String day_chogadiya_7 = dayTithiObject.getDay_chogadiya_7();
        String day_chogadiya_time_7 = dayTithiObject.getDay_chogadiya_time_7();

        String day_chogadiya_8 = dayTithiObject.getDay_chogadiya_8();
        String day_chogadiya_time_8 = dayTithiObject.getDay_chogadiya_time_8();

        ArrayList<DaySignificanceObject> daySignificanceObjectArrayList=dayTithiObject.getSignificanceArrayList();


        // The significance list is wrapped in a JSON object under "uniqueArrays"; on a
        // JSONException the error is logged and the insert still goes ahead.
        JSONObject obj = new JSONObject();
        try {
            JSONArray jsArray = new JSONArray(daySignificanceObjectArrayList);
            obj.put("uniqueArrays", jsArray);

        }
        catch (JSONException e) {
            e.printStackTrace();

            Log.e("Database","Fail");
        }



        // Holds 31 placeholders, one for each column created in onCreate.
        String insertQuery = " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
        // The values follow the table's column order, with month before year to match onCreate,
        // and each chogadiya label comes before its time.
        Object[] insertArgs = new Object[]{month, year, dayOfMonth, day, tithi, tithi_type, panch_tithi, time_sunrise, time_sunset, time_navkarshi, time_poshi, time_sadhPorshi, time_purimaddh, time_avaddh, time_chovihar, day_chogadiya_1, day_chogadiya_time_1, day_chogadiya_2, day_chogadiya_time_2, day_chogadiya_3, day_chogadiya_time_3, day_chogadiya_4, day_chogadiya_time_4, day_chogadiya_5, day_chogadiya_time_5, day_chogadiya_6, day_chogadiya_time_6, day_chogadiya_7, day_chogadiya_time_7, day_chogadiya_8, day_chogadiya_time_8};
        String query = ("INSERT INTO " + TABLE_NAME_TITHIS + " VALUES " + insertQuery);
        // Only the statement with its placeholders is logged, not the bound values.
        Log.e("Database", query);

        // Nothing is caught here, so an SQL error from execSQL reaches the caller.
        sqLiteDatabase.execSQL(query, insertArgs);


    }


    /**
     * Returns one object per stored row, in whatever order SQLite gives with no ORDER BY, and only
     * the month field is filled in.
     */
    public ArrayList<DayTithiObject> getAllDaysTithis() {
        ArrayList<DayTithiObject> myBooks = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME_TITHIS, null);
        while (cursor.moveToNext()) {
            DayTithiObject myBook = new DayTithiObject();
            // Index 0 is the month because month is the first column in onCreate.
            myBook.setMonth(cursor.getInt(0));
            String names = Integer.toString(myBook.getMonth());
            Log.e("Database",names);
            myBooks.add(myBook);
        }
        cursor.close();
        // The database is closed before checkIfEmpty, which opens it again through
        // getWritableDatabase; the empty check only writes to the log and does not change the
        // result.
        db.close();

        if(checkIfEmpty())
            Log.e("Database", "Empty");
        else
            Log.e("Database", "Not empty");


        return myBooks;
    }

    /**
     * Counts rows in whichever database handle the caller passes, without opening one itself.
     */
    public long getTaskCount(SQLiteDatabase db){

        long count = DatabaseUtils.queryNumEntries(db,  TABLE_NAME_TITHIS);
        return count;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       // Every stored day is dropped before onCreate rebuilds an empty table, whatever oldVersion
       // and newVersion are.
       db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TITHIS);
       onCreate(db);
    }


    public boolean checkIfEmpty() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT count(*) FROM " + TABLE_NAME_TITHIS, null);
        // count(*) always gives exactly one row, so moveToFirst succeeds and getInt(0) is valid
        // even when the table is empty.
        cur.moveToFirst();
        int size = cur.getInt(0);
        cur.close();
        // A count of 0 means empty; any positive count returns false.
        if (size <= 0) {
            return true;
        }
        return false;
    }





}
