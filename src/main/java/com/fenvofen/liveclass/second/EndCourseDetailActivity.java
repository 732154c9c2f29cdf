/*
 * Shows a course's detail page: a header image, tabs of course-info and schedule fragments, and a
 * bottom button whose action depends on the course status fetched from the server. onCreate must
 * run findView, then initView, then fetchData, because initView styles views found by findView and
 * fetchData sends the class and son ids that initView reads from the intent. fetchData's result
 * sets playType, play_id, canNext and msg through showBottom, and the bottom button's click
 * handler reads them to enter the class, show a toast or open the purchase screen. Entering a
 * class goes through getclassInfo, then haveClass's live-room login, then the player activity.
 */
package com.fenvofen.liveclass.second;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.fenvofen.liveclass.NewPurchaseCourseActivity;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.RefundActivity;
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
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndCourseDetailActivity extends BaseActivity {

    private RelativeLayout rl_bottom;
    /**
     * Class id from the "classId" extra, sent with the detail request and passed to the refund and
     * purchase screens.
     */
    private String id_2 = "";
    private ImageView img_detail;
    private ViewPager mViewPager;
    private WindowManager wm;
    private Context mContext;
    private int type;
    private int mType;
    private int index;
    private String title;
    private View mView;
    private String sonId = "";
    private String sonName = "";
    private String url;
    TabLayout tab_layout;
    /**
     * Read from the "isRefund" extra but not read again in this class.
     */
    private int refound;
    private int showType;
    /**
     * Bottom-menu labels for refundCourse; onCreate adds the one entry it holds.
     */
    private List<String> mStrings = new ArrayList<>();

    private TextView mTv_buy;

    private TextView mTv_refoud;

    private String image;
    /**
     * True when the bottom button should open the purchase screen; when false the click shows msg
     * instead, unless playType is 1.
     */
    private boolean canNext = true;
    private String msg = "";
    /**
     * Set to 1 only when fetchData finds a lesson in progress; the button then enters that lesson,
     * ahead of the canNext check.
     */
    private int playType = -1;
    private String play_id = "";
    /**
     * True when sonId differs from the logged-in user's id.
     */
    private boolean isChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_new_activity_course_detail);
        // Paired with the unregister in onDestroy.
        EventUtil.register(this);
        url = getIntent().getStringExtra("url");
        index = getIntent().getIntExtra("index", 0);
        title = getIntent().getStringExtra("title");
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (title != null && !title.equals("")){
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }

        mContext = this;

        // Single entry, so the refund menu shows one item.
        mStrings.add("退课");
        // Order matters: initView needs the views from findView, and fetchData needs the ids read
        // in initView.
        findView();
        initView();
        fetchData();

    }

    /**
     * Shows a non-cancelable dialog naming the child in sonName; only the yes button closes it.
     */
    private void setNoPower() {
        final AlertDialog builder =new AlertDialog.Builder(this)
                .create();
        builder.show();
        final Window win= builder.getWindow();
        builder.setCancelable(false);
        // The layout is set after show() so it replaces the content the dialog builds while
        // showing.
        win.setContentView(R.layout.live_no_replay_dialog);

        TextView replay = (TextView) win.findViewById(R.id.replay);
        TextView child = (TextView) win.findViewById(R.id.child);
        TextView phote = (TextView) win.findViewById(R.id.phote);
        replay.setText("观看回放");
        child.setText("\""+sonName+"\"");
        phote.setText("\"家校美终端\"");
        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
            }

        });

        // Clearing these flags lets the dialog window take focus and use the soft keyboard.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WindowManager.LayoutParams lp= win.getAttributes();
        // Dialog width is 90% of the screen width, e.g. 1080 px gives 972.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * Requests the course status and picks a bottom-button mode from it; it has to run after
     * initView has set id_2 and sonId.
     */
    private void fetchData() {
        if (url == null || url.equals("")) {
            // Default endpoint when the intent gives no url.
            url = "excellentCourses/getThreeChildCoursesDesc.do?";
        }
        GetRequest getRequest = HttpManager.get(url);
        getRequest.params("id", id_2).params("sonId", sonId);
        getRequest.execute(new CustomCallBack<ScheduleBean>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(ScheduleBean beanList) {
                if (beanList != null) {
                    List<ScheduleBean.ListBean> now = beanList.getNow();
                    // Decision order: a lesson in progress wins (mode 0); otherwise ended gives 1;
                    // otherwise bought with isXian 0 gives 2, bought with any other isXian gives
                    // 3, and not bought gives 4. E.g. now empty, isEnd 0, isBuy 0 gives mode 4.
                    if (now != null && now.size() > 0) {
                        // The first in-progress lesson's id is kept in a field for the button's
                        // click handler; the id passed to showBottom is not used there.
                        play_id = beanList.getNow().get(0).getId();
                        showBottom(0, play_id);
                        playType = 1;
                    } else {
                        if (beanList.getIsEnd() == 1) {//结束
                            showBottom(1, "");
                        } else {
                            if (beanList.getIsBuy() == 1) {
                                if (beanList.getIsXian() == 0) {//不显示按钮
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

    /***
     * 根据课程状态设置底部按钮
     */
    private void showBottom(int index, String id) {
        // Mode 0 widens the button to full width (-1 is MATCH_PARENT) and leaves msg untouched,
        // since a click goes to the class through playType before msg is checked.
        if (index == 0) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTv_buy.getLayoutParams();
            linearParams.width = -1;
            mTv_buy.setLayoutParams(linearParams);
            mTv_buy.setBackgroundResource(R.drawable.live_unselect_border_green);
            mTv_buy.setText("正在上课，去上课");
            canNext = false;
        } else if (index == 1) {
            mTv_buy.setBackgroundResource(R.drawable.live_unselect_border);
            mTv_buy.setText("课程已结束");
            rl_bottom.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            canNext = false;
            msg = "课程已结束";
        } else if (index == 2) {
            mTv_buy.setBackgroundResource(R.drawable.live_unselect_border);
            mTv_buy.setText("已购买全部课程");
            msg = "已购买全部课程";
            rl_bottom.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            canNext = false;
        } else if (index == 3) {
            canNext = true;
            mTv_buy.setBackgroundResource(R.drawable.live_select_border);
            mTv_buy.setText("去开通");
        } else {
            canNext = true;
            mTv_buy.setBackgroundResource(R.drawable.live_select_border);
            mTv_buy.setText("去开通");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {

    }

    /***
     * 进入课堂
     *
     * @param id
     */
    private void getclassInfo(String id) {
        GetRequest getRequest = HttpManager.get("excellentCourses/gotoClass?");
        getRequest.params("id", id);
        getRequest.execute(new CustomCallBack<LoginClassInfo>() {
            @Override
            public void onError(ApiException e) {
                // Unlike fetchData's handler, this calls e.getMessage() without a null check.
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
     * Logs in to the live room with the credentials returned by gotoClass. The progress dialog is
     * removed in onLogin and in onException, which also toasts.
     */
    private void haveClass(LoginClassInfo bean) {
        showProgressDialog(" 进入课堂中...");
        SPManager.getInstance().getUserInfo().getUserId();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(bean.getRoomid());
        loginInfo.setUserId(bean.getUid());
        loginInfo.setViewerName(bean.getUserName());
        loginInfo.setViewerToken(bean.getPassword());
        // The listener and login info have to be set before startLogin, which uses them.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // Opens the player once login succeeds; the progress dialog is removed after the
                // activity is started.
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

    /**
     * Reads the intent extras and, only when sonId is non-empty, sets the child flag, styles the
     * button by type and builds the tabs; with an empty or missing sonId the pager gets no adapter
     * and the refund view gets no click listener.
     */
    private void initView() {
        mType = getIntent().getIntExtra("type", 0);
        refound = getIntent().getIntExtra("isRefund", 0);
        id_2 = getIntent().getStringExtra("classId");
        sonId = getIntent().getStringExtra("sonId");
        showType = getIntent().getIntExtra("showType", 1);
        sonName = getIntent().getStringExtra("sonname");
        if (sonId != null && !sonId.equals("")) {
            // A sonId other than the logged-in user's id marks a child's course and shows the
            // no-permission dialog.
            if (!sonId.equals(SPManager.getInstance().getUserInfo().getUserId())){
                setNoPower();
                isChild = true;
            }else {
                isChild = false;
            }
            type = getIntent().getIntExtra("state", -1);
            // Type 2 shows the ended state directly, like showBottom mode 1 but without setting
            // canNext or msg; type 1 only widens the button.
            if (mType == 2) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTv_buy.getLayoutParams();
                linearParams.width = -1;
                mTv_buy.setLayoutParams(linearParams);
                mTv_buy.setBackgroundResource(R.drawable.live_unselect_border);
                mTv_buy.setText("课程已结束");
                rl_bottom.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
            } else if (mType == 1) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTv_buy.getLayoutParams();
                linearParams.width = -1;
                mTv_buy.setLayoutParams(linearParams);
            }
            mTv_refoud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refoundCourse();
                }
            });
            MyPageViewerAdapter adapter = new MyPageViewerAdapter(getSupportFragmentManager());
            CourseInfoFragement courseInfoFragement = new CourseInfoFragement();
            ClassScheduleFragement recordClassFragement = new ClassScheduleFragement();
            // Both fragments share this one Bundle; "end" is always true on this screen.
            Bundle bundle = new Bundle();
            bundle.putString("classid", id_2);
            bundle.putString("sonId", sonId);
            bundle.putBoolean("end", true);
            bundle.putString("sonname", sonName);
            bundle.putInt("index", index);
            bundle.putBoolean("isChild", isChild);
            courseInfoFragement.setArguments(bundle);
            recordClassFragement.setArguments(bundle);
            // Tab order follows showType: 0 puts the introduction first, 1 (the default) puts the
            // schedule first, 2 shows only the schedule under the replay title, and any other
            // value leaves the pager empty.
            if (showType == 0) {
                adapter.addFragment(courseInfoFragement, "简介");
                adapter.addFragment(recordClassFragement, "课程表");
            } else if (showType == 1) {
                adapter.addFragment(recordClassFragement, "课程表");
                adapter.addFragment(courseInfoFragement, "简介");
            } else if (showType == 2) {
                adapter.addFragment(recordClassFragement, "课程回放");
            }
            mViewPager.setAdapter(adapter);
            // setupWithViewPager removes all tabs and rebuilds them from the adapter's page
            // titles, so these two placeholder tabs do not remain.
            tab_layout.addTab(tab_layout.newTab().setText("vote"));
            tab_layout.addTab(tab_layout.newTab().setText("two"));
            tab_layout.setupWithViewPager(mViewPager);

        }
    }

    //去退课
    private void refoundCourse() {
        // Builds one menu item per mStrings entry; each item's click calls goRefund, whatever its
        // text.
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        for (String string : mStrings) {
            MenuItem menuItem = new MenuItem();
            menuItem.setText(string);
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
     * Opens the refund screen with the class id, son id and son name.
     */
    private void goRefund() {
        Intent intent = new Intent(this, RefundActivity.class);
        intent.putExtra("id", id_2);
        intent.putExtra("sonId", sonId);
        intent.putExtra("sonName", sonName);
        startActivity(intent);
    }

    /**
     * Finds the views and wires the bottom and back buttons; setImageSize runs last because it
     * needs img_detail.
     */
    private void findView() {
        mView = findViewById(R.id.view1);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mTv_refoud = (TextView) findViewById(R.id.tv_refoud);
        img_detail = (ImageView) findViewById(R.id.img_detail);
        mViewPager = (ViewPager) findViewById(R.id.view_page);
        tab_layout = (TabLayout) getViewById(R.id.tab_layout);
        mTv_buy = (TextView) findViewById(R.id.tv_buy);
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check order: an in-progress lesson enters the class; otherwise canNext false
                // shows msg; otherwise the purchase screen opens. E.g. an ended course (playType
                // -1, canNext false) shows msg as a toast.
                if (playType == 1) {
                    getclassInfo(play_id);
                } else if (!canNext) {
                    showToast(msg);
                } else {
                    Intent intent = new Intent(EndCourseDetailActivity.this, NewPurchaseCourseActivity.class);
                    intent.putExtra("sonname",sonName);
                    intent.putExtra("sonId",sonId);
                    intent.putExtra("id",id_2);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setImageSize();
    }

    private void setImageSize() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Keeps a 750:460 aspect ratio: a 1080 px width gives 1080*460/750 = 662 with integer
        // division.
        int heigth = width * 460 / 750;
        ViewGroup.LayoutParams lp = img_detail.getLayoutParams();
        lp.width = width;
        lp.height = heigth;
        img_detail.setLayoutParams(lp);
        image = getIntent().getStringExtra("image");
        // The image loads only when the "image" extra is non-empty; otherwise the view keeps its
        // size and no image is loaded.
        if (image != null && !image.equals("")) {
            GlideUtils.getInstance(mContext).loadImageView(image, img_detail);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    /**
     * Pager adapter backed by two lists kept index-aligned by addFragment; all pages are added
     * before setAdapter, so nothing needs to notify the pager of changes.
     */
    private class MyPageViewerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public MyPageViewerAdapter(FragmentManager manager) {
            super(manager);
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
            // TabLayout uses these titles as tab text after setupWithViewPager.
            return fragmentTitles.get(position);
        }
    }
}
