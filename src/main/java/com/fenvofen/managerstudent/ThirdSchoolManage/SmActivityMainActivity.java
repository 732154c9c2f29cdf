/*
 * Drives a teacher's class-management screen, where the teacher picks a class, sees its
 * school-certification state and, once certified, manages per-app control for in-school and
 * after-school time. onCreate binds views and listeners, registers for EventBus and calls
 * getInitialInfo, which loads the class summary into mGradeBean and the picker names and then
 * calls showCreatNewCommunity for one class. showCreatNewCommunity switches panels from the
 * class's joined-school flag, status and isIsRen; only its certified branches call getAppList,
 * which stores manageList and rebuilds the list through initRecyclewView. communityId, manageList,
 * mainAdapter, isClick and currentType are shared by these steps. Row clicks send free-time
 * requests and patch one row of manageList in place.
 */
package com.fenvofen.managerstudent.ThirdSchoolManage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventBusEntry;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.ControlRecordActivity;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.newschoolManage.MainAdapter;
import com.fenvofen.managerstudent.newschoolManage.ManageAppList;
import com.fenvofen.managerstudent.newschoolManage.ManangeEventBean;
import com.fenvofen.managerstudent.newschoolManage.SetSchoolFreeTimeActy;
import com.fenvofen.managerstudent.util.Tools;
import com.fenvofen.service.RouterUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for every view wired in setListener, and dispatches on the
 * view id in onClick.
 */
