/*
 * Builds the vote home screen: a ViewPager with a vote tab from MainFragment and a sign-up tab
 * from RouterUtils. It also has an add button that opens a popup with one entry for creating a
 * vote and one for creating a sign-up. The add button is made visible only after the community
 * request returns at least one group. In non-student builds, the options menu offers the same two
 * create actions, and each first checks a permission request.
 */
package com.fenvofen.mall.vote.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.bean.Group;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.common.Constant;
import com.fenvofen.mall.vote.newVote.MainFragment;
import com.fenvofen.service.RouterUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class VoteSignActivity extends BaseActivity implements View.OnClickListener {

    private ImageView add;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_sign_activity);

        initToolbar(R.id.toolbar, !Constant.AppForStudent);
        TextView center_title = (TextView) getViewById(R.id.center_title);
        center_title.setText(getTitle());

        // The button keeps its layout visibility until initCreat's response makes it visible.
        add = (ImageView) findViewById(R.id.add);
        add.setImageResource(R.drawable.ic_add_white);
        add.setOnClickListener(this);

        initCreat();
        initUiAndData();
    }

    private void initCreat() {
        // On an error, or on a null or empty group list, the add button is left as it is.
        HttpManager.get("community/getNewMyCommunitys")
                .execute(new CustomCallBack<List<Group>>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(List<Group> groups) {
                        if (groups != null && groups.size() > 0) {
                            add.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initUiAndData() {
        ViewPager myViewPageer = (ViewPager) getViewById(R.id.view_page);
        TabLayout tab_layout = (TabLayout) getViewById(R.id.tab_layout);


        // All pages are added before setAdapter, because nothing here notifies the adapter of
        // later changes.
        VoteSignActivity.MyPageViewerAdapter adapter = new VoteSignActivity.MyPageViewerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MainFragment(), "投票");
        adapter.addFragment(RouterUtils.getInstance().getActiveJoinFragment(), "报名");

        myViewPageer.setAdapter(adapter);


        // In the support TabLayout, setupWithViewPager rebuilds the tabs from the adapter's page
        // titles, so these two tabs are replaced by "投票" and "报名".
        tab_layout.addTab(tab_layout.newTab().setText("vote"));
        tab_layout.addTab(tab_layout.newTab().setText("two"));

        tab_layout.setupWithViewPager(myViewPageer);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add) {
            // Each tap on add builds and shows a new popup.
            initPopupWindow();
        } else if (view.getId() == R.id.ll_vote_create) {
            // Both popup entries close the popup before opening the next screen.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            startActivity(CreateActivity.class);
        } else if (view.getId() == R.id.ll_vote_sign_create) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            RouterUtils.getInstance().getActiveCreateActivity(this.mContext, null);

        }
    }

    private void initPopupWindow() {
        View popupMenuView = getLayoutInflater().inflate(R.layout.vote_popwindow, null);

        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        mPopupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //PopupMenu的样式优化
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Together with the transparent background set above, this lets a tap outside the popup
        // close it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);

        LinearLayout ll_vote_create = (LinearLayout) popupMenuView.findViewById(R.id.ll_vote_create);
        LinearLayout ll_vote_sign_create = (LinearLayout) popupMenuView.findViewById(R.id.ll_vote_sign_create);

        ll_vote_create.setOnClickListener(this);
        ll_vote_sign_create.setOnClickListener(this);

        // Anchored directly below the add button.
        mPopupWindow.showAsDropDown(add);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown in student builds.
        if (Constant.AppForStudent)
            return false;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_vote) {
            // Permission codes 1, 2 and 3 allow creating. Any other value shows a no-permission
            // toast, and a failed request does nothing.
            HttpManager.get("community/judgePersonPermission.do")
                    .execute(new CustomCallBack<Integer>() {
                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onSuccess(Integer teacher) {
                            if (teacher == 1 || teacher == 2 || teacher == 3)
                                VoteSignActivity.this.startActivity(CreateActivity.class);
                            else showToast(R.string.vote_create_no_permission);
                        }
                    });
        }else if(item.getItemId() == R.id.create_sign){
            HttpManager.get("community/judgePersonPermission.do")
                    .execute(new CustomCallBack<Integer>() {
                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onSuccess(Integer teacher) {
                            if (teacher == 1 || teacher == 2 || teacher == 3)
                                RouterUtils.getInstance().getActiveCreateActivity(VoteSignActivity.this.mContext, null);
                            else showToast(R.string.vote_create_no_permission);
                        }
                    });

        }else
            return super.onOptionsItemSelected(item);
        // The two create items return false once their request has started; any other id goes to
        // the superclass.
        return false;
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i pairs a page with its tab
     * title. getCount follows the fragment list.
     */
    private class MyPageViewerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public MyPageViewerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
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
    }

}
