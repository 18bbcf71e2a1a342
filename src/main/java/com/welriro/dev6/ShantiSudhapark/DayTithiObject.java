/*
 * Holds everything shown for one calendar day as a plain serializable value object: the weekday
 * text, the numeric year, month and day of month, the tithi fields, the named time strings, a list
 * of significance entries, and eight day and eight night chogadiya slots. Every field is a private
 * field with a public getter and setter that store and return the value unchanged, with no
 * validation, conversion or defaults. Nothing is computed here. Whatever code fills an instance
 * decides the formats, and the object keeps them as given until they are read back.
 */
package com.welriro.dev6.ShantiSudhapark;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable so a whole day can be passed or stored as one object; it declares no
 * serialVersionUID, so the JVM derives one from the class structure, and adding, removing or
 * retyping a field changes it for previously serialized copies.
 */
public class DayTithiObject implements Serializable{

    /**
     * Text form of the day, kept separately from the numeric date below; nothing here keeps the
     * two consistent.
     */
    private String day;
    /**
     * Boxed Integer rather than int, so the year, month and day of month stay null until set
     * instead of defaulting to 0.
     */
    private Integer year;
    /**
     * No range is enforced, and nothing in this class fixes whether the month starts at 0 or 1;
     * that depends on whoever calls setMonth.
     */
    private Integer month;
    private Integer dayOfMonth;
    /**
     * The four tithi-related values are free text; this class never parses or compares them.
     */
    private String tithi;
    private String tithi_month;
    private String tithi_type;
    private String panch_tithi;
    /**
     * Times are held as strings exactly as supplied, so no check ties sunrise before sunset or
     * keeps the other times in order.
     */
    private String time_sunrise;
    private String time_sunset;
    private String time_navkarshi;
    private String time_poshi;
    private String time_sadhPorshi;
    private String time_purimaddh;
    private String time_avaddh;
    private String time_chovihar;
    /**
     * The day chogadiya slots come in pairs that share an index from 1 to 8: day_chogadiya_N holds
     * the entry and day_chogadiya_time_N its time. Code that fills or reads one member of a pair
     * should use the same N for the other.
     */
    private String day_chogadiya_1;
    private String day_chogadiya_time_1;
    private String day_chogadiya_2;
    private String day_chogadiya_time_2;
    private String day_chogadiya_3;
    private String day_chogadiya_time_3;
    private String day_chogadiya_4;
    private String day_chogadiya_time_4;
    private String day_chogadiya_5;
    private String day_chogadiya_time_5;
    private String day_chogadiya_6;
    private String day_chogadiya_time_6;
    private String day_chogadiya_7;
    private String day_chogadiya_time_7;
    private String day_chogadiya_8;
    private String day_chogadiya_time_8;
    /**
     * The only collection field; it stays null until setSignificanceArrayList is called, so
     * readers must allow for null as well as an empty list.
     */
    private ArrayList<DaySignificanceObject> significanceArrayList;
    /**
     * The night slots follow the same 1 to 8 pairing as the day slots: night_chogadiya_N is the
     * entry and night_chogadiya_time_N its time.
     */
    private String night_chogadiya_1;
    private String night_chogadiya_time_1;
    private String night_chogadiya_2;
    private String night_chogadiya_time_2;
    private String night_chogadiya_3;
    private String night_chogadiya_time_3;
    private String night_chogadiya_4;
    private String night_chogadiya_time_4;
    private String night_chogadiya_5;
    private String night_chogadiya_time_5;
    private String night_chogadiya_6;
    private String night_chogadiya_time_6;
    private String night_chogadiya_7;
    private String night_chogadiya_time_7;
    private String night_chogadiya_8;
    private String night_chogadiya_time_8;

    /**
     * Like every getter here, returns null until the matching setter has been called.
     */
    public String getNight_chogadiya_1() {
        return night_chogadiya_1;
    }

    /**
     * Stores the value as passed, null included; setting slot 1 leaves the other night slots
     * untouched.
     */
    public void setNight_chogadiya_1(String night_chogadiya_1) {
        this.night_chogadiya_1 = night_chogadiya_1;
    }

    public String getNight_chogadiya_time_1() {
        return night_chogadiya_time_1;
    }

    public void setNight_chogadiya_time_1(String night_chogadiya_time_1) {
        this.night_chogadiya_time_1 = night_chogadiya_time_1;
    }

    public String getNight_chogadiya_2() {
        return night_chogadiya_2;
    }

    public void setNight_chogadiya_2(String night_chogadiya_2) {
        this.night_chogadiya_2 = night_chogadiya_2;
    }

    public String getNight_chogadiya_time_2() {
        return night_chogadiya_time_2;
    }

    public void setNight_chogadiya_time_2(String night_chogadiya_time_2) {
        this.night_chogadiya_time_2 = night_chogadiya_time_2;
    }

    public String getNight_chogadiya_3() {
        return night_chogadiya_3;
    }

    public void setNight_chogadiya_3(String night_chogadiya_3) {
        this.night_chogadiya_3 = night_chogadiya_3;
    }

