/*
 * Builds fixture calendar JSON in memory and saves it to a temporary file. addDays creates or
 * reuses the year and month objects and fills each day with values derived only from fixed sunrise
 * and sunset minutes and simple rules on the day number. write serialises the result for a test to
 * serve.
 */
package com.welriro.dev6.ShantiSudhapark;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes calendar data in the shape the calendar parser reads: year → month "1".."12" → day →
 * {details, significance}. Day slots split sunrise to sunset in eight, night slots sunset to the
 * next sunrise; slot names follow the weekday's chogadiya order.
 */
public class CalendarData {

    /**
     * Seven names fill eight slots, so slot 8 always repeats the name of slot 1: (first + 7) % 7
     * equals first.
     */
    static final String[] DAY_ORDER = {"Udveg", "Chal", "Labh", "Amrut", "Kal", "Shubh", "Rog"};
    static final String[] NIGHT_ORDER = {"Shubh", "Amrut", "Chal", "Rog", "Kal", "Labh", "Udveg"};
    /** Index into the orders above of the first slot, Sunday first. */
    static final int[] DAY_FIRST = {0, 3, 6, 2, 5, 1, 4};
    static final int[] NIGHT_FIRST = {0, 2, 4, 6, 1, 3, 5};
    /**
     * Minutes since midnight: 424 (07:04 AM) and 1072 (05:52 PM). The day spans 648 minutes, so
     * each day slot is 81 minutes. The night spans 1440 - 1072 + 424 = 792 minutes, so each night
     * slot is 99.
     */
    static final int SUNRISE = 7 * 60 + 4, SUNSET = 17 * 60 + 52;

    /** The days of the month of cal from fromDay to toDay (inclusive) added to calendar. */
    public static JSONObject addDays(JSONObject calendar, int year, int month, int fromDay, int toDay) throws Exception {
        // optJSONObject returns null for an absent key. Year and month objects are therefore
        // created once and reused, which lets several calls add ranges to one calendar.
        JSONObject yearObject = calendar.optJSONObject(String.valueOf(year));
        if (yearObject == null) {
            yearObject = new JSONObject();
            calendar.put(String.valueOf(year), yearObject);
        }
        JSONObject monthObject = yearObject.optJSONObject(String.valueOf(month));
        if (monthObject == null) {
            monthObject = new JSONObject();
            yearObject.put(String.valueOf(month), monthObject);
        }
        for (int day = fromDay; day <= toDay; day++) {
            Calendar cal = Calendar.getInstance();
            // Calendar months are 0-based while the fixture's month keys run from 1 to 12, hence
            // month - 1.
            cal.set(year, month - 1, day);
            // Calendar.DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the Sunday-first index
            // into DAY_FIRST and NIGHT_FIRST.
            int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
            JSONObject details = new JSONObject();
            details.put("day", cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US));
            // The text depends only on the day number: day 4 gives "Sud 5" and day 15 gives "Vad
            // 1". Days 7, 14, 21 and 28 are "Kshay", and days 5, 10, 15 and so on get panch_tithi
            // "1".
            details.put("tithi", (day % 2 == 0 ? "Sud " : "Vad ") + (day % 15 + 1));
            details.put("tithi_month", "Magshar");
            details.put("tithi_type", day % 7 == 0 ? "Kshay" : "Normal");
            details.put("panch_tithi", day % 5 == 0 ? "1" : "0");
            details.put("time_sunrise", time(SUNRISE));
            details.put("time_sunset", time(SUNSET));
            // With the fixed times these come out as navkarshi 07:52 AM, poshi 09:46 AM (424 +
            // 162), sadhPorshi 11:07 AM, purimaddh 12:28 PM, avaddh 03:10 PM and chovihar 05:04
            // PM.
            details.put("time_navkarshi", time(SUNRISE + 48));
            details.put("time_poshi", time(SUNRISE + (SUNSET - SUNRISE) / 4));
            details.put("time_sadhPorshi", time(SUNRISE + (SUNSET - SUNRISE) * 3 / 8));
            details.put("time_purimaddh", time(SUNRISE + (SUNSET - SUNRISE) / 2));
            details.put("time_avaddh", time(SUNRISE + (SUNSET - SUNRISE) * 3 / 4));
            details.put("time_chovihar", time(SUNSET - 48));
            // Integer division, which is exact here (81 and 99). Other sunrise or sunset values
            // could leave the last slot ending a few minutes short.
            int dayLength = (SUNSET - SUNRISE) / 8, nightLength = (24 * 60 - SUNSET + SUNRISE) / 8;
            for (int slot = 1; slot <= 8; slot++) {
                // Sunday (first index 0) runs Udveg, Chal, Labh and so on, back to Udveg in slot
                // 8. Monday's day slots start at index 3, Amrut. Sunday's night slots start at
                // Shubh.
                details.put("day_chogadiya_" + slot, DAY_ORDER[(DAY_FIRST[weekday] + slot - 1) % 7]);
                // Day slot 8 ends at 424 + 648 = 1072, which is sunset. Night slot 4 runs from
                // 1369 to 1468, shown as "10:49 PM - 12:28 AM", and night slot 8 wraps to end at
                // 07:04 AM.
                details.put("day_chogadiya_time_" + slot, time(SUNRISE + (slot - 1) * dayLength) + " - " + time(SUNRISE + slot * dayLength));
                details.put("night_chogadiya_" + slot, NIGHT_ORDER[(NIGHT_FIRST[weekday] + slot - 1) % 7]);
                details.put("night_chogadiya_time_" + slot, time(SUNSET + (slot - 1) * nightLength) + " - " + time(SUNSET + slot * nightLength));
            }
            JSONArray significance = new JSONArray();
            // Only days that are multiples of 3 get a significance entry, so day 15 has "Fast day
            // 15" and "Upvas 15" while day 20 has none.
            if (day % 3 == 0) {
                significance.put(new JSONObject().put("importance_text_e", "Fast day " + day).put("importance_text_g", "Upvas " + day));
            }
            // put replaces any earlier entry for the same day, so overlapping ranges keep the last
            // one written.
            monthObject.put(String.valueOf(day), new JSONObject().put("details", details).put("significance", significance));
        }
        return calendar;
    }

    /** "hh:mm AM" for minutes since midnight, wrapping past midnight. */
    static String time(int minutes) {
        // The modulo keeps values past midnight inside the day: 1864 becomes 424, which is "07:04
        // AM".
        minutes = minutes % (24 * 60);
        // Hours 0 and 12 both become 12: 30 gives "12:30 AM" and 750 gives "12:30 PM".
        int hour = minutes / 60 % 12;
        return String.format(Locale.US, "%02d:%02d %s", hour == 0 ? 12 : hour, minutes % 60, minutes < 12 * 60 ? "AM" : "PM");
    }

    public static File write(JSONObject calendar) throws Exception {
        // createTempFile gives every call a new unique name, and deleteOnExit removes the file
        // when the JVM ends.
        File file = File.createTempFile("calendar", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), calendar.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
