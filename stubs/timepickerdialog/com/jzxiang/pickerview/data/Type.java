// Stand-in for TimePickerDialog (com.jzxiang.pickerview), written from this project's callers.
package com.jzxiang.pickerview.data;

/** Which wheels the dialog shows. */
public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
