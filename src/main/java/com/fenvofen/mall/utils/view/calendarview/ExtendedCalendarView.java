package com.fenvofen.mall.utils.view.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month calendar that folds open and shut (toggle). Days with events (updateEventImp) are marked;
 * a tapped day goes to the OnDayClickListener and a month change to the onDaysEventListener, which
 * is the fragment (or activity) holding this view.
 */
public class ExtendedCalendarView extends LinearLayout {

    public interface OnDayClickListener {
        void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
    }

    public interface onDaysEventListener {
        void OnUpdateEvent(int year, int month);
    }

    private final Calendar mMonth = Calendar.getInstance();
    private final List<Day> mEvents = new ArrayList<>();
    private final TextView mTitle;
    private final GridView mGrid;
    private final DaysAdapter mAdapter = new DaysAdapter();

    public ExtendedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = new LinearLayout(context);
        TextView prev = headerText("<");
        mTitle = headerText("");
        TextView next = headerText(">");
        header.addView(prev, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(mTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
        header.addView(next, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        mGrid = new GridView(context);
        mGrid.setNumColumns(7);
        mGrid.setAdapter(mAdapter);
        addView(mGrid);
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int day = mAdapter.dayAt(position);
                OnDayClickListener listener = findListener(OnDayClickListener.class);
                if (day > 0 && listener != null) {
                    listener.onDayClicked(parent, view, position, id,
                            new Day(getContext(), day, mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH)));
                }
            }
        });
        showMonth();
    }

    /** Opens the month grid when shut, shuts it when open. */
    public void toggle() {
        mGrid.setVisibility(mGrid.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /** Marks these days (month 1-12) as having events. */
    public void updateEventImp(List<Day> days) {
        mEvents.clear();
        mEvents.addAll(days);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                notifyMonth();
            }
        });
    }

    private void changeMonth(int delta) {
        mMonth.add(Calendar.MONTH, delta);
        showMonth();
        notifyMonth();
    }

    private void notifyMonth() {
        onDaysEventListener listener = findListener(onDaysEventListener.class);
        if (listener != null) {
            listener.OnUpdateEvent(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1);
        }
    }

    private void showMonth() {
        mTitle.setText(mMonth.get(Calendar.YEAR) + "年" + (mMonth.get(Calendar.MONTH) + 1) + "月");
        mAdapter.notifyDataSetChanged();
    }

    private TextView headerText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setPadding(0, 16, 0, 16);
        return tv;
    }

    /** The fragment whose view holds this calendar, else the activity, if it is a T. */
    private <T> T findListener(Class<T> type) {
        if (getContext() instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) getContext()).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && holds(f.getView())) {
                    return type.cast(f);
                }
            }
        }
        return type.isInstance(getContext()) ? type.cast(getContext()) : null;
    }

    private boolean holds(View root) {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p == root) {
                return true;
            }
        }
        return false;
    }

    private class DaysAdapter extends BaseAdapter {
        private int offset() {
            return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        int dayAt(int position) {
            int day = position - offset() + 1;
            return day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
        }

        @Override
        public int getCount() {
            return offset() + mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Object getItem(int position) {
            return dayAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 12, 0, 12);
            int day = dayAt(position);
            tv.setText(day > 0 ? String.valueOf(day) : "");
            boolean event = false;
            for (Day d : mEvents) {
                event |= d.getYear() == mMonth.get(Calendar.YEAR) && d.getMonth() == mMonth.get(Calendar.MONTH) + 1
                        && d.getDay() == day;
            }
            tv.setTextColor(event ? Color.parseColor("#FF6A00") : Color.parseColor("#333333"));
            return tv;
        }
    }
}
