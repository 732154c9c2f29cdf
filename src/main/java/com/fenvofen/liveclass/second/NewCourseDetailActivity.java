/*
 * Shows one course's detail screen: a header image sized from the screen width, a pager of
 * course-info and schedule fragments, and a bottom action button whose label and behaviour come
 * from a server lookup. onCreate reads the launch extras and binds views in findView. It then sets
 * up tabs and the button layout in initView, and only after that calls fetchData, which needs the
 * classId and sonId extras that initView stores. The server result sets playType, play_id, canNext
 * and msg, and the button's click handler reads them to choose between entering a live class,
 * showing a message or opening the purchase screen. Entering a live class goes through
 * getclassInfo and haveClass, which log in to the live SDK before opening the player.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCourseDetailActivity extends BaseActivity {

    private ImageView img_detail;
    private TextView mTv_title;
    /**
     * Position extra from the launch intent, passed unchanged to both fragments under the key
     * "index".
     */
    private int index;
    private String image;
    private TextView mTv_buy;
    private List<String> mStrings = new ArrayList<>();
    private int refound;
    TabLayout tab_layout;
    private WindowManager wm;
    private int type;
    /**
     * The "type" extra: 2 shows the ended state at once and 1 only widens the buy button, before
     * any fetchData result can change the label.
     */
    private int mType;
    private String title;
    private RelativeLayout rl_bottom;
    private View mView;
    private String url;
    private Context mContext;
    private String id_2="";
    private String sonId = "";
    private String sonName = "";
    private ViewPager mViewPager;
    private int showType;
    /**
     * Whether the buy button may open the purchase screen; it stays true when fetchData returns
     * early, so a missing sonId leaves the button going to purchase.
     */
    private boolean canNext = true;
    /**
     * Toast text used when canNext is false; only the ended and fully-bought cases set it, so it
     * stays empty otherwise.
     */
    private String msg ="";
    private int playType = -1; //1 正在直播
    /**
     * Lesson id of the first entry in the server's "now" list, sent to getclassInfo when playType
     * is 1.
     */
    private String play_id ="";
    private TextView mTv_refoud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_course_detail);
        // Unregistered in onDestroy, so this registration and that call stay paired over the
        // activity's life.
        EventUtil.register(this);
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        url = getIntent().getStringExtra("url");
        index = getIntent().getIntExtra("index", 0);
        title = getIntent().getStringExtra("title");
        if(title != null && !title.equals("")){
            ((TextView) findViewById(R.id.title)).setText(title);
        }
        mContext = this;
        mStrings.add("退课");
        // findView must run before initView, which uses mTv_buy, rl_bottom, mView, mTv_refoud,
        // mViewPager and tab_layout; fetchData runs last because it depends on id_2 and sonId set
        // in initView.
        findView();
        initView();
        fetchData();
    }

    private void fetchData() {
        // No request is made without a sonId; the button then keeps its layout default and canNext
        // stays true.
        if(sonId == null || sonId.equals(""))
            return;
        if(url == null || url.equals(""))
            url = "excellentCourses/getThreeChildCoursesDesc.do?";
        // On error the whole bottom bar is hidden, so no action button is offered when the course
        // state is unknown.
        HttpManager.get(url).params("id",id_2)
                .params("sonId",sonId)
                .execute(new CustomCallBack<ScheduleBean>() {
                    @Override
                    public void onError(ApiException e) {
                        rl_bottom.setVisibility(View.GONE);
                        if (e != null)
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ScheduleBean beanList) {
                        // Cases are checked in priority order: a non-empty "now" list wins over
                        // isEnd, which wins over isBuy. For example, now empty, isEnd 0, isBuy 1
                        // and isXian 1 lead to showBottom(3), the label "去开通" and canNext true.
                        if(beanList != null){
                            List<ScheduleBean.ListBean> list =beanList.getNow();
                            if(list != null && list.size()>0){
                                ScheduleBean bean = beanList;
                                play_id = bean.getNow().get(0).getId();
                                showBottom(0,play_id);
                                // With playType at 1 the button's click calls getclassInfo with
                                // play_id and never consults canNext.
                                playType = 1;    //正在直播
                            }else{
                                if(beanList.getIsEnd() == 1){  //课程已经结束
                                    showBottom(1,"");
                                }else{
                                    if(beanList.getIsBuy() == 1){   //已经购买
                                        if(beanList.getIsXian() == 0){   //是否全线课   0是 1不是
                                            showBottom(2,"");
                                        }else{
                                            showBottom(3,"");
                                        }
                                    }else{  //没有购买
                                        showBottom(4,"");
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

    /**
     * index is the case code from fetchData (0 live, 1 ended, 2 fully bought, 3 bought but not the
     * full course, 4 not bought) and shadows the field of the same name; id is not read.
     */
    private void showBottom(int index,String id) {
        if(index == 0){   //正在直播 跳转到授课的界面
            // For the live, ended and fully-bought cases, a blocking notice dialog appears when
            // sonId differs from the logged-in user's id.
            if(!sonId.equals(SPManager.getInstance().getUserInfo().getUserId())) {
                setNoPower();
            }
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTv_buy.getLayoutParams(); //取控件mTv_buy当前的布局参数
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;// 控件的宽强制设
            mTv_buy.setLayoutParams(linearParams);
            mTv_buy.setBackgroundResource(R.drawable.live_border_green);
            mTv_buy.setText("正在直播，去上课");
            // Setting canNext to false does not block this button, because the click handler
            // checks playType 1 first.
            canNext = false;
        }else if(index == 1) {     //课程已经结束
            if(!sonId.equals(SPManager.getInstance().getUserInfo().getUserId())) {
                setNoPower();
            }
            mTv_buy.setBackgroundResource(R.drawable.live_unselect_border);
            mTv_buy.setText("课程已结束");
            rl_bottom.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            canNext = false;
            msg = "课程已结束";
        }else if(index == 2){    //已经购买 整个课程
            if(!sonId.equals(SPManager.getInstance().getUserInfo().getUserId())) {
                setNoPower();
            }
            mTv_buy.setBackgroundResource(R.drawable.live_unselect_border);
            mTv_buy.setText("已购买全部课程");
            msg = "已购买全部课程";
            rl_bottom.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            canNext = false;
        }else if(index == 3){   //已经购买 非全线课
            // Cases 3 and 4 render the same way; both leave msg as it is and let a click open
            // NewPurchaseCourseActivity.
            canNext = true;
            mTv_buy.setBackgroundResource(R.drawable.live_select_border);
            mTv_buy.setText("去开通");
        }else { //没有购买
            canNext = true;
            mTv_buy.setBackgroundResource(R.drawable.live_select_border);
            mTv_buy.setText("去开通");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
    }

    /**
     * Fetches room credentials for a live lesson; on success they go to haveClass, and on error
     * the server message is shown as a toast.
     */
    private void getclassInfo(String classId) {
        HttpManager.get("excellentCourses/gotoClass?").params("id", classId)
                .execute(new CustomCallBack<LoginClassInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LoginClassInfo beanList) {
                        if(beanList != null){
                            haveClass(beanList);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    private void haveClass(LoginClassInfo bean){
        showProgressDialog(" 进入课堂中...");
        SPManager.getInstance().getUserInfo().getUserId();
        // Every login field comes from the server response, not from the locally stored user.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(bean.getRoomid());
        loginInfo.setUserId(bean.getUid());
        loginInfo.setViewerName(bean.getUserName());
        loginInfo.setViewerToken(bean.getPassword());
        // Parameters and listener are set before startLogin. onLogin opens the player and
        // onException shows a failure toast, and both remove the progress dialog shown above.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                Intent intent = new Intent(mContext, PcLivePlayActivity.class);
                startActivity(intent);
                // The progress dialog is removed once the login reports back.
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

    private void initView() {
        // Saves the launch extras before anything reads them; classId and sonId are null when
        // absent, and fetchData's null check covers sonId.
        mType = getIntent().getIntExtra("type",0);
        refound = getIntent().getIntExtra("isRefund",0);
        id_2 = getIntent().getStringExtra("classId");
        sonId = getIntent().getStringExtra("sonId");
        showType = getIntent().getIntExtra("showType",1);
        sonName = getIntent().getStringExtra("sonname");
        type = getIntent().getIntExtra("state",-1);
        if (this.mType == 2) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTv_buy.getLayoutParams(); //取控件mTv_buy当前的布局参数
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;// 控件的宽强制设
            mTv_buy.setLayoutParams(linearParams);
            mTv_buy.setBackgroundResource(R.drawable.live_unselect_border);
            mTv_buy.setText("课程已结束");
            rl_bottom.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }else if (this.mType == 1) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTv_buy.getLayoutParams(); //取控件mTv_buy当前的布局参数
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;// 控件的宽强制设
            mTv_buy.setLayoutParams(linearParams);
        }
        mTv_refoud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {   //处理退款
                refoundCourse();
            }
        });

        // Both fragments share one Bundle, so they see the same classid, sonId, sonname and index,
        // plus a fixed type of 1.
        MyPageViewerAdapter adapter = new MyPageViewerAdapter(getSupportFragmentManager());
        Fragment fragment_1 = new CourseInfoFragement();
        Fragment fragment_2 = new ClassScheduleFragement();
        Bundle bundle = new Bundle();
        bundle.putString("classid",id_2);
        bundle.putString("sonId",sonId);
        bundle.putString("sonname",sonName);
        bundle.putInt("index",index);
        bundle.putInt("type",1);
        fragment_1.setArguments(bundle);
        fragment_2.setArguments(bundle);
        // showType sets the tabs: 0 puts the info page first, the default 1 puts the schedule
        // first, and 2 shows only the schedule, titled as replay. Any other value leaves the pager
        // empty.
        if(showType == 0){   //课程简介 课程表
            adapter.addFragment(fragment_1,"简介");
            adapter.addFragment(fragment_2,"课程表");
        }else if(showType == 1){  //课程表 课程简介
            adapter.addFragment(fragment_2,"课程表");
            adapter.addFragment(fragment_1,"简介");
        }else if(showType == 2){  //课程回放
            adapter.addFragment(fragment_2,"课程回放");
        }
        mViewPager.setAdapter(adapter);
        tab_layout.addTab(tab_layout.newTab().setText("vote"));
        tab_layout.addTab(tab_layout.newTab().setText("two"));
        // Links the tab strip to the pager so the tabs show the adapter's page titles and follow
        // swipes.
        tab_layout.setupWithViewPager(mViewPager);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so position i
     * gives the same page in getItem and getPageTitle, and all pages must be added before
     * setAdapter.
     */
    private class MyPageViewerAdapter extends FragmentPagerAdapter {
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

    /**
     * Builds a bottom menu with one entry per string in mStrings, which onCreate fills with the
     * single item "退课"; choosing any entry opens RefundActivity.
     */
    private void refoundCourse() { //处理退款
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        List<MenuItem> menuItemList = new ArrayList<>();

        for (String item : this.mStrings) {
            MenuItem menuItem = new MenuItem();
            menuItem.setText(item);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);

            menuItemList.add(menuItem);

            //给每个MenuItem设置点击事件监听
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

    private void goRefund() { //进入退款的界面
        Intent intent = new Intent(this, RefundActivity.class);
        // The class id goes out under "id", next to the child's id and name.
        intent.putExtra("id", this.id_2);
        intent.putExtra("sonId",sonId);
        intent.putExtra("sonName",sonName);
        startActivity(intent);
    }

    private void findView() {
        mView = findViewById(R.id.view1);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mTv_refoud = (TextView)findViewById(R.id.tv_refoud);
        img_detail = (ImageView) findViewById(R.id.img_detail);
        mViewPager = (ViewPager) findViewById(R.id.view_page);
        tab_layout = (TabLayout) getViewById(R.id.tab_layout);
        mTv_buy = (TextView) findViewById(R.id.tv_buy);
        mTv_title = (TextView) findViewById(R.id.title);
        // A live lesson (playType 1) always enters the class; otherwise canNext decides between a
        // toast with msg and the purchase screen, which gets sonname, sonId and id.
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(playType == 1){ //正在上课
                    getclassInfo(play_id);
                }else{
                    if(canNext == false){
                        showToast(msg);
                    }else{
                        Intent intent = new Intent(NewCourseDetailActivity.this,NewPurchaseCourseActivity.class);
                        intent.putExtra("sonname",sonName);
                        intent.putExtra("sonId",sonId);
                        intent.putExtra("id",id_2);
                        startActivity(intent);
                    }
                }

            }
        });
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs during findView so the header is sized before its image loads.
        setImageSize();
    }

    private void setImageSize() {
        Display display= getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        // Keeps a 750:460 aspect ratio using integer division; a 1080-pixel-wide screen gives
        // 1080*460/750 = 662 pixels.
        int heigth=width*460/750;
        ViewGroup.LayoutParams lp = img_detail.getLayoutParams();
        lp.width = width;
        lp.height = heigth;
        img_detail.setLayoutParams(lp);
        image = getIntent().getStringExtra("image");
        if(image != null && !image.equals("")) {
            GlideUtils.getInstance(this.mContext).loadImageView(image,img_detail);
        }
    }

    /**
     * Shows a notice that cannot be cancelled, naming the child in quotes; only its "yes" button
     * closes it.
     */
    private void setNoPower() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        // The custom layout is set after show(), because the dialog installs its own content view
        // when first shown and would otherwise replace it.
        builder.show();
        Window win = builder.getWindow();
        builder.setCancelable(false);
        win.setContentView(R.layout.live_no_replay_dialog);
        TextView child = (TextView) win.findViewById(R.id.child);
        TextView phote = (TextView) win.findViewById(R.id.phote);
        child.setText("\""+sonName+"\"");
        phote.setText("\"示例应用\"");
        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // Clearing these two flags lets the dialog window take focus and keyboard input.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = win.getAttributes();
        double w = wm.getDefaultDisplay().getWidth();
        // Width is 90% of the display, rounded; a 1080-pixel display gives 972.
        int width = (int) Math.round(w*0.9);
        lp.width = width;
        win.setAttributes(lp);
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }
}