public class SmActivityMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hidden at the start of each EventBusEntry event and each class selection, and shown again
     * only by the certified head-teacher branches, by a type 4 event or by a ManangeEventBean with
     * code "1".
     */
    private ImageView img_withv;
    /**
     * Tab the user last picked: 1 for in-school, 2 for after-school. initRecyclewView uses it
     * instead of the server's type only while isClick is true.
     */
    private int currentType;
    /**
     * True once the user has tapped a tab. showCreatNewCommunity resets it to false, so the next
     * getAppList result reapplies the server's tab styling and weekday.
     */
    private boolean isClick;
    /**
     * Last ManageAppList returned by getAppList. The adapter and both row handlers read it, and
     * the free-time callbacks change its school items' isControl in place.
     */
    private ManageAppList manageList;

    /**
     * Empty until a class is selected. turnIntoFreedom refuses to send with an empty value, and
     * getInitialInfo(-1) uses it to find the class to reselect.
     */
    private String communityId = ""; //班级id
    /**
     * Rebuilt on every initOpin call and never reused between openings.
     */
    private OptionsPickerView opMy;

    private TextView afterSchool;
    private TextView onSchool;
    private TextView schoolTime;
    private TextView student_list;
    private TextView state;
    private CardView mCv_class_history;
    private LinearLayout ll_on;
    private LinearLayout ll_after;
    private View view_after;
    private View view_on;
    /**
     * Class names in the same order as the summary list. A picker position therefore indexes
     * mListBean and getInitialInfo with the same meaning.
     */
    private ArrayList<String> cardItem = new ArrayList<>();
    private LinearLayout mLl_no_class;
    private CardView mCv_no_school;
    private LinearLayout mLl_cerify_success;
    private LinearLayout mLl_cerfity_fail;
    private CardView mCv_cerfity;
    private RelativeLayout mRl_community;
    private TextView mTv_community_name;
    private RelativeLayout mRl_student_list;
    private TextView mTv_add_class_shedual;
    private TextView mTv_join_school;
    private TextView mTv_join_school_name;
    private TextView mTv_join_person;
    private RelativeLayout rl_history;
    private TextView mTv_add;
    private TextView switchCommunity;
    /**
     * Used only to size the free-time dialog to a fraction of the display width.
     */
    private WindowManager wm;

    private RecyclerView mRv_detail;

    /**
     * Latest class summary. showCreatNewCommunity reads the selected class from it by index.
     */
    private NewGradeBean mGradeBean;
    /**
     * Reassigned to the summary list whenever a valid class is selected, so initOpin can map a
     * picker position back to a class id and name.
     */
    private List<NewGradeBean.ListBean> mListBean = new ArrayList<>();
    /**
     * Null until the first list load. A new adapter is created on each initRecyclewView call,
     * which is why the tab handlers null-check it.
     */
    private MainAdapter mainAdapter;

    private TextView mTv_title;
    /**
     * Also decides whether the add_class_shedual entry is shown when a class is selected.
     */
    private boolean isHistory; //是否有添加班级信息
    private LinearLayout mLl_content;
    private ImageView img_left;
    private TextView connect;

    /**
     * The order matters. The layout must be set before findView. findView must run before
     * setListener, which uses connect. The display service is needed later by the free-time
     * dialog. Registration happens before the first request so that events posted while it loads
     * are received. Index 0 selects the first class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_main);
        wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        findView();
        setListener();
        initView();
        EventUtil.register(this);
        getInitialInfo(0);
    }

    /**
     * 控件初始化
     */
    private void findView() {
        img_withv = (ImageView) findViewById(R.id.withv);
        mTv_add = (TextView) findViewById(R.id.tv_add_class);
        img_left = (ImageView) findViewById(R.id.img_left);
        connect = (TextView) findViewById(R.id.connect);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mLl_content = (LinearLayout) findViewById(R.id.ll_content);
        mLl_no_class = (LinearLayout) findViewById(R.id.ll_no_class);
        mCv_class_history = (CardView) findViewById(R.id.cv_join_class_history);
        mRl_community = (RelativeLayout) findViewById(R.id.rl_community);
        mTv_community_name = (TextView) findViewById(R.id.community_name);
        mRl_student_list = (RelativeLayout) findViewById(R.id.rl_student_list);
        mTv_add_class_shedual = (TextView) findViewById(R.id.add_class_shedual);
        mTv_join_school = (TextView) findViewById(R.id.join_school);
        mCv_no_school = (CardView) findViewById(R.id.cv_no_school);
        mRv_detail = (RecyclerView) findViewById(R.id.rv_result);
        mCv_cerfity = (CardView) findViewById(R.id.cv_cerfity);
        mLl_cerify_success = (LinearLayout) findViewById(R.id.cerfity_success);
        mLl_cerfity_fail = (LinearLayout) findViewById(R.id.cerfity_fail);
        mTv_join_school_name = (TextView) findViewById(R.id.join_school_name);
        mTv_join_person = (TextView) findViewById(R.id.join_parent);
        switchCommunity = (TextView) findViewById(R.id.switchCommunity);

        student_list = (TextView) findViewById(R.id.student_list);
        ll_after = (LinearLayout) findViewById(R.id.ll_after);
        ll_on = (LinearLayout) findViewById(R.id.ll_on);
        state = (TextView) findViewById(R.id.state);
        afterSchool = (TextView) findViewById(R.id.afterSchool);
        onSchool = (TextView) findViewById(R.id.onSchool);
        view_after = (View) findViewById(R.id.view_atfter);
        view_on = (View) findViewById(R.id.view_on);
        schoolTime = (TextView) findViewById(R.id.schoolTime);
    }

    /**
     * 监听
     */
    private void setListener() {
        // Stored for reference. Clicks on this row go through onClick, like every other id
        // registered below.
        rl_history = (RelativeLayout) findViewById(R.id.rl_join_class_history);
        findViewById(R.id.rl_join_class_history).setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.switchCommunity).setOnClickListener(this);
        findViewById(R.id.tv_add_class).setOnClickListener(this);
        findViewById(R.id.img_refresh).setOnClickListener(this);
        connect.setOnClickListener(this);
        findViewById(R.id.ll_on).setOnClickListener(this);
        findViewById(R.id.ll_after).setOnClickListener(this);
        findViewById(R.id.sm_img_back).setOnClickListener(this);
        findViewById(R.id.student_list).setOnClickListener(this);
        mTv_join_school.setOnClickListener(this);
        mTv_add_class_shedual.setOnClickListener(this);
    }

    /**
     * Sets up a vertical list with dividers. The adapter is only attached later, in
     * initRecyclewView, after the app list arrives.
     */
    private void initView() {
        //初始化RecycleView
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        mRv_detail.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Subscribe
    public void onMessageEvent(EventBusEntry event) {
        int type = event.getType();
        // 1 加入 2 创建 3 认证 4 加入成功
        img_withv.setVisibility(View.GONE);
        if (type == 1) { //加入群组
            getInitialInfo(0);
        } else if (type == 2) { //创建了群组
            getInitialInfo(0);
        } else if (type == 4) { //加入学校成功
            showCerifity(1);
            img_withv.setVisibility(View.VISIBLE);
            mTv_join_school.setText(event.getId());
            // -1 tells getInitialInfo to reselect the class whose id matches communityId instead
            // of a fixed position.
            getInitialInfo(-1);
        } else if (type == 3) { //认证学校
            showCerifity(0);
            mTv_join_school.setText("学校认证中...");
            setTextLeftDrawable(mTv_join_school, R.mipmap.sm_ic_ggv);
            mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.blue_light));
            mTv_join_school_name.setText(event.getName());
            mTv_join_person.setText(event.getId());
        }
    }

    /**
     * 学校认证状态
     *
     * @param index 0认证中，1认证成功，2认证失败
     */
    private void showCerifity(int index) {
        mCv_no_school.setVisibility(View.GONE);
        mCv_cerfity.setVisibility(View.VISIBLE);
        connect.setVisibility(View.VISIBLE);
        mLl_content.setVisibility(View.GONE);
        if (index == 0) {
            mLl_cerify_success.setVisibility(View.VISIBLE);
            mLl_cerfity_fail.setVisibility(View.GONE);
        } else if (index == 1) {
            mLl_content.setVisibility(View.VISIBLE);
            mCv_no_school.setVisibility(View.GONE);
            mCv_cerfity.setVisibility(View.GONE);
            connect.setVisibility(View.GONE);
        } else if (index == 2) {
            mLl_cerify_success.setVisibility(View.GONE);
            mLl_cerfity_fail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否认证
     *
     * @param name    班级名称
     * @param isNew   是否新建
     * @param current 选择的那个班
     */
    private void showCreatNewCommunity(String name, boolean isNew, int current) {
        mTv_title.setText("我的班级");
        mLl_no_class.setVisibility(View.GONE);
        mRl_community.setVisibility(View.VISIBLE);
        mRl_student_list.setVisibility(View.VISIBLE);
        // The schedule entry follows the summary's history flag, not the selected class.
        mTv_add_class_shedual.setVisibility(isHistory ? View.VISIBLE : View.GONE);
        if (isNew) {
            mTv_community_name.setText(name);
        } else {
            // An out-of-range index changes nothing below the header setup. With two classes,
            // index 3 is skipped, and so are a null or empty list.
            if (mGradeBean != null && mGradeBean.getList() != null
                    && current < mGradeBean.getList().size() && mGradeBean.getList().size() != 0) {
                List<NewGradeBean.ListBean> listBeanList = mGradeBean.getList();
                NewGradeBean.ListBean bean = listBeanList.get(current);
                boolean isRen = bean.isIsRen();
                String communityName = bean.getName();
                boolean haveJoinSchool = bean.isIsSchool();
                mTv_community_name.setText(communityName);
                communityId = bean.getId();
                int statu = bean.getStatus();
                bean.getId();
                // Keeps the picker's index mapping in step with the summary just shown.
                mListBean = listBeanList;

                img_withv.setVisibility(View.GONE);
                // Lets the coming getAppList result restyle the tabs from the server's type
                // instead of the user's last tab.
                isClick = false;
                // The join label starts from the prompt state. Each status branch below then
                // overrides the text, color and icon it needs.
                if (!haveJoinSchool) {//有没有加入学校
                    setTextLeftDrawable(mTv_join_school, R.mipmap.sm_red_arr);
                    mTv_join_school.setText("加入学校");
                    mCv_no_school.setVisibility(View.GONE);
                    if (statu == 0) {//0：表示正在认证 1：已经成功加入学校
                        showCerifity(statu);
                        mTv_join_school.setText("学校认证中...");
                        setTextLeftDrawable(mTv_join_school, R.mipmap.sm_ic_ggv);
                        mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.blue_light));
                        mTv_join_person.setText(bean.getPerson());
                        mTv_join_school_name.setText(bean.getTarget());
                    } else if (statu == 1) { //1表示 老师认证成功，显示如果是班主任才能佩戴大V
                        if (isRen) { //是，老师认证显示老师姓名
                            showCerifity(statu);
                            mTv_join_school.setText(bean.getPerson());
                            mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.ccColorPrimary));
                            setTextLeftDrawable(mTv_join_school, R.mipmap.sm_ic_gv);
                            communityId = bean.getId();
                            img_withv.setVisibility(View.VISIBLE);
                            // One of only two places where the app list is loaded, both reached
                            // only for a certified class with isRen set.
                            getAppList(communityId);
                            // student_list was made INVISIBLE by getInitialInfo, and only these
                            // certified branches reveal it.
                            student_list.setVisibility(View.VISIBLE);
                        } else {  //不是班主任还可以继续加入学校
                            mCv_cerfity.setVisibility(View.GONE);
                            mCv_no_school.setVisibility(View.VISIBLE);
                            mLl_content.setVisibility(View.GONE);
                            mCv_cerfity.setVisibility(View.GONE);
                            connect.setVisibility(View.VISIBLE);
                            mTv_join_school.setText("加入学校");
                            mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.ccColorPrimary));
                            setRightTextDrawable(mTv_join_school, R.mipmap.sm_red_arr);
                        }
                    } else if (statu == 2) {  //认证失败
                        mTv_join_school.setText("加入学校");
                        mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.ccColorPrimary));
                        setRightTextDrawable(mTv_join_school, R.mipmap.sm_red_arr);
                        showCerifity(statu);
                    } else if (statu == 3) {  //班级已经删除的情况
                        mCv_cerfity.setVisibility(View.GONE);
                        mCv_no_school.setVisibility(View.VISIBLE);
                        mLl_content.setVisibility(View.GONE);
                        mCv_cerfity.setVisibility(View.GONE);
                        connect.setVisibility(View.VISIBLE);
                        mTv_join_school.setText("加入学校");
                        mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.ccColorPrimary));
                        setRightTextDrawable(mTv_join_school, R.mipmap.sm_red_arr);
                    }
                } else { //学校认证成功的班级
                    mTv_join_school.setText(bean.getPerson());
                    if (isRen) { //如果是班主任
                        student_list.setVisibility(View.VISIBLE);
                        mLl_content.setVisibility(View.VISIBLE);
                        mCv_cerfity.setVisibility(View.GONE);
                        mCv_no_school.setVisibility(View.GONE);
                        setTextLeftDrawable(mTv_join_school, R.mipmap.sm_ic_gv);
                        communityId = bean.getId();
                        img_withv.setVisibility(View.VISIBLE);
                        getAppList(communityId);
                    } else {
                        setTextLeftDrawable(mTv_join_school, R.mipmap.sm_red_arr);
                        mTv_join_school.setText("加入学校");
                        mCv_no_school.setVisibility(View.GONE);
                        if (statu == 0) {
                            showCerifity(statu);
                            mTv_join_school.setText("学校认证中...");
                            setTextLeftDrawable(mTv_join_school, R.mipmap.sm_ic_ggv);
                            mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.blue_light));
                            mTv_join_person.setText(bean.getPerson());
                            mTv_join_school_name.setText(bean.getTarget());
                        } else if (statu == 1) {
                            mCv_cerfity.setVisibility(View.GONE);
                            mCv_no_school.setVisibility(View.VISIBLE);
                            mLl_content.setVisibility(View.GONE);
                            mCv_cerfity.setVisibility(View.GONE);
                            connect.setVisibility(View.VISIBLE);
                            mTv_join_school.setText("加入学校");
                            mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.ccColorPrimary));
                            setRightTextDrawable(mTv_join_school, R.mipmap.sm_red_arr);
                        } else if (statu == 2) {
                            mTv_join_school.setText("加入学校");
                            mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.ccColorPrimary));
                            setRightTextDrawable(mTv_join_school, R.mipmap.sm_red_arr);
                            showCerifity(statu);
                        } else if (statu == 3) {  //班级已经删除的情况
                            mCv_cerfity.setVisibility(View.GONE);
                            mCv_no_school.setVisibility(View.VISIBLE);
                            mLl_content.setVisibility(View.GONE);
                            mCv_cerfity.setVisibility(View.GONE);
                            connect.setVisibility(View.VISIBLE);
                            mTv_join_school.setText("加入学校");
                            mTv_join_school.setTextColor(ContextCompat.getColor(this, R.color.ccColorPrimary));
                            setRightTextDrawable(mTv_join_school, R.mipmap.sm_red_arr);
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据选中班级拿到相关信息
     *
     * @param id 班级ID
     */
    private void getAppList(final String id) {
        GetRequest getRequest = HttpManager.get("controlschool/getOneCommunityMessageForTea")
                .params("communityId", id);
        getRequest
                .execute(new CustomCallBack<ManageAppList>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(final ManageAppList manageAppList) {
                        removeProgressDialog();
                        manageList = manageAppList;
                        // This local int hides the weekday TextView field of the same name inside
                        // onSuccess. setWeek still writes to the field.
                        int state = manageAppList
                                .getType();

                        mLl_content.setVisibility(View.VISIBLE);

                        if (isClick) {
                            initRecyclewView();
                        } else {
                            if (state == 1) { //在校时间
                                view_on.setVisibility(View.VISIBLE);
                                view_after.setVisibility(View.GONE);
                                onSchool.setTextColor(ContextCompat.getColor(SmActivityMainActivity.this, R.color.sm_sky_red));
                                afterSchool.setTextColor(ContextCompat.getColor(SmActivityMainActivity.this, R.color.sm_normal));
                                schoolTime.setText(manageAppList.getSchoolTime());
                            } else if (state == 2 || state == 3) {
                                view_on.setVisibility(View.GONE);
                                view_after.setVisibility(View.VISIBLE);
                                afterSchool.setTextColor(ContextCompat.getColor(SmActivityMainActivity.this, R.color.sm_sky_red));
                                onSchool.setTextColor(ContextCompat.getColor(SmActivityMainActivity.this, R.color.sm_normal));
                                schoolTime.setText(manageAppList.getHomeTime());
                            }
                            //今天是周几
                            int week = manageAppList
                                    .getWeek();
                            setWeek(week);
                            initRecyclewView();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("数据请求中...");
                    }
                });
    }

    /**
     * Maps 1 to 7 onto Monday to Sunday, so week 3 shows Wednesday. Any other value writes an
     * empty string and clears the label.
     */
    private void setWeek(int week) {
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
     * 下面显示的列表
     *
     */
    private void initRecyclewView() {
        mainAdapter = new MainAdapter(this, manageList);
        mRv_detail.setAdapter(mainAdapter);
        if (manageList != null) {
            if (!isClick) {
                mainAdapter.setIndex(manageList.getType());
            } else {
                mainAdapter.setIndex(currentType);
            }
        }
        mainAdapter.setOnSchoolItemClick(new MainAdapter.ItemOnSchool() {
            @Override
            public void onclick(int position) {
                // Tools.isFastClick returning true lets the tap through. A false result only shows
                // the duplicate-click toast.
                if (Tools.isFastClick()) {
                    // In-school rows are locked while the server type is 2 or 3. Only other types
                    // reach the toggle.
                    if (manageList.getType() == 2) {
                        showToast("现在是放学中...");
                    } else if (manageList.getType() == 3) {
                        showToast("现在是睡眠中...");
                    } else {
                        //自由时间
                        String appId = manageList.getSchoolList().get(position).getId();
                        String shooltime = manageList.getSchoolTime();
                        int state = manageList
                                .getSchoolList().get(position).getIsControl();
                        // isControl 1 opens the free-time dialog, and 0 cancels free time. After a
                        // successful request the two handlers flip the flag to the opposite value,
                        // so the same row alternates between them.
                        if (state == 1) {
                            setFreedomTime(appId, shooltime, position);
                        } else if (state == 0) {
                            closeFredomUser(appId, position);
                        }
                    }
                } else {
                    showToast("请勿重复点击");
                }
            }
        });

        mainAdapter.setAfterSchoolItemClick(new MainAdapter.ItemAfterSchool() {
            @Override
            public void onclick(int position) {
                // The after-school row does not send a request here. It opens
                // SetSchoolFreeTimeActy with the app's name, logo and id plus the current
                // communityId.
                ManageAppList.HomeListBean homeList = manageList
                        .getHomeList().get(position);
                Intent intent = new Intent(SmActivityMainActivity.this, SetSchoolFreeTimeActy.class);
                intent.putExtra("appName", homeList.getName());
                intent.putExtra("appIcon", homeList.getLogo());
                intent.putExtra("communityId", communityId);
                intent.putExtra("appId", homeList.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 关闭自由时间
     *
     * @param appId
     */
    private void closeFredomUser(String appId, final int position) {
        GetRequest getRequest = HttpManager.get("controlschool/deleteCommunuityFreeTime.do")
                .params("communityId", communityId)
                .params("appId", appId);
        getRequest
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String msg) {
                        removeProgressDialog();
                        showToast(msg);
                        manageList
                                .getSchoolList().get(position).setIsControl(1);
                        // A single-item refresh keeps the rest of the list as it is, without
                        // rebuilding the adapter.
                        mainAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("关闭中...");
                    }
                });
    }

    /**
     * 设置自由时间
     *
     * @param appId
     * @param position
     */
    private void setFreedomTime(final String appId, final String schooltime, final int position) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        // The dialog is shown first, so its window's content can then be replaced with the custom
        // layout and its views looked up in that window.
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dailog_time);
        TextView mTv_time1 = (TextView) win.findViewById(R.id.tv_time1);
        TextView mTv_time2 = (TextView) win.findViewById(R.id.tv_time2);
        final EditText mEd_time = (EditText) win.findViewById(R.id.ed_time);
        mTv_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnIntoFreedom(30, appId, schooltime, position);
                builder.dismiss();
            }
        });
        mTv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnIntoFreedom(15, appId, schooltime, position);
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
                String content = mEd_time.getText().toString();
                if (content != null && !content.equals("")) {
                    int time = Integer.parseInt(content);
                    if (time == 0) {
                        showToast("请先设置时间");
                    } else if (time > 300) {
                        showToast("最多只能设置300分钟");
                    } else {
                        turnIntoFreedom(time, appId, schooltime, position);
                        builder.dismiss();
                    }
                } else {
                    showToast("请先设置时间");
                }
            }
        });
        // An AlertDialog window carries these flags unless they are cleared. Clearing them lets
        // the EditText take focus and bring up the soft keyboard.
        builder.getWindow()
                .clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dialog is 90% of the display width, so a 1080 px wide display gives 972 px.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);
        builder.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);// 在dialog内弹出输入法
    }

    /**
     * 转换为自由时间
     *
     * @param time
     * @param appId
     * @param schooltime
     * @param position
     */
    private void turnIntoFreedom(int time, String appId, final String schooltime, final int position) {
        if (communityId == null || communityId.equals("")) {
            showToast("获取相关信息异常");
            return;
        }
            GetRequest getRequest = HttpManager.get("controlschool/addCommunityFreeTime.do")
                    .params("communityId", communityId)
                    .params("appId", appId)
                    .params("date", schooltime)
                    .params("freeTime", String.valueOf(time));
            getRequest.execute(new CustomCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                            removeProgressDialog();
                            if (e != null) {
                                Log.d("===errorr", String.valueOf(e.getMessage()));
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog("设置中...");
                        }

                        @Override
                        public void onSuccess(String currentInfo) {
                            removeProgressDialog();
                            showToast("设置成功");
                            //转化为自由时间
                            manageList.getSchoolList().get(position).setIsControl(0);
                            mainAdapter.notifyItemChanged(position);
                        }
                    });
    }

    /**
     * Does nothing when there are no class names. The chosen position updates communityId and the
     * header at once, then getInitialInfo refetches the summary and reselects that same position.
     */
    private void initOpin() {
        if (cardItem != null && cardItem.size() > 0) {
            opMy = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    communityId = mListBean.get(options1).getId();
                    mTv_community_name.setText(mListBean.get(options1).getName());
                    getInitialInfo(options1);
                }
            }).isDialog(false).build();
            opMy.setPicker(cardItem);
            opMy.show();
        }
    }

    /**
     * 设置drawableleft
     *
     * @param mTv_join_school
     * @param sm_arr_b
     */
    private void setTextLeftDrawable(TextView mTv_join_school, int sm_arr_b) {
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(sm_arr_b);
        Drawable no = ContextCompat.getDrawable(this, sm_arr_b);
        no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
        mTv_join_school.setCompoundDrawables(null, null, null,
                null);

    }

    /**
     * Hides img_left and puts the drawable to the right of the text. A left bound of 10 narrows
     * it, so a 40 px wide image spans x from 10 to 40, which is 30 px.
     */
    private void setRightTextDrawable(TextView mTv_join_school, int sm_arr_b) {
        img_left.setVisibility(View.GONE);
        Drawable no = ContextCompat.getDrawable(this, sm_arr_b);
        no.setBounds(10, 0, no.getMinimumWidth(), no.getMinimumHeight());
        mTv_join_school.setCompoundDrawables(null, null, no,
                null);
    }

    /**
     * 加入学校，获取班级信息
     *
     * @param index 选择了那个cell
     */
    private void getInitialInfo(final int index) {
        HttpManager.get("controlschool/getThreeSimpleMessageForTea.do").execute(new CustomCallBack<NewGradeBean>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                removeProgressDialog();
            }

            @Override
            public void onSuccess(NewGradeBean gradeBean) {
                removeProgressDialog();
                boolean isCommunity = gradeBean.isIsCommunity();
                mGradeBean = gradeBean;
                isHistory = gradeBean.isIsMessage();

                // INVISIBLE keeps the entry's layout space. Only the certified branches in
                // showCreatNewCommunity make it visible again.
                student_list.setVisibility(View.INVISIBLE);

                if (!isCommunity) { //有没有班级信息
                    showNoClass(isHistory);
                    mTv_add.setVisibility(View.GONE);
                } else {
                    mTv_add.setVisibility(View.VISIBLE);
                    // Cleared before refilling so repeated loads do not stack duplicate names in
                    // the picker.
                    cardItem.clear();
                    if (gradeBean != null) {
                        if (gradeBean.getList() != null) {

                            for (NewGradeBean.ListBean bean : gradeBean.getList()) {
                                cardItem.add(bean.getName());
                            }
                            //显示班级列表
                            if (gradeBean.getList().size() > 1) {
                                switchCommunity.setVisibility(View.VISIBLE);
                            } else {
                                switchCommunity.setVisibility(View.GONE);
                            }

                            //如果index >= 0刷新
                            if (index >= 0) {
                                showCreatNewCommunity("", false, index);
                            } else {
                                for (int i = 0; i < gradeBean.getList().size(); i++) {
                                    if (communityId.equals(gradeBean.getList().get(i).getId())) {
                                        showCreatNewCommunity("", false, i);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("数据请求中...");
            }
        });
    }


    /**
     * @param isMessage 是否有添加班级信息
     */
    private void showNoClass(boolean isMessage) {
        mTv_title.setText("添加班级");
        mLl_no_class.setVisibility(View.VISIBLE);
        if (isMessage) {
            mCv_class_history.setVisibility(View.VISIBLE);
        } else {
            mCv_class_history.setVisibility(View.GONE);
        }
        mRl_community.setVisibility(View.GONE);
        mLl_content.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_join_class_history || id == R.id.add_class_shedual) { //添加的历史记录
            startActivity(AddClassHistoryActivity.class);
        } else if (id == R.id.tv_add) { //添加班级
            addCommunity();
        } else if (id == R.id.tv_create) { //创建班级
            creatCommunity();
        } else if (id == R.id.join_school) { //加入学校
            // The join dialog opens only while the label holds one of the two join prompts, so
            // pending or certified labels do nothing when tapped.
            if (mTv_join_school.getText().equals("加入学校")
                    || mTv_join_school.getText().equals("认证大V")) {
                joinNewSchool();
            }
        } else if (id == R.id.tv_close) { //关闭历史记录
            hideClassHistory();
        } else if (id == R.id.switchCommunity) { //切换班级
            initOpin();
        } else if (id == R.id.tv_add_class) { //选择班级
            chooseClass();
        } else if (id == R.id.student_list) { //管理
            Intent intent = new Intent(this, ControlRecordActivity.class);
            intent.putExtra("comunityId", communityId);
            startActivity(intent);
        } else if (id == R.id.ll_after) { //放学时间
            currentType = 2;
            isClick = true;
            if (mainAdapter != null) {
                mainAdapter.setIndex(2);
                // A full refresh is used because switching tabs changes which list the adapter
                // shows, not just one row.
                mainAdapter.notifyDataSetChanged();
            }
            view_on.setVisibility(View.GONE);
            view_after.setVisibility(View.VISIBLE);
            afterSchool.setTextColor(ContextCompat.getColor(this, R.color.sm_sky_red));
            onSchool.setTextColor(ContextCompat.getColor(this, R.color.sm_normal));

            if (manageList != null) {
                schoolTime.setText(manageList.getHomeTime());
            }
        } else if (id == R.id.ll_on) { // 在校时间
            currentType = 1;
            isClick = true;
            if (mainAdapter != null) {
                mainAdapter.setIndex(1);
                mainAdapter.notifyDataSetChanged();
            }
            view_on.setVisibility(View.VISIBLE);
            view_after.setVisibility(View.GONE);
            onSchool.setTextColor(ContextCompat.getColor(this, R.color.sm_sky_red));
            afterSchool.setTextColor(ContextCompat.getColor(this, R.color.sm_normal));
            if (manageList != null) {
                schoolTime.setText(manageList.getSchoolTime());
            }
        } else if (id == R.id.img_refresh) { // 刷新
            if (communityId != null && !communityId.equals("")) {
                if (Tools.isFastClick()) {
                    getAppList(communityId);
                } else {
                    showToast("请勿快速点击");
                }
            }
        } else if (id == R.id.connect) { //联系
            Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        } else if (id == R.id.sm_img_back) {
            finish();
        }
    }

    /**
     * 关闭历史记录
     */
    private void hideClassHistory() {
        HttpManager.get("controlhome/updateNewMessage.do")
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(String str) {
                        removeProgressDialog();
                        showToast(str);
                        mCv_class_history.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("操作中...");
                    }
                });
    }

    /**
     * 加入新的学校
     */
    private void joinNewSchool() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddClass", true);
        bundle.putString("communityId", communityId);
        bundle.putBoolean("visible", true);
        DialogFragment dialogFragment = RouterUtils.getInstance().getJoinNewSchool(bundle);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "login");
    }

    /**
     * 选择班级
     */
    private void chooseClass() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddClass", true);
        bundle.putBoolean("isSchoolManage", true);
        DialogFragment dialogFragment = RouterUtils.getInstance().getTeacherChooseClass(bundle);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "login");
    }

    /**
     * 创建班级
     */
    private void creatCommunity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddClass", true);
        bundle.putBoolean("novisible", true);
        bundle.putBoolean("isSchoolManage", true);
        DialogFragment dialogFragment = RouterUtils.getInstance().getCreatCommunity(bundle);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "login");
    }

    /**
     * 加入班级
     */
    private void addCommunity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddClass", false);
        bundle.putString("classId", "");
        bundle.putString("className", "");
        bundle.putBoolean("novisible", true);
        DialogFragment dialogFragment = RouterUtils.getInstance().getJoinCommunityDialogFragment(bundle);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "login");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ManangeEventBean event) {
        if (event != null) {
            Log.d("code11111", "12");
            String code = event.getCode();
            if (code != null) {
                if (code.equals("1")) {
                    img_withv.setVisibility(View.VISIBLE);
                    //刷新页面
                    getAppList(communityId);
                    Log.d("code", "11");
                }
            }
        }
    }
}
