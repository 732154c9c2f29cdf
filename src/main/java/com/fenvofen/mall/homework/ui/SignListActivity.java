/*
 * Shows who has and has not signed a record, in two tabs. onCreate reads the ID extra, requests
 * the record list for that id, and on success builds a SignFragment and an UnSignFragment with tab
 * titles carrying their counts, then sets a FragmentAdapter on the ViewPager. The TabLayout is
 * bound to the pager right after the request starts and follows the adapter once it is set. With
 * no extras, no request is made and the pager stays empty.
 */
package com.fenvofen.mall.homework.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.HwSignDataBean;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class SignListActivity extends BaseActivity {

    /**
     * Extra key under which the caller passes the record id.
     */
    public static String ID = "ID";

    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_tab_list);

        initToolbar(R.id.toolbar, true);
        TextView center_title = mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());

        mViewPager = (ViewPager) getViewById(R.id.vp_view);
        mTabLayout = (TabLayout) getViewById(R.id.tabs);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String mId = bundle.getString(ID);
            // Fixed mode gives the two tabs equal width instead of scrolling.
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);

            HttpManager.get("appOperation/selectRecordList.do")
                    .params("id", mId)
                    .execute(new CustomCallBack<HwSignDataBean>() {
                        @Override
                        public void onError(ApiException e) {
                            // On error only the message is shown; the pager gets no adapter.
                            Toast.makeText(SignListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(HwSignDataBean readUserList) {
                            List<Pair<Fragment, String>> fmList = new ArrayList<>();
                            SignFragment tf1 = SignFragment.newInstance(readUserList.getSignList());
                            UnSignFragment tf2 = UnSignFragment.newInstance(readUserList.getUnSignList());
                            // Each title ends with its count in full-width parentheses, e.g. a
                            // count of 3 gives a title ending in "（3）".
                            fmList.add(new Pair(tf1, "已签字（" + readUserList.getSignListNum() + "）"));
                            fmList.add(new Pair(tf2, "未签字（" + readUserList.getUnSignListNum() + "）"));
                            FragmentAdapter fmAapter = new FragmentAdapter(getSupportFragmentManager(), fmList);
                            mViewPager.setAdapter(fmAapter);
                        }
                    });
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * Pager adapter over a list of (fragment, title) pairs; page i shows the first element of pair
     * i and is titled with its second.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Pair<Fragment, String>> fmList = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm, List<Pair<Fragment, String>> fmList) {
            super(fm);
            this.fmList = fmList;
        }

        @Override
        public Fragment getItem(int position) {
            return fmList.get(position).first;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fmList == null ? 0 : fmList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fmList.get(position).second;
        }
    }
}
