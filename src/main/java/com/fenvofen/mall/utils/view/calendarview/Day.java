package com.fenvofen.mall.utils.view.calendarview;

import android.content.Context;

/**
 * A day of ExtendedCalendarView: day of month, year and month.
 */
public class Day {
    private final int day;
    private final int year;
    private final int month;

    public Day(Context context, int day, int year, int month) {
        this.day = day;
        this.year = year;
        this.month = month;
    }

    public int getDay() { return day; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
}