    public String getNight_chogadiya_time_3() {
        return night_chogadiya_time_3;
    }

    public void setNight_chogadiya_time_3(String night_chogadiya_time_3) {
        this.night_chogadiya_time_3 = night_chogadiya_time_3;
    }

    public String getNight_chogadiya_4() {
        return night_chogadiya_4;
    }

    public void setNight_chogadiya_4(String night_chogadiya_4) {
        this.night_chogadiya_4 = night_chogadiya_4;
    }

    public String getNight_chogadiya_time_4() {
        return night_chogadiya_time_4;
    }

    public void setNight_chogadiya_time_4(String night_chogadiya_time_4) {
        this.night_chogadiya_time_4 = night_chogadiya_time_4;
    }

    public String getNight_chogadiya_5() {
        return night_chogadiya_5;
    }

    public void setNight_chogadiya_5(String night_chogadiya_5) {
        this.night_chogadiya_5 = night_chogadiya_5;
    }

    public String getNight_chogadiya_time_5() {
        return night_chogadiya_time_5;
    }

    public void setNight_chogadiya_time_5(String night_chogadiya_time_5) {
        this.night_chogadiya_time_5 = night_chogadiya_time_5;
    }

    public String getNight_chogadiya_6() {
        return night_chogadiya_6;
    }

    public void setNight_chogadiya_6(String night_chogadiya_6) {
        this.night_chogadiya_6 = night_chogadiya_6;
    }

    public String getNight_chogadiya_time_6() {
        return night_chogadiya_time_6;
    }

    public void setNight_chogadiya_time_6(String night_chogadiya_time_6) {
        this.night_chogadiya_time_6 = night_chogadiya_time_6;
    }

    public String getNight_chogadiya_7() {
        return night_chogadiya_7;
    }

    public void setNight_chogadiya_7(String night_chogadiya_7) {
        this.night_chogadiya_7 = night_chogadiya_7;
    }

    public String getNight_chogadiya_time_7() {
        return night_chogadiya_time_7;
    }

    public void setNight_chogadiya_time_7(String night_chogadiya_time_7) {
        this.night_chogadiya_time_7 = night_chogadiya_time_7;
    }

    public String getNight_chogadiya_8() {
        return night_chogadiya_8;
    }

    public void setNight_chogadiya_8(String night_chogadiya_8) {
        this.night_chogadiya_8 = night_chogadiya_8;
    }

    public String getNight_chogadiya_time_8() {
        return night_chogadiya_time_8;
    }

    /**
     * Slot 8 is the last night slot; the class has no slot 9 and no array, so adding slots means
     * adding new field and accessor pairs.
     */
    public void setNight_chogadiya_time_8(String night_chogadiya_time_8) {
        this.night_chogadiya_time_8 = night_chogadiya_time_8;
    }

