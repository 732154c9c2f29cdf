/*
 * Shows a pager screen in one of two modes, picked from the launch intent's extras. With "hottalk"
 * true, a tab strip sits over a HotTalkFragment and an article fragment from RouterUtils, and the
 * page opened is chosen by "voteType". Otherwise a single HotShareFragment is shown with the tabs
 * hidden. showTab is set while the pages are built in onCreate and read later by
 * onCreateOptionsMenu, which in single-page mode asks the server whether to reveal the add icon.
 * The add icon and the create menu item both open CreateActivity.
 */
package com.fenvofen.mall.hot_share.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.common.Constant;
import com.fenvofen.mall.hot_share.create.CreateActivity;
import com.fenvofen.service.RouterUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class HotShareActy extends BaseActivity implements View.OnClickListener {

    private ViewPager myViewPageer;
    private TabLayout tab_layout;
    private TextView center_title;
    private ImageView mIv_add;
    /**
     * True only in two-page mode; it is set during onCreate and read by onCreateOptionsMenu to
     * skip the permission request.
     */
    private boolean showTab = false;
    private boolean showAdd = false;
    private MenuItem menuItem;

   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_share_acty_hotshare);

        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, !Constant.AppForStudent);
        //获取标题
        center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText("火热分享");
        mIv_add = (ImageView) findViewById(R.id.iv_add);
        mIv_add.setOnClickListener(this);
        // Runs after center_title is found and given its default text, because hot-talk mode
        // writes a new title into it.
        initUiAndData();

    }

    private void initUiAndData() {
        myViewPageer = (ViewPager) getViewById(R.id.view_page);
        tab_layout = (TabLayout) getViewById(R.id.tab_layout);

        MyPageViewerAdapter adapter = new MyPageViewerAdapter(getSupportFragmentManager());
        // With no extras, neither mode is built: no fragments are added and the pager gets no
        // adapter. A missing "hottalk" key defaults to false, which selects single-page mode.
        if (getIntent().getExtras() != null) {
            showTab = getIntent().getExtras().getBoolean("hottalk", false);
            if (showTab) {
                findViewById(R.id.attention).setVisibility(View.GONE);
                tab_layout.setVisibility(View.VISIBLE);
                center_title.setText("热点话题");
                adapter.addFragment(new HotTalkFragment(), "热点话题");
                adapter.addFragment(RouterUtils.getInstance().getNotifyArticleFragment(),"教育资讯");
                // setupWithViewPager rebuilds the tabs from the adapter's page titles, so these
                // two labels are replaced by the titles passed to addFragment.
                tab_layout.addTab(tab_layout.newTab().setText("hotTalk"));
                tab_layout.addTab(tab_layout.newTab().setText("hotArticle"));
                // Both fragments are added before the adapter is attached, so the pager reads a
                // count of two.
                myViewPageer.setAdapter(adapter);
                tab_layout.setupWithViewPager(myViewPageer);
                //1:热点话题
                int type = getIntent().getExtras().getInt("voteType",1);
                if(type == 1){
                    myViewPageer.setCurrentItem(0);
                }else if(type == 2){//2:教育资讯
                    myViewPageer.setCurrentItem(1);
                }
            } else {
                tab_layout.setVisibility(View.GONE);
                adapter.addFragment(new HotShareFragment(), "火热分享");
                tab_layout.addTab(tab_layout.newTab().setText("hotShare"));
                myViewPageer.setAdapter(adapter);
                tab_layout.setupWithViewPager(myViewPageer);
                // Tab position 1 hides the attention view and the menu item; any other position
                // shows them again. menuItem is touched only when it is non-null.
                tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getPosition() == 1) {
                            findViewById(R.id.attention).setVisibility(View.GONE);
                            showAdd = false;
                            if (menuItem != null) {
                                menuItem.setVisible(false);
                            }
                        } else {
                            findViewById(R.id.attention).setVisibility(View.VISIBLE);
                            showAdd = true;
                            if (menuItem != null) {
                                menuItem.setVisible(true);
                            }
                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        }

    }


    /**
     * Keeps fragments and their titles in two parallel lists, so index i of one always matches
     * index i of the other. getItem, getCount and getPageTitle all rely on that pairing.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs each time the framework builds the options menu, so the request repeats if the menu
        // is rebuilt. No menu is inflated here; returning true still tells the framework to
        // display the menu.
        if (!showTab) {
                //只有大V老师才显示创建按钮
                HttpManager.get("community/judgeThreePersonPermission.do")
                        .execute(new CustomCallBack<Integer>() {
                            // A failed request changes nothing, so mIv_add keeps whatever
                            // visibility it already had.
                            @Override
                            public void onError(ApiException e) {

                            }

                            @Override
                            public void onSuccess(Integer teacher) {
                            		 // "development" defaults to false. When it is true, the icon
                            		 // shown for a matching teacher value is hidden again at once,
                            		 // so the icon appears only for a match outside development
                            		 // mode.
                            		 boolean isDevelopment  = getIntent().getBooleanExtra("development", false);
                            		 if (teacher == Constant.BIGVTEACHER) {
                                         mIv_add.setVisibility(View.VISIBLE);
                                        if(isDevelopment) {
                                        			mIv_add.setVisibility(View.GONE);
                                        }
                                     }
                            }
                        });
        }


        return true;
    }

    /**
     * The create item starts CreateActivity and reports false. Every other item goes to the
     * superclass, and its result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean nResult = true;
        if (item.getItemId() == R.id.create) {
            startActivity(CreateActivity.class);
            nResult = false;
        } else {
            nResult = super.onOptionsItemSelected(item);
        }

        return nResult;
    }

    @Override
    public void onClick(View v) {
        // Opens the same screen as the create menu item.
        if (v.getId() == R.id.iv_add) {
            startActivity(CreateActivity.class);
        }
    }

}
