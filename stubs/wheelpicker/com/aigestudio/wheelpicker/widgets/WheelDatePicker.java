// Stand-in for WheelPicker (com.aigestudio.wheelpicker), written from this project's callers.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Year, month and day lists side by side, on today to begin with; each pick reports the whole date. */
public class WheelDatePicker extends LinearLayout {
    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;
    private final int firstYear;
    private int year;
    private int month;
    private int day;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        firstYear = year - 100;
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        yearPicker = new WheelPicker(context);
        monthPicker = new WheelPicker(context);
        dayPicker = new WheelPicker(context);
        for (WheelPicker p : new WheelPicker[]{yearPicker, monthPicker, dayPicker}) {
            addView(p, new LayoutParams(0, height, 1));
        }
        yearPicker.setData(numbers(firstYear, year + 10, "年"));
        monthPicker.setData(numbers(1, 12, "月"));
        fillDays();
        check(yearPicker, year - firstYear);
        check(monthPicker, month - 1);
        WheelPicker.OnItemSelectedListener onPick = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (picker == yearPicker) {
                    year = firstYear + position;
                } else if (picker == monthPicker) {
                    month = position + 1;
                } else {
                    day = position + 1;
                }
                if (picker != dayPicker) {
                    fillDays();
                }
                if (listener != null) {
                    listener.onDateSelected(WheelDatePicker.this, getCurrentDate());
                }
            }
        };
        yearPicker.setOnItemSelectedListener(onPick);
        monthPicker.setOnItemSelectedListener(onPick);
        dayPicker.setOnItemSelectedListener(onPick);
    }

    private void fillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.min(day, max);
        dayPicker.setData(numbers(1, max, "日"));
        check(dayPicker, day - 1);
    }

    private static void check(WheelPicker picker, int position) {
        picker.setItemChecked(position, true);
        picker.setSelection(Math.max(0, position - 2));
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }

    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }
}
