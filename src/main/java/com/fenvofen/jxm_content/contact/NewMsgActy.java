/*
 * Shows a two-page screen, group requests then friend requests, with a TabLayout bound to a
 * ViewPager. The friendApplyNum intent extra decides whether the friend tab starts with a red dot.
 * Each tab gets a custom view with a title and dot; selecting a tab hides its dot and colors its
 * title orange, and unselecting it turns the title gray.
 */
package com.fenvofen.jxm_content.contact;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.jxm_content.R;

import java.util.ArrayList;
import java.util.List;

public class NewMsgActy extends AbActivity {
    private TabLayout tab_layout;
    private Context mContext;
    /**
     * -1 stands for no count passed; it stays -1 when the intent lacks the extra.
     */
    private int friendApplyNum = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_newmsg);
        mContext = this;
        if (getIntent() != null) {
            friendApplyNum = getIntent().getIntExtra("friendApplyNum", -1);
        }
        initView();
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "新的请求");
        ViewPager myViewPageer = (ViewPager) getViewById(R.id.view_page);
        tab_layout = (TabLayout) getViewById(R.id.tab_layout);

        //adapter
        MyPageViewerAdapter adapter = new MyPageViewerAdapter(getSupportFragmentManager());
        // 添加Fragment对象到适配器中去
        adapter.addFragment(new NewApplyGroupFragment(), "群组请求");
        // Order matters: index 1 is the friend-request page, which the red-dot check below tests
        // for.
        adapter.addFragment(new NewFriendsApplyFragment(), "好友请求");
        myViewPageer.setAdapter(adapter);

        //tabLayout
        tab_layout.addTab(tab_layout.newTab().setText("群组请求"));
        tab_layout.addTab(tab_layout.newTab().setText("好友请求"));
        // setupWithViewPager fills the tabs from the adapter's page titles, so the loop runs over
        // one tab per page.
        tab_layout.setupWithViewPager(myViewPageer);
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            //设置自定义View
            View inflate = adapter.getTabView(i);
            ImageView iv_red = (ImageView) inflate.findViewById(R.id.iv_tab_red);
            TextView tv_title = (TextView) inflate.findViewById(R.id.tv_tab_title);
            // For example, a count of 3 shows the dot on tab 1 only; -1 and 0 hide it, and tab 0
            // never shows it.
            if (friendApplyNum != -1 && friendApplyNum != 0 && i == 1) {
                iv_red.setVisibility(View.VISIBLE);
            } else {
                iv_red.setVisibility(View.INVISIBLE);
            }

            // Set after setupWithViewPager, so the custom views are not cleared when the tabs are
            // refilled.
            tab_layout.getTabAt(i).setCustomView(inflate);
        }
        tab_layout.addOnTabSelectedListener(new MyTabSelectedListener());
    }

    //adapter
    private class MyPageViewerAdapter extends FragmentPagerAdapter {
        //fragment的list集合
        private final List<Fragment> mFragments = new ArrayList<>();
        //title的List集合
        private final List<String> fragmentTitles = new ArrayList<>();

        //构造方法
        public MyPageViewerAdapter(FragmentManager manager) {
            super(manager);
        }

        //添加Fragment和title的方法
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built once in initView, not a new instance per call.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        //返回自定义View
        public View getTabView(int position) {
            // Inflates a new view on each call, with no parent, titled from the page title at the
            // same index.
            View view = LayoutInflater.from(mContext).inflate(R.layout.jxm_content_item_tab_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
            textView.setText(fragmentTitles.get(position));
            return view;
        }
    }

    class MyTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.getPosition();
            View customView = tab.getCustomView();
            // The dot is set to GONE on selection, and neither unselect nor reselect shows it
            // again.
            ImageView iv_red = (ImageView) customView.findViewById(R.id.iv_tab_red);
            iv_red.setVisibility(View.GONE);
            TextView textView = (TextView) customView
                    .findViewById(R.id.tv_tab_title);
            //设置字体颜色
            textView.setTextColor(getResources().getColor(R.color.orange));

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            TextView textView = (TextView) customView
                    .findViewById(R.id.tv_tab_title);
            //恢复字体颜色
            textView.setTextColor(getResources().getColor(R.color.gray_3a0));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }


}
