// Stand-in for the SmartTabLayout view (com.ogaclejapan.smarttablayout) with this project's fork members (bindTabText, getTabCount, setCurrentTab), written from this project's callers.
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A row of tabs with a line under the selected one; the tabs come from a ViewPager's titles (and follow it) or from bindTabText. */
public class SmartTabLayout extends HorizontalScrollView {
    private final TabStrip strip;
    private TabProvider tabProvider;
    private boolean distributeEvenly;
    private OnTabClickListener onTabClickListener;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        tabProvider = provider;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /** One tab per page, titled by the adapter (or made by the TabProvider). */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        strip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(tabProvider != null ? tabProvider.createTabView(strip, i, adapter) : textTab(adapter.getPageTitle(i)));
        }
        viewPager.addOnPageChangeListener(pageListener);
        select(viewPager.getCurrentItem());
    }

    /** Tabs with these titles; the same number of tabs only changes their text. */
    public void bindTabText(List<String> titles) {
        if (titles == null) {
            return;
        }
        if (strip.getChildCount() == titles.size()) {
            for (int i = 0; i < titles.size(); i++) {
                View tab = strip.getChildAt(i);
                if (tab instanceof TextView) {
                    ((TextView) tab).setText(titles.get(i));
                }
            }
            return;
        }
        strip.removeAllViews();
        for (String title : titles) {
            addTab(textTab(title));
        }
        select(Math.min(strip.selected, titles.size() - 1));
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    /** Selects the tab (and its page). */
    public void setCurrentTab(int position) {
        select(position);
        if (viewPager != null && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position);
        }
    }

    private TextView textTab(CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#FF7F31"), Color.parseColor("#666666")}));
        int pad = dp(16);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private void addTab(View tab) {
        final int position = strip.getChildCount();
        LinearLayout.LayoutParams lp = distributeEvenly
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClicked(position);
                }
                setCurrentTab(position);
            }
        });
        strip.addView(tab, lp);
    }

    private void select(int position) {
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        strip.selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
        final View tab = strip.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        strip.invalidate();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The tabs' row; draws the bottom border and the line under the selected tab. */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        int selected;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float density = getResources().getDisplayMetrics().density;
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawRect(0, getHeight() - density, getWidth(), getHeight(), paint);
            if (selected < getChildCount()) {
                View tab = getChildAt(selected);
                paint.setColor(Color.parseColor("#FF7F31"));
                canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), paint);
            }
        }
    }

    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }
}
