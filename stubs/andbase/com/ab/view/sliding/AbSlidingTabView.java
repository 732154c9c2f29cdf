// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.view.sliding;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A row of tabs over a ViewPager of fragments; a tap on a tab or a swipe selects the page. */
public class AbSlidingTabView extends LinearLayout {

    private final LinearLayout mTabLayout;
    private final ViewPager mViewPager;
    private final List<TextView> mTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private int mTabBackgroundResource;
    private int mTabSelectColor = 0xff2db0a0;
    private int mTabTextColor = 0xff666666;

    public AbSlidingTabView(Context context) {
        this(context, null);
    }

    public AbSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        addView(mTabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setTabSelectColor(int color) {
        mTabSelectColor = color;
        select(mViewPager.getCurrentItem());
    }

    public void setTabBackgroundResource(int resId) {
        mTabBackgroundResource = resId;
        for (TextView tab : mTabs) {
            tab.setBackgroundResource(resId);
        }
    }

    public void setTabLayoutBackgroundResource(int resId) {
        mTabLayout.setBackgroundResource(resId);
    }

    /** One tab per text, showing the fragment of the same index. */
    public void addItemViews(List<String> tabTexts, List<Fragment> fragments) {
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = mTabs.size();
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (mTabBackgroundResource != 0) {
                tab.setBackgroundResource(mTabBackgroundResource);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabs.add(tab);
            mTabLayout.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        mFragments.addAll(fragments);
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (isAttachedToWindow()) {
            setPagerAdapter();
        }
        select(mViewPager.getCurrentItem());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager.getAdapter() == null && !mFragments.isEmpty()) {
            setPagerAdapter();
        }
    }

    private void setPagerAdapter() {
        mViewPager.setAdapter(new FragmentPagerAdapter(fragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
    }

    /** The child FragmentManager of the fragment whose view holds this view, else the activity's. */
    private FragmentManager fragmentManager() {
        Context context = getContext();
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment owner = owner(fm);
        return owner != null ? owner.getChildFragmentManager() : fm;
    }

    private Fragment owner(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.getView() != null && contains(f.getView())) {
                Fragment inner = owner(f.getChildFragmentManager());
                return inner != null ? inner : f;
            }
        }
        return null;
    }

    private boolean contains(View ancestor) {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = mTabs.get(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mTabSelectColor : mTabTextColor);
        }
    }
}
