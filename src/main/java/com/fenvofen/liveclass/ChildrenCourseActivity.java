/*
 * Shows the courses of a parent's bound children: it loads the bound-child list from
 * bind/getMyBindDtos, shows the selected child's name in a header that opens a picker, and hosts
 * four course tabs in a ViewPager. The selected child is kept in mId and sonName; the first child
 * is chosen when the list arrives, and picking another in the bottom menu replaces it. Each change
 * is broadcast as an EventBusEntry of type 1 carrying that id and name, and type 8 is sent when no
 * child is bound. Incoming types 9 and 10 show or hide the header, so the activity registers on
 * the bus in onCreate and unregisters in onDestroy.
 */
package com.fenvofen.liveclass;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.BindInfo;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.fenvofen.liveclass.fragment.CollectFragement;
import com.fenvofen.liveclass.fragment.ConcludeFragment;
import com.fenvofen.liveclass.fragment.PurchaseFragment;
import com.fenvofen.liveclass.view.BottomMenuFragment;
import com.fenvofen.liveclass.view.MenuItem;
import com.fenvofen.liveclass.view.MenuItemOnClickListener;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 孩子的课程页面，展示已绑定孩子的信息
 */
public class ChildrenCourseActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout tab_layout;
    private TextView mTv_child;
    private AlertDialog mBuilder;
    /**
     * User id of the selected child; null until the bind list arrives or a child is picked, and
     * sent with every type 1 event.
     */
    private String mId;
    /**
     * Bound children as last received; the picker builds one menu entry per element, so it offers
     * nothing until a non-empty response arrives.
     */
    private List<BindInfo> mBindInfos = new ArrayList<>();
    private ImageView img_detail;
    private String sonName;
    /**
     * True once the last response held at least one child; the type 9 event reads it to decide
     * whether the header may reappear.
     */
    private boolean haveChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_children_course);
        EventUtil.register(this);
        // The request is only issued here; the callback that later writes mTv_child relies on
        // findView having assigned it.
        fetchData();
        findView();
        // initView copies mId and sonName into the tab arguments as they are at this moment; later
        // selections reach the tabs only through type 1 events.
        initView();
    }
    private void fetchData() {
        showProgressDialog("加载数据中...");
        HttpManager.post("bind/getMyBindDtos").execute(new CustomCallBack<List<BindInfo>>() {
            @Override
            public void onError(ApiException e) {
                // On failure only the dialog is closed and the message logged; the header and tabs
                // stay as they were and no event is sent.
                removeProgressDialog();
                Logger.d(e.getMessage());
            }

            @Override
            public void onSuccess(List<BindInfo> bindInfos) {
                removeProgressDialog();
                if (bindInfos != null && bindInfos.size()!=0){
                    haveChild = true;
                    mTv_child.setVisibility(View.VISIBLE);
                    // The old list is emptied and the field then points at the received list,
                    // which the picker uses from now on.
                    mBindInfos.clear();
                    mBindInfos = bindInfos;
                    mTv_child.setText(bindInfos.get(0).getNickName());
                    mId = bindInfos.get(0).getUserId();
                    sonName = bindInfos.get(0).getNickName();
                    // isTag becomes true only if some entry's userId equals mId; since mId was
                    // just taken from the first entry, it stays false only when that id is empty,
                    // and the block below then re-selects the first entry and shows its name in a
                    // styled label.
                    boolean isTag = false;
                    for (BindInfo bindInfo : mBindInfos) {
                        String userId = bindInfo.getUserId();
                        if (!TextUtils.isEmpty(mId)) {
                            if (userId.equals(mId)) {
                                isTag = true;
                            }
                        }
                    }
                    if (!isTag) {
                        BindInfo bindInfo = mBindInfos.get(0);
                        String nickName = bindInfo.getNickName();
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = "";
                        }
                        // Builds a two-colour label: the prefix in grey, then the nickname padded
                        // with spaces in orange; a null or empty nickname leaves just the prefix.
                        String name = "<font color = #535353 >" + " 当前管控小孩: " + " </font>" + "<font color = #FB9768>" +" "+ nickName +" "+"</font>";
                        mTv_child.setText(Html.fromHtml(name));
                        mId = bindInfo.getUserId();
                        sonName = bindInfo.getNickName();
                    }
                    // 1: 刷新当前课程页
                    EventUtil.sendEvent(new EventBusEntry(1,mId,sonName));
                }else {
                    // With no bound child the tabs are told by type 8 to show their empty view,
                    // and the header is hidden.
                    haveChild = false;
                    // 8: 当前课程页显示空视图
                    EventUtil.sendEvent(new EventBusEntry(8,"",""));
                    mTv_child.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        //Adapter
        MyPageViewerAdapter adapte = new MyPageViewerAdapter(getSupportFragmentManager());

        //Fragment
        Fragment collectFragment = new CollectFragement();      //收藏课程
        // The bought and recommend tabs use the same fragment class and differ only in the type
        // and url arguments they receive.
        Fragment boughtFragment = new PurchaseFragment();       //已购课程
        Fragment recommendFragment = new PurchaseFragment();    //推荐课程
        Fragment concludeFragment = new ConcludeFragment();     //结束课程

        //Bundle
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = new Bundle();

        //已购课程
        bundle1.putInt("type",1);
        // Each bundle carries the list type, the endpoint path, and the child id and name read
        // from the fields when initView runs.
        bundle1.putString("url", "excellentCourses/getMyChildBuyCoursesList.do");
        bundle1.putString("id",mId);
        bundle1.putString("sonName",sonName);

        //推荐课程
        bundle2.putInt("type",2);
        bundle2.putString("url", "excellentCourses/getMyChildCommunityCoursesList.do");
        bundle2.putString("id",mId);
        bundle2.putString("sonName",sonName);

        //结束课程
        bundle3.putInt("type",1);
        // The ended-courses tab reuses type 1, the same value as the bought tab, with its own
        // endpoint.
        bundle3.putString("url", "excellentCourses/getMyChildOldCoursesList.do");
        bundle3.putString("id",mId);
        bundle3.putString("sonName",sonName);

        boughtFragment.setArguments(bundle1);
        concludeFragment.setArguments(bundle3);
        recommendFragment.setArguments(bundle2);
        // The collect tab receives the same Bundle instance as the recommend tab, so both start
        // with type 2, the recommend endpoint and the same id and name.
        collectFragment.setArguments(bundle2);

        // Tab order is bought, recommend, collect, ended; getItem and getPageTitle resolve a
        // position through the two parallel lists filled here.
        adapte.addFragment(boughtFragment,"已购课程");
        adapte.addFragment(recommendFragment,"推荐课程");
        adapte.addFragment(collectFragment,"收藏课程");
        adapte.addFragment(concludeFragment,"结束课程");
        // With four pages a limit of 4 keeps every page alive, so no tab is recreated when swiping
        // between them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(adapte);

        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tab_layout.setupWithViewPager(mViewPager);
    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.view_page);
        tab_layout = (TabLayout) getViewById(R.id.tab_layout);
        mTv_child = (TextView) findViewById(R.id.tv_child);
        mTv_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds one bottom menu entry per bound child; choosing one shows its nickname, stores its id
     * and name as the current child and broadcasts a type 1 event.
     */
    private void openDialog(){
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();

        for (BindInfo bindInfo : mBindInfos) {
            MenuItem menuItem = new MenuItem();
            String nickName = bindInfo.getNickName();
            // Declared final so each listener captures the id of its own entry rather than the
            // last one in the loop.
            final String userId = bindInfo.getUserId();

            menuItem.setText(nickName);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,menuItem){

                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    // The header switches to the plain nickname, replacing the styled label set
                    // after loading.
                    mTv_child.setText(menuItem.getText());
                    sonName = menuItem.getText();
                    mId = userId;
                    EventUtil.sendEvent(new EventBusEntry(1,mId,sonName));
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(),"BottomMenuFragment");
    }

    private class MyPageViewerAdapter extends FragmentPagerAdapter{

        /**
         * Fragments and titles are appended together by addFragment, so index i of both lists
         * describes the same page.
         */
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public MyPageViewerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment,String title){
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        // Type 9 restores the header only when a child is bound, type 10 always hides it, and
        // other types are ignored.
        if (event != null){
            if (event.getType() == 9){
                if (haveChild){
                    mTv_child.setVisibility(View.VISIBLE);
                }else {
                    mTv_child.setVisibility(View.GONE);
                }
            }else if (event.getType() == 10){
                mTv_child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the destroyed activity stops receiving events.
        EventUtil.unregister(this);
    }
}
