/*
 * Shows one course's detail screen: a header image, an intro tab and a schedule tab built from the
 * launching intent's extras, and a bottom bar whose buy button depends on the server's status for
 * the child course. onCreate binds the views, reads the extras and builds the tabs, then fetchData
 * asks the server for that status. The reply sets canNext, msg, play_id and playType. The buy
 * button's click handler reads these to log into a live room, show a message or open the purchase
 * screen. The collect button flips a favorite flag kept in type, which EventBus events from other
 * screens can also set.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.EventBusEntry;
import com.fenvofen.liveclass.bean.LoginClassInfo;
import com.fenvofen.liveclass.bean.ScheduleBean;
import com.fenvofen.liveclass.ccLive.PcLivePlayActivity;
import com.fenvofen.liveclass.fragment.ClassScheduleFragement;
import com.fenvofen.liveclass.fragment.CourseInfoFragement;
import com.fenvofen.liveclass.view.BottomMenuFragment;
import com.fenvofen.liveclass.view.MenuItem;
import com.fenvofen.liveclass.view.MenuItemOnClickListener;
import com.fenvofen.utils.SPManager;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailActivity extends BaseActivity {

    private Context mContext;
    private ViewPager mViewPager;
    private View mView;
    /**
     * Course id from the "classId" extra; it is sent as "id" in every request here and is passed
     * to both fragments and to the refund and purchase screens.
     */
    private String id_2 = "";
    /**
     * Child course id from the "sonId" extra; it may be null when that extra is absent, which
     * fetchData checks.
     */
    private String sonId = "";
    private String sonName = "";
    private TextView mTv_refoud;
    private RelativeLayout rl_bottom;
    /**
     * Labels for the bottom menu built in refoundCourse; onCreate adds one entry, so the menu has
     * one item.
     */
    private List<String> mStrings = new ArrayList<>();
    /**
     * Whether the buy button may open the purchase screen; it defaults to true, so a click before
     * fetchData's reply, or when fetchData skips the request, opens purchase.
     */
    private boolean canNext = true;
    /**
     * Toast text shown by the buy button when canNext is false; only showBottom cases 1 and 2 set
     * it.
     */
    private String msg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_course_detail);
        EventUtil.register(this);
        mContext = this;
        mStrings.add("退课");
        // Views must be bound before initView, which changes mTv_buy and mTv_Collect; initView
        // must run before fetchData, which needs sonId, id_2 and mType from the intent.
        findView();
        initView();
        fetchData();
    }

    private void fetchData() {
        // Without a child id no status is requested, and the bottom bar keeps the state initView
        // gave it.
        if (sonId == null || sonId.equals("")) {
            return;
        }
        // Only types 1 and 2 ask the server for status; any other type keeps the default buy
        // button with canNext true.
        if (mType == 1 || mType == 2) {
            GetRequest getRequest = HttpManager.get("excellentCourses/getNewChildCoursesDesc.do?")
                    .params("id", id_2)
                    .params("sonId", sonId);
            getRequest.execute(new CustomCallBack<ScheduleBean>() {

                @Override
                public void onError(ApiException e) {
                    if (e != null)
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ScheduleBean beanList) {
                    if (beanList != null) {
                        // A non-empty "now" list means a session is live; its first entry's id
                        // becomes play_id, and playType 1 later routes the buy click to
                        // getclassInfo.
                        List<ScheduleBean.ListBean> now = beanList.getNow();
                        if (now != null && now.size() > 0) {
                            play_id = beanList.getNow().get(0).getId();
                            showBottom(0, play_id);
                            playType = 1;
                        } else {
                            // Cases take precedence in order: live, then ended, then bought, then
                            // not bought. Example: now is empty, isEnd 0, isBuy 1 and isXian 0, so
                            // showBottom(2) runs and the bottom bar is hidden.
                            if (beanList.getIsEnd() == 1) {
                                showBottom(1, "");
                            } else {
                                if (beanList.getIsBuy() == 1) {
                                    if (beanList.getIsXian() == 0) {
                                        showBottom(2, "");
                                    } else {
                                        showBottom(3, "");
                                    }

                                } else {
                                    showBottom(4, "");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
        }
    }

    private ImageView img_detail;
    private String image;
    /**
     * Favorite flag from the "state" extra: 1 means collected and 0 means not; the default of -1
     * matches neither branch in collectCourse.
     */
    private int type;
    private int refound;
    /**
     * Screen type from the "type" extra; types 1 and 2 hide the collect button, and only these two
     * fetch status.
     */
    private int mType;

    /**
     * Index codes: 0 live, 1 ended, 2 everything bought, 3 part bought, and any other value means
     * not bought.
     */
    private void showBottom(int index, String id) {
        if (index == 0) {//直播中
            // The collect button is hidden and the buy button widened to the full row, the same
            // layout initView sets for types 1 and 2.
            mTv_Collect.setVisibility(View.GONE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTv_buy.getLayoutParams(); //取控件textView当前的布局参数
            linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;// 控件的宽设为MATCH_PARENT

            mTv_buy.setLayoutParams(linearParams);
            mTv_buy.setBackgroundResource(R.drawable.live_border_green);
            mTv_buy.setText("正在直播，去上课");
            // The click still reaches the live room, because the caller sets playType to 1 right
            // after this call.
            canNext = false;
        } else if (index == 1) {//结束
            mTv_buy.setBackgroundResource(R.drawable.live_unselect_border);
            mTv_buy.setText("课程已结束");
            canNext = false;
            msg = "课程已结束";
        } else if (index == 2) {
            mTv_buy.setBackgroundResource(R.drawable.live_unselect_border);
            mTv_buy.setText("已购买全部课程");
            msg = "已购买全部课程";
            // Once everything is bought, the whole bottom bar and view1 are hidden, so the buy
            // button can no longer be tapped.
            rl_bottom.setVisibility(View.GONE);
            canNext = false;
            mView.setVisibility(View.GONE);
        } else if (index == 3) {
            canNext = true;
            mTv_buy.setBackgroundResource(R.drawable.live_select_border);
            mTv_buy.setText("购买剩余课程");
        } else {
            canNext = true;
            mTv_buy.setBackgroundResource(R.drawable.live_select_border);
            mTv_buy.setText("购买课程");
        }

    }

    /**
     * Runs on the main thread; event type 3 marks the course collected and type 4 uncollected.
     * This mirrors collectCourse's success branch, so favorites changed on another screen show
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        if (event != null) {
            if (event.getType() == 3) {
                type = 1;
                mTv_Collect.setText("已收藏");
                mTv_Collect.setTextColor(getResources().getColor(R.color.live_light_black));
                Drawable no = getResources().getDrawable(R.drawable.live_jpk_myfav_s);
                // setCompoundDrawables uses the drawable's own bounds, so the bounds are set first
                // or the icon would not be sized.
                no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
                mTv_Collect.setCompoundDrawablePadding(10);
                mTv_Collect.setCompoundDrawables(no, null, null, null);
            } else if (event.getType() == 4) {
                type = 0;
                mTv_Collect.setTextColor(getResources().getColor(R.color.cColorPrimary));
                Drawable no = getResources().getDrawable(R.drawable.live_jpk_myfav_u);
                no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
                mTv_Collect.setCompoundDrawablePadding(10);
                mTv_Collect.setCompoundDrawables(no, null, null, null);
                mTv_Collect.setText("收藏");
            }
        }
    }

    /**
     * Asks the server for room login data for the live session id in play_id, then hands a
     * non-null reply to haveClass.
     */
    private void getclassInfo(String id) {
        String urlStr = "excellentCourses/gotoClass?";
        GetRequest request = HttpManager.get(urlStr)
                .params("id", id);

        request.execute(new CustomCallBack<LoginClassInfo>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LoginClassInfo beanList) {
                if (beanList != null) {
                    haveClass(beanList);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * setDWLiveLoginParams has to run before startLogin so the listener and login data are in
     * place. The progress dialog is removed in onLogin or onException.
     */
    private void haveClass(LoginClassInfo bean) {
        showProgressDialog(" 进入课堂中...");
        SPManager.getInstance().getUserInfo().getUserId();
        LoginInfo loginInfo = new LoginInfo();
        // Maps the server's room id, uid, user name and password onto the live SDK's login fields.
        loginInfo.setRoomId(bean.getRoomid());
        loginInfo.setUserId(bean.getUid());
        loginInfo.setViewerName(bean.getUserName());
        loginInfo.setViewerToken(bean.getPassword());
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {

                // PcLivePlayActivity opens only after the SDK reports a successful login.
                Intent intent = new Intent(mContext, PcLivePlayActivity.class);
                startActivity(intent);
                removeProgressDialog();
            }

            @Override
            public void onException(DWLiveException e) {
                removeProgressDialog();
                showToast("进入课堂失败");
            }
        }, loginInfo);

        DWLive.getInstance().startLogin();
    }

    TabLayout tab_layout;
    private TextView mTv_buy;
    private TextView mTv_Collect;

    /**
     * Reads every extra the screen depends on; the keys must match what the launching screen puts
     * in the intent.
     */
    private void initView() {
        mType = getIntent().getIntExtra("type", 0);
        refound = getIntent().getIntExtra("isRefund", 0);
        id_2 = getIntent().getStringExtra("classId");
        sonId = getIntent().getStringExtra("sonId");
        sonName = getIntent().getStringExtra("sonname");
        type = getIntent().getIntExtra("state", -1);
        // Type 2 shows the course as ended at once; fetchData's reply may then overwrite this
        // through showBottom.
        if (mType == 2) {
            mTv_Collect.setVisibility(View.GONE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTv_buy.getLayoutParams(); //取控件textView当前的布局参数
            linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;// 控件的宽设为MATCH_PARENT

            mTv_buy.setLayoutParams(linearParams);
            mTv_buy.setBackgroundResource(R.drawable.live_unselect_border);
            mTv_buy.setText("课程已结束");
        } else if (mType == 1) {
            mTv_Collect.setVisibility(View.GONE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTv_buy.getLayoutParams(); //取控件textView当前的布局参数
            linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;// 控件的宽设为MATCH_PARENT

            mTv_buy.setLayoutParams(linearParams);//使设置好的布局参数应用
        }

        mTv_refoud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refoundCourse();
            }
        });
        MyPageViewerAdapter adapter = new MyPageViewerAdapter(getSupportFragmentManager());
        CourseInfoFragement mFragment1 = new CourseInfoFragement();
        ClassScheduleFragement mFragment2 = new ClassScheduleFragement();
        // Both fragments receive the same argument bundle, with the class id, child id and child
        // name.
        Bundle bundle = new Bundle();
        bundle.putString("classid", id_2);
        bundle.putString("sonId", sonId);
        bundle.putString("sonname", sonName);

        mFragment1.setArguments(bundle);
        mFragment2.setArguments(bundle);
        adapter.addFragment(mFragment1, "简介");
        adapter.addFragment(mFragment2, "课程表");
        mViewPager.setAdapter(adapter);
        tab_layout.addTab(tab_layout.newTab().setText("vote"));
        tab_layout.addTab(tab_layout.newTab().setText("two"));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the visible tabs
        // read 简介 and 课程表.
        tab_layout.setupWithViewPager(mViewPager);

    }


    /**
     * Builds a bottom sheet with one menu item per mStrings entry; every item's click calls
     * goRefund.
     */
    private void refoundCourse() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();

        for (String str : mStrings) {
            MenuItem menuItem = new MenuItem();
            menuItem.setText(str);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    goRefund();
                }
            });

        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Opens RefundActivity with the course id, child id and child name under the keys "id",
     * "sonId" and "sonName".
     */
    private void goRefund() {
        Intent intent = new Intent(this, RefundActivity.class);
        intent.putExtra("id", id_2);
        intent.putExtra("sonId", sonId);
        intent.putExtra("sonName", sonName);
        startActivity(intent);
    }

    private void goBackPlay() {
    }

    private void findView() {
        mView = findViewById(R.id.view1);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mTv_refoud = (TextView) findViewById(R.id.tv_refoud);
        img_detail = (ImageView) findViewById(R.id.img_detail);
        mViewPager = (ViewPager) findViewById(R.id.view_page);
        tab_layout = (TabLayout) getViewById(R.id.tab_layout);
        mTv_Collect = (TextView) findViewById(R.id.tv_collect);
        mTv_buy = (TextView) findViewById(R.id.tv_buy);

        // Click routing: if a session is live (playType 1), it logs into the room; otherwise, when
        // canNext is false, it shows msg; otherwise it opens purchase.
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playType == 1) {
                    getclassInfo(play_id);

                } else {
                    if (!canNext) {
                        showToast(msg);
                    } else {
                        Intent intent = new Intent(CourseDetailActivity.this, NewPurchaseCourseActivity.class);
                        intent.putExtra("sonname", sonName);
                        intent.putExtra("sonId", sonId);
                        intent.putExtra("id", id_2);//当前课程id
                        startActivity(intent);
                    }

                }
            }
        });
        mTv_Collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectCourse();
            }
        });
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called after img_detail is bound, because setImageSize resizes it.
        setImageSize();
    }

    /**
     * Sends the opposite of the current flag: type 1 sends "type" 0 to uncollect, and type 0 sends
     * 1 to collect; with type -1 no "type" parameter is sent.
     */
    private void collectCourse() {
        HttpParams params = new HttpParams();
        if (type == 1) {
            params.put("type", String.valueOf(0));
        } else if (type == 0) {
            params.put("type", String.valueOf(1));
        }
        GetRequest request = HttpManager.get("excellentCourses/addCollect.do?")
                .params("id", id_2)
                .params(params);

        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                if (e != null)
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String content) {
                removeProgressDialog();
                // Posts event type 2 on success so that other subscribers can react to the change.
                EventUtil.sendEvent(new EventBusEntry(2));
                // The local flag and the button change only after the server accepts; with type
                // -1, neither branch runs and only the toast shows.
                if (type == 0) {
                    type = 1;
                    mTv_Collect.setText("已收藏");
                    mTv_Collect.setTextColor(getResources().getColor(R.color.live_light_black));
                    Drawable no = getResources().getDrawable(R.drawable.live_jpk_myfav_s);
                    no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());

                    mTv_Collect.setCompoundDrawablePadding(10);
                    mTv_Collect.setCompoundDrawables(no, null, null, null);
                } else if (type == 1) {

                    mTv_Collect.setTextColor(getResources().getColor(R.color.cColorPrimary));

                    type = 0;
                    mTv_Collect.setText("收藏");
                    Drawable no = getResources().getDrawable(R.drawable.live_jpk_myfav_u);
                    no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
                    mTv_Collect.setCompoundDrawables(no, null, null, null);
                    mTv_Collect.setCompoundDrawablePadding(10);
                }
                showToast(content);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in both onError and onSuccess.
                showProgressDialog("正在请求数据...");
            }
        });
    }

    /**
     * Sizes the header image to the screen width at a 750:390 ratio using integer math. Example: a
     * width of 1080 gives 1080 * 390 / 750 = 561.
     */
    private void setImageSize() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int heigth = width * 390 / 750;
        ViewGroup.LayoutParams lp = img_detail.getLayoutParams();
        lp.width = width;
        lp.height = heigth;
        img_detail.setLayoutParams(lp);
        image = getIntent().getStringExtra("image");
        // The image loads only when the "image" extra is present and non-empty; otherwise the
        // resized view stays empty.
        if (image != null && !image.equals("")) {
            GlideUtils.getInstance(mContext)
                    .loadImageView(image, img_detail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus that onCreate registered with, so no events reach a
        // destroyed activity.
        EventUtil.unregister(this);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment adds to both, so one position
     * indexes the same page in each.
     */
    private class MyPageViewerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            fragmentTitles.add(title);
        }

        public MyPageViewerAdapter(FragmentManager fm) {
            super(fm);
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

    /**
     * play_id and playType are set only in fetchData's live branch; the default playType of -1
     * sends buy clicks down the message or purchase path.
     */
    private String play_id = "";
    private int playType = -1;
}
