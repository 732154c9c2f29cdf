/*
 * Shows a teacher's screen for managing which apps students may use at school and after school, in
 * one class community. On creation it asks the server which communities the teacher can manage and
 * walks a chain of checks that may end in a blocking dialog. If every check passes it picks the
 * first community and loads its app list with getAppList. The reply is kept in manageList and
 * drawn by MainAdapter. Tab clicks, the community picker, the refresh button and an EventBus
 * message all reload or redraw that list, and item clicks switch an app's free time on or off on
 * the server.
 */
package com.fenvofen.managerstudent.newschoolManage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.ControlRecordActivity;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.GradeBean;
import com.fenvofen.managerstudent.util.Tools;
import com.fenvofen.service.RouterUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on EventBus from onCreate until onDestroy, and used as the click listener for every
 * header view wired in setListener.
 */
public class SchoolMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImg_back;
    private ImageView mImg_refresh;
    private TextView schoolTime;
    private TextView communityName;
    private TextView switchCommunity;
    private TextView studentName;
    private ImageView mImg_bg;
    private RecyclerView mRv_detail;
    /**
     * Built again on each successful list load in initRecyclewView, so any older adapter is
     * dropped along with its click callbacks.
     */
    private MainAdapter mainAdapter;
    /**
     * Last reply from getOneCommunityMessageForTea. It stays null until the first load succeeds,
     * and the item click handlers edit it in place after free-time calls succeed.
     */
    private ManageAppList manageList;
    private LinearLayout ll_after;
    private TextView afterSchool;
    private View view_after;
    private LinearLayout ll_on;
    private TextView onSchool;
    private View view_on;
    private int legth;
    private TextView state;
    /**
     * Window service taken in onCreate; the dialogs read the display width from it to size
     * themselves.
     */
    private WindowManager wm;
    /**
     * Tab picked by hand: 1 for school, 2 for after school. It is only read once isClick is true,
     * and both tab handlers set it before setting isClick.
     */
    private int currentType ;
    /**
     * Becomes true on the first tab click and is never reset. After that, every reload keeps the
     * chosen tab instead of following the state sent by the server.
     */
    private boolean isClick;
    /**
     * Community whose list is shown. It stays empty until haveCommunityData or the picker sets it,
     * and refresh and the free-time requests check it before running.
     */
    private String communityId = "";
    private OptionsPickerView opMy;
    /**
     * Communities from the server, in the same order as cardItem, so a picker index in cardItem
     * picks the same entry here.
     */
    private List<GradeBean.ListBean> mListBean = new ArrayList<>();
    private int index;
    /**
     * Names shown by the community picker. They are filled once from mListBean's source list, and
     * initOpin does nothing while this list is empty.
     */
    private ArrayList<String> cardItem = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_new_school_main);
        wm = (WindowManager)this. getSystemService(Context.WINDOW_SERVICE);
        // Registering before any request starts lets onMessageEvent receive reload events for the
        // whole life of the screen.
        EventUtil.register(this);
        // Views must be found before initView, setListener and setBgsize use them, so this call
        // has to come first.
        findView();
        initView();
        setListener();
        setBgsize();
        // Starts the network chain. Everything else on the screen waits on its result.
        haveCommunityData();
    }

    /**
     * 设置背景的大小
     */
    private void setBgsize() {
        // Uses the full display width to scale the header image to a fixed 75:36 aspect ratio.
        DisplayMetrics metrice = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrice);
        int width = metrice.widthPixels;
        ViewGroup.LayoutParams lp = mImg_bg.getLayoutParams();
        // Integer math, so the result is truncated. For example, a width of 1080 gives 1080 * 36 /
        // 75 = 38880 / 75 = 518.
        int height = width * 36/75;
        lp.width = width;
        lp.height = height;
        mImg_bg.setLayoutParams(lp);
    }

    /**
     * 初始化列表
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(layoutManager);
        mRv_detail.addItemDecoration(new DividerItemDecoration(SchoolMainActivity.this, DividerItemDecoration.VERTICAL));
    }

    /**
     * 获取是否有社群的数据
     */
    private void haveCommunityData() {
        // The reply is checked in a fixed order: is it null, is there a community, is the user a
        // teacher, is the teacher verified. Each failed check shows a toast or a dialog and stops
        // there, so the app list is only loaded once all checks pass.
        HttpManager.get("controlschool/getNewSimpleMessageForTea").execute(new CustomCallBack<GradeBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("数据请求中...");
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                removeProgressDialog();
            }

            @Override
            public void onSuccess(GradeBean mGradeBean) {
                removeProgressDialog();
                if (mGradeBean == null) {
                    showToast("暂无相关数据");
                } else {
                    //是否有社群
                    if (!mGradeBean.isCommunity()) {
                        // No community: the dialog offers to create one, and either button closes
                        // this screen.
                        noTeacherJudge();
                    } else {
                        if (!mGradeBean.isIsTeacher()) {
                            // The user is not a teacher of a community that has joined a school,
                            // so a blocking dialog is shown.
                            showNoCommialog();
                        } else {
                            boolean ren = mGradeBean.isIsRen();
                            //老师是否认证 true:已认证  false：未认证
                            if (!ren) {
                                //未认证
                                showAuthenticate();
                            } else {
                                List<GradeBean.ListBean> mGradeBeanListBean = mGradeBean.getList();
                                if (mGradeBeanListBean != null && mGradeBeanListBean.size() > 0) {
                                    // Keeps the whole list for the picker, and shows the first
                                    // community by default.
                                    mListBean = mGradeBeanListBean;
                                    communityName.setText(mGradeBeanListBean.get(0).getName());
                                    communityId = mGradeBeanListBean.get(0).getId();
                                    //切换社群时的选项
                                    for (GradeBean.ListBean bean : mGradeBeanListBean) {
                                        // Adds names in list order so that picker positions match
                                        // mListBean indexes.
                                        cardItem.add(bean.getName());
                                    }
                                    getAppList(communityId,false);
                                } else {
                                    showToast("暂无相关数据");
                                }

                            }
                        }
                    }

                }
            }
        });


    }

    /**
     * 弹出是否认证 True为认证 false为未认证
     */
    private void showAuthenticate() {
        // The dialog cannot be cancelled, so the only ways out are calling support or pressing no,
        // which closes the screen.
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        // show() comes before setContentView and findViewById, because the AlertDialog's window
        // content is only set up once it is shown. The custom layout then replaces the default
        // one.
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_authenticate);
        // tv_alertTitle is looked up but not changed here; the layout's own text stays.
        final TextView mTv_title = (TextView) builder.findViewById(R.id.tv_alertTitle);
        TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4001234567"));
                // Needed because the dial intent is started with FLAG_ACTIVITY_NEW_TASK, so the
                // dialer opens in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Width is set after show() so it overrides the window's default size. For example, a
        // display 1080 pixels wide gives round(1080 * 0.9) = 972.
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);

    }


    /**
     * 获取列表数据
     *
     * @param communityId 列表数据所在的Id
     */
    private void getAppList(String communityId, final boolean isRefresh) {
        // Loads the apps and times for one community. On success it keeps the reply in manageList
        // and then redraws the header and list, following either the tab the user picked or the
        // state the server sent. The isRefresh argument has no effect on this path.
        HttpManager.get("controlschool/getOneCommunityMessageForTea").params("communityId", communityId)
                .execute(new CustomCallBack<ManageAppList>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("数据请求中...");
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(ManageAppList manageAppList) {
                        removeProgressDialog();
                        // Stored before any redraw, because initRecyclewView and the click
                        // handlers read the list from this field.
                        manageList = manageAppList;
                        //当前状态 1是上学 2是放学中 3是睡眠中
                        int state =  manageAppList.getType();
                        //根据点击去刷新列表
                        if(isClick) {//是否点击切换刷新列表
                            // The school tab shows the school time, and any other value shows the
                            // home time. For example, currentType 2 shows getHomeTime().
                            schoolTime.setText(currentType == 1 ? manageAppList.getSchoolTime() : manageAppList.getHomeTime());
                            setWeek(manageAppList.getWeek());
                            initRecyclewView();
                        }else {//根据上学、放学中、睡眠中去切换背景图片和颜色
                            // State 1 picks the school look. States 2 and 3 share the after-school
                            // look. Any other value leaves the background, tab marks and time text
                            // as they were, but the weekday and list are still refreshed below.
                            if (state == 1) {
                                mImg_bg.setImageResource(R.mipmap.sm_bg_free);
                                view_on.setVisibility(View.VISIBLE);
                                view_after.setVisibility(View.GONE);
                                onSchool.setTextColor(ContextCompat.getColor(SchoolMainActivity.this, R.color.sm_sky_red));
                                afterSchool.setTextColor(ContextCompat.getColor(SchoolMainActivity.this, R.color.sm_normal));
                                schoolTime.setText(manageAppList.getSchoolTime());
                            } else if (state == 2 || state == 3) {
                                mImg_bg.setImageResource(R.mipmap.sm_bg_lock);
                                view_on.setVisibility(View.GONE);
                                view_after.setVisibility(View.VISIBLE);
                                afterSchool.setTextColor(ContextCompat.getColor(SchoolMainActivity.this, R.color.sm_sky_red));
                                onSchool.setTextColor(ContextCompat.getColor(SchoolMainActivity.this, R.color.sm_normal));
                                schoolTime.setText(manageAppList.getHomeTime());
                            }
                            //设置是星期几
                            int week = manageAppList.getWeek();
                            setWeek(week);
                            initRecyclewView();
                        }
                    }
                });

    }

    /**
     * 设置星期几提醒
     *
     * @param week 1-7 对应星期一到星期日
     */
    private void setWeek(int week) {
        // Any week value outside 1 to 7 keeps this empty string, so the label is cleared.
        String weekday = "";
        switch (week) {
            case 1:
                weekday = "星期一";
                break;
            case 2:
                weekday = "星期二";
                break;
            case 3:
                weekday = "星期三";
                break;
            case 4:
                weekday = "星期四";
                break;
            case 5:
                weekday = "星期五";
                break;
            case 6:
                weekday = "星期六";
                break;
            case 7:
                weekday = "星期日";
                break;
        }
        state.setText(weekday);
    }

    /**
     * 没有社群时提示创建社群的提示框
     */
    private void noTeacherJudge() {
        // This listener is never attached to the dialog; the two buttons below close the screen
        // themselves.
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.setCancelable(false);
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_publish);
        final TextView mTv_title = (TextView) builder.findViewById(R.id.tv_alertTitle);
        final TextView yes = (TextView) win.findViewById(R.id.yes);
        final TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes.setTextColor(Color.WHITE);
                builder.dismiss();
                // Opens the create-community screen through the router, then finishes, so coming
                // back from there does not return here.
                RouterUtils.getInstance().intentCreateCommunityActivity(mContext, null);
                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no.setTextColor(Color.WHITE);
                builder.dismiss();
                finish();
            }
        });
    }

    /**
     * Builds a fresh adapter over manageList every time, then chooses which tab it shows: the
     * server's type until a tab is clicked, currentType after that.
     */
    private void initRecyclewView() {
        mainAdapter = new MainAdapter(this, manageList);
        mRv_detail.setAdapter(mainAdapter);

        // Guards only the index call. The adapter itself is still built when manageList is null.
        if(manageList != null) {
            if (!isClick) {//未点击切换时按接口返回的状态显示
                mainAdapter.setIndex(manageList.getType());
            } else {//如果是点击切换其中状态改变currentType
                mainAdapter.setIndex(currentType);
            }
        }
        mainAdapter.setOnSchoolItemClick(new MainAdapter.ItemOnSchool() {
            @Override
            public void onclick(final int position) {
                // Taps that come too close together only get a toast. Only a tap that isFastClick
                // accepts reaches the checks below.
                if (Tools.isFastClick()) {//防止重复点击
                    // Uses the server's current state, not the tab the user picked, so school-mode
                    // apps cannot be changed while the server reports after school (2) or sleep
                    // (3).
                    if (manageList.getType() == 2) {//现在是放学中
                        showToast("现在是放学中...");
                        return;
                    } else if (manageList.getType() == 3){//现在是睡眠中
                        showToast("现在是睡眠中...");
                        return;
                    }

                    //上学模式
                    String appId = manageList.getSchoolList().get(position).getId();//所点击的app的唯一id
                    String shooltime = manageList.getSchoolTime();
                    int state = manageList.getSchoolList().get(position).getIsControl();//是否自由时间，1不是在自由中,0是自由中
                    // isControl 1 opens the dialog to grant free time, which sets it to 0 on
                    // success. isControl 0 removes free time, which sets it back to 1, so each tap
                    // flips the item.
                    if (state == 1) {
                        setFreedomTime(appId,shooltime, position);
                    } else if (state == 0) {

                        closeFredomUser(appId, position);
                    }

                } else {
                    showToast("请勿重复点击");
                }

            }
        });

        mainAdapter.setAfterSchoolItemClick(new MainAdapter.ItemAfterSchool() {
            @Override
            public void onclick(int position) {
                // Remembers the tapped row before opening the free-time screen for that
                // after-school app.
                index = position;//记录点击的位置
                ManageAppList.HomeListBean homeList = manageList.getHomeList().get(position);
                Intent intent = new Intent(SchoolMainActivity.this, SetSchoolFreeTimeActy.class);
                intent.putExtra("appName", homeList.getName());
                intent.putExtra("appIcon", homeList.getLogo());
                // The free-time screen gets the current community together with the app, so its
                // settings apply to the community shown here.
                intent.putExtra("communityId", communityId);
                intent.putExtra("appId", homeList.getId());
                startActivity(intent);
            }
        });
    }




    /**
     * Runs on the main thread, so the list can be reloaded and views changed right away. Only
     * events whose code is exactly "1" start a reload of the current community.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ManangeEventBean event) {
        if(event != null){
            Log.d("code11111","12");
            String code = event.getCode();
            if(code != null &&code.equals("1")){
                getAppList(communityId,true);
                Log.d("code","11");
            }
        }
    }


    /**
     * 关闭自由时间
     *
     * @param appId    点击的是那个应用
     * @param position 记录点击的那个条目
     */
    private void closeFredomUser(String appId, final int position) {
        // Asks the server to remove free time for one app in the current community. On success it
        // updates that row in memory and redraws only that item, with no full reload.
        HttpManager.get("controlschool/deleteCommunuityFreeTime.do").params("communityId", communityId).params("appId", appId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("关闭中...");
                    }

                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String msg) {
                        removeProgressDialog();
                        showToast(msg);
                        // Matches the server change locally: 1 means the app is controlled again,
                        // so the next tap offers to grant free time.
                        manageList.getSchoolList().get(position).setIsControl(1);
                        mainAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Every view here sends its clicks to onClick in this activity, which tells them apart by view
     * id.
     */
    private void setListener() {
        mImg_back.setOnClickListener(this);
        mImg_refresh.setOnClickListener(this);
        switchCommunity.setOnClickListener(this);
        studentName.setOnClickListener(this);
        ll_on.setOnClickListener(this);
        ll_after.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void findView() {
        mImg_bg = (ImageView) this.findViewById(R.id.img_bg);
        mImg_back = (ImageView) this.findViewById(R.id.sm_img_back);
        mImg_refresh = (ImageView) this.findViewById(R.id.img_refresh);
        // The id view_atfter is used as spelled, since it has to match the layout resource.
        view_after = (View) this.findViewById(R.id.view_atfter);
        view_on = (View) this.findViewById(R.id.view_on);
        mRv_detail = (RecyclerView) this.findViewById(R.id.rv_detail);
        ll_after = (LinearLayout) this.findViewById(R.id.ll_after);
        ll_on = (LinearLayout) this.findViewById(R.id.ll_on);

        studentName = (TextView) this.findViewById(R.id.studentName);
        state = (TextView) this.findViewById(R.id.state);
        afterSchool = (TextView) this.findViewById(R.id.afterSchool);
        onSchool = (TextView) this.findViewById(R.id.onSchool);
        communityName = (TextView) this.findViewById(R.id.communityName);
        switchCommunity = (TextView) this.findViewById(R.id.switchCommunity);
        schoolTime = (TextView) this.findViewById(R.id.schoolTime);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sm_img_back) {//返回
            finish();
        } else if (id == R.id.img_refresh) {//刷新列表
            // Refresh does nothing until a community has been chosen, for example while the first
            // request is still running or after it ended in one of the dialogs.
            if(communityId == null || communityId.equals("")) {
                return;
            }
            if (Tools.isFastClick()) {
                getAppList(communityId,false);
            } else {
                showToast("请勿快速点击");
            }
        } else if (id == R.id.switchCommunity) {//切换社群的点击事件
            // Opens the community picker. That does nothing if no community names have been
            // loaded.
            initOpin();
        } else if (id == R.id.studentName) {//记录情况
            Intent intent = new Intent(this, ControlRecordActivity.class);
            //跳转到记录情况
            //获取要跳转的社群ID
            intent.putExtra("comunityId", communityId);
            startActivity(intent);
        } else if (id == R.id.ll_after) {//放学
            // Switching tabs is done locally with no request. The adapter is told to show the
            // after-school list, and the header changes to the lock background and the home time.
            currentType = 2;
            mImg_bg.setImageResource(R.mipmap.sm_bg_lock);
            isClick = true;
            // The adapter exists only after a list has loaded, so tab clicks before that change
            // just the header.
            if(mainAdapter != null) {
                mainAdapter.setIndex(currentType);
                mainAdapter.notifyDataSetChanged();
            }
            view_on.setVisibility(View.GONE);
            view_after.setVisibility(View.VISIBLE);
            afterSchool.setTextColor(ContextCompat.getColor(this,R.color.sm_sky_red));
            onSchool.setTextColor(ContextCompat.getColor(this,R.color.sm_normal));
            if(manageList  != null) {
                schoolTime.setText(manageList.getHomeTime());
            }
        } else if (id == R.id.ll_on) {//上学
            // Same as the after-school branch but for school: tab 1, the free background, and the
            // school time.
            currentType = 1;
            mImg_bg.setImageResource(R.mipmap.sm_bg_free);
            isClick = true;
            if(mainAdapter != null) {
                mainAdapter.setIndex(currentType);
                mainAdapter.notifyDataSetChanged();
            }
            view_on.setVisibility(View.VISIBLE);
            view_after.setVisibility(View.GONE);
            onSchool.setTextColor(ContextCompat.getColor(this,R.color.sm_sky_red));
            afterSchool.setTextColor(ContextCompat.getColor(this,R.color.sm_normal));
            if(manageList  != null) {
                schoolTime.setText(manageList.getSchoolTime());
            }
        }

    }

    /**
     * 初始化切换社群popView
     */
    private void initOpin() {
        if (cardItem == null || cardItem.size() <= 0)  {
            return;
        }
        // The picker is built again on every open. Selecting entry options1 takes the id and name
        // from mListBean at the same index and reloads the list for that community.
        opMy = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                communityId = mListBean.get(options1).getId();
                communityName.setText(mListBean.get(options1).getName());
                getAppList(communityId,false);
            }
        }).isDialog(false).build();
        opMy.setPicker(cardItem);
        opMy.show();
    }


    /**
     * 创建一个设置自由时间的对话框
     */
    private void setFreedomTime(final String appId, final  String schooltime,final int position) {
        // The dialog offers two preset buttons of 15 and 30 minutes, plus a typed value. Any
        // button that sends a request closes the dialog right after starting it.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dailog_time);
        final TextView mTv_time1 = (TextView) win.findViewById(R.id.tv_time1);
        final TextView mTv_time2 = (TextView) win.findViewById(R.id.tv_time2);

        final EditText mEd_time = (EditText) win.findViewById(R.id.ed_time);
        mTv_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnIntoFreedom(30,appId,schooltime, position);
                builder.dismiss();
            }
        });
        mTv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnIntoFreedom(15,appId,schooltime, position);
                builder.dismiss();
            }
        });
        win.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed value is read as minutes. An empty value or 0 only shows a toast, and
                // so does anything over 300; for example 45 is sent, while 301 is refused.
                String content = mEd_time.getText().toString();
                if (content == null || content.equals("")) { //要进行自由，但是确实没有输入相关时间
                    showToast("请先设置时间");
                } else {
                    int time = Integer.parseInt(content);
                    if (time == 0) {//输入的是0，则不进行设置自由时间
                        showToast("请先设置时间");
                    } else if (time > 300) {
                        showToast("最多只能设置300分钟");
                    } else {
                        turnIntoFreedom(time,appId, schooltime,position);
                        builder.dismiss();
                    }
                }
            }
        });
        //允许对话框中的输入框弹出软键盘
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Sized to 90% of the display width after show(), the same as the other dialogs.
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);
        // Asks for the soft keyboard to be shown when the dialog opens, so the minutes field can
        // be typed into at once.
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 设置自由模式
     * @param time 自由时间
     */
    private void turnIntoFreedom(int time,String appId, String shooltime,final int position) {
        // Without a community id no request is made; the user only sees a toast.
        if(communityId == null || communityId.equals("")) {
            showToast("获取相关信息异常");
        }else {
            // Sends the current community, the app, the school time string as date and the minutes
            // as freeTime, all as query parameters of one GET request.
            HttpManager.get("controlschool/addCommunityFreeTime.do").params("communityId", communityId)
                    .params("appId", appId)
                    .params("date", shooltime)
                    .params("freeTime", String.valueOf(time))
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog("设置中...");
                        }

                        @Override
                        public void onError(ApiException e) {
                            // String.valueOf keeps the log call working even when the message is
                            // null.
                            Log.d("===errorr", String.valueOf(e.getMessage()));
                            removeProgressDialog();
                            if (e != null) showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String currentInfo) {
                            removeProgressDialog();
                            showToast("设置成功");
                            // Marks the row as in free time (0), so the next tap on it offers to
                            // close free time, then redraws just that row.
                            manageList.getSchoolList().get(position).setIsControl(0);
                            mainAdapter.notifyItemChanged(position);
                        }
                    });
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so event delivery to this activity stops once it
        // is destroyed.
        EventUtil.unregister(this);
    }


    /**
     * 班级社群未加入学校的提示框
     */
    private void showNoCommialog() {
        // Reuses the verification dialog layout but changes its title, subtitle and button text.
        // The buttons work the same way: call support, or close the screen.
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_authenticate);
        TextView mTv_title = (TextView) builder.findViewById(R.id.tv_alertTitle);
        TextView mtvTitle1 = (TextView) builder.findViewById(R.id.tv_title1);
        TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        mtvTitle1.setText("您的班级社群还没有加入学校");
        mTv_title.setText("请联系客服申请加入！");
        yes.setText("联系客服");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4001234567"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);

    }


}