    /**
     * Returns the boxed value, so assigning it to an int when no year was set throws a
     * NullPointerException on unboxing.
     */
    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * Can be null for the same reason as getYear; unboxing it without a check fails the same way.
     */
    public Integer getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(Integer dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * Returns exactly what setMonth stored, with no adjustment between 0-based and 1-based
     * numbering.
     */
    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    /**
     * Unrelated to dayOfMonth; setting one never updates the other.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Free text with no link to the numeric date fields.
     */
    public String getTithi() {
        return tithi;
    }

    public void setTithi(String tithi) {
        this.tithi = tithi;
    }

    public String getTithi_month() {
        return tithi_month;
    }

    public void setTithi_month(String tithi_month) {
        this.tithi_month = tithi_month;
    }

    public String getTithi_type() {
        return tithi_type;
    }

    public void setTithi_type(String tithi_type) {
        this.tithi_type = tithi_type;
    }

    public String getPanch_tithi() {
        return panch_tithi;
    }

    public void setPanch_tithi(String panch_tithi) {
        this.panch_tithi = panch_tithi;
    }

    /**
     * Returned verbatim; callers that need a time value must parse the string themselves.
     */
    public String getTime_sunrise() {
        return time_sunrise;
    }

    public void setTime_sunrise(String time_sunrise) {
        this.time_sunrise = time_sunrise;
    }

    public String getTime_sunset() {
        return time_sunset;
    }

    public void setTime_sunset(String time_sunset) {
        this.time_sunset = time_sunset;
    }

    public String getTime_navkarshi() {
        return time_navkarshi;
    }

    public void setTime_navkarshi(String time_navkarshi) {
        this.time_navkarshi = time_navkarshi;
    }

    public String getTime_poshi() {
        return time_poshi;
    }

    public void setTime_poshi(String time_poshi) {
        this.time_poshi = time_poshi;
    }

    public String getTime_sadhPorshi() {
        return time_sadhPorshi;
    }

    public void setTime_sadhPorshi(String time_sadhPorshi) {
        this.time_sadhPorshi = time_sadhPorshi;
    }

    public String getTime_purimaddh() {
        return time_purimaddh;
    }

    public void setTime_purimaddh(String time_purimaddh) {
        this.time_purimaddh = time_purimaddh;
    }

    public String getTime_avaddh() {
        return time_avaddh;
    }

    public void setTime_avaddh(String time_avaddh) {
        this.time_avaddh = time_avaddh;
    }

    /**
     * Like the other time strings, this one has no ordering check against sunrise or sunset.
     */
    public String getTime_chovihar() {
        return time_chovihar;
    }

    public void setTime_chovihar(String time_chovihar) {
        this.time_chovihar = time_chovihar;
    }

    /**
     * Day slot 1 of the eight indexed pairs; its time is read through getDay_chogadiya_time_1.
     */
    public String getDay_chogadiya_1() {
        return day_chogadiya_1;
    }

    public void setDay_chogadiya_1(String day_chogadiya_1) {
        this.day_chogadiya_1 = day_chogadiya_1;
    }

    public String getDay_chogadiya_time_1() {
        return day_chogadiya_time_1;
    }

    public void setDay_chogadiya_time_1(String day_chogadiya_time_1) {
        this.day_chogadiya_time_1 = day_chogadiya_time_1;
    }

    public String getDay_chogadiya_2() {
        return day_chogadiya_2;
    }

    public void setDay_chogadiya_2(String day_chogadiya_2) {
        this.day_chogadiya_2 = day_chogadiya_2;
    }

    public String getDay_chogadiya_time_2() {
        return day_chogadiya_time_2;
    }

    public void setDay_chogadiya_time_2(String day_chogadiya_time_2) {
        this.day_chogadiya_time_2 = day_chogadiya_time_2;
    }

    public String getDay_chogadiya_3() {
        return day_chogadiya_3;
    }

    public void setDay_chogadiya_3(String day_chogadiya_3) {
        this.day_chogadiya_3 = day_chogadiya_3;
    }

    public String getDay_chogadiya_time_3() {
        return day_chogadiya_time_3;
    }

    public void setDay_chogadiya_time_3(String day_chogadiya_time_3) {
        this.day_chogadiya_time_3 = day_chogadiya_time_3;
    }

    public String getDay_chogadiya_4() {
        return day_chogadiya_4;
    }

    public void setDay_chogadiya_4(String day_chogadiya_4) {
        this.day_chogadiya_4 = day_chogadiya_4;
    }

    public String getDay_chogadiya_time_4() {
        return day_chogadiya_time_4;
    }

    public void setDay_chogadiya_time_4(String day_chogadiya_time_4) {
        this.day_chogadiya_time_4 = day_chogadiya_time_4;
    }

    public String getDay_chogadiya_5() {
        return day_chogadiya_5;
    }

    public void setDay_chogadiya_5(String day_chogadiya_5) {
        this.day_chogadiya_5 = day_chogadiya_5;
    }

    public String getDay_chogadiya_time_5() {
        return day_chogadiya_time_5;
    }

    public void setDay_chogadiya_time_5(String day_chogadiya_time_5) {
        this.day_chogadiya_time_5 = day_chogadiya_time_5;
    }

    public String getDay_chogadiya_6() {
        return day_chogadiya_6;
    }

    public void setDay_chogadiya_6(String day_chogadiya_6) {
        this.day_chogadiya_6 = day_chogadiya_6;
    }

    public String getDay_chogadiya_time_6() {
        return day_chogadiya_time_6;
    }

    public void setDay_chogadiya_time_6(String day_chogadiya_time_6) {
        this.day_chogadiya_time_6 = day_chogadiya_time_6;
    }

    public String getDay_chogadiya_7() {
        return day_chogadiya_7;
    }

    public void setDay_chogadiya_7(String day_chogadiya_7) {
        this.day_chogadiya_7 = day_chogadiya_7;
    }

    public String getDay_chogadiya_time_7() {
        return day_chogadiya_time_7;
    }

    public void setDay_chogadiya_time_7(String day_chogadiya_time_7) {
        this.day_chogadiya_time_7 = day_chogadiya_time_7;
    }

    public String getDay_chogadiya_8() {
        return day_chogadiya_8;
    }

    public void setDay_chogadiya_8(String day_chogadiya_8) {
        this.day_chogadiya_8 = day_chogadiya_8;
    }

    /**
     * Day slot 8 is the last day slot.
     */
    public String getDay_chogadiya_time_8() {
        return day_chogadiya_time_8;
    }

    public void setDay_chogadiya_time_8(String day_chogadiya_time_8) {
        this.day_chogadiya_time_8 = day_chogadiya_time_8;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through this
     * reference changes this object's contents.
     */
    public ArrayList<DaySignificanceObject> getSignificanceArrayList() {
        return significanceArrayList;
    }

    /**
     * Keeps the caller's list by reference, null included. When the object is serialized,
     * ArrayList writes each element, so every DaySignificanceObject in it must be serializable or
     * serialization throws NotSerializableException.
     */
    public void setSignificanceArrayList(ArrayList<DaySignificanceObject> significanceArrayList) {
        this.significanceArrayList = significanceArrayList;
    }
}
