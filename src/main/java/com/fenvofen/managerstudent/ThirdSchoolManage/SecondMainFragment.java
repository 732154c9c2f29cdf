/*
 * Teacher-side screen that shows the state of the teacher's class community and, once a school has
 * certified it, the in-school and after-school app control lists. onCreateView binds the views and
 * calls getInitialInfo. That request either shows the no-class panel or passes a list index to
 * showCreatNewCommunity. showCreatNewCommunity reads that community's join and certification
 * status and, for a certified one, calls getAppList to load the ManageAppList schedule that
 * initRecyclewView turns into an adapter. School-list clicks grant free time (setFreedomTime, then
 * turnIntoFreedom) or remove it (closeFredomUser), and both change the item's isControl flag in
 * place. The picker, EventBus events and click handlers re-enter this flow through the shared
 * fields communityId, mGradeBean, manageList, mainAdapter and isHistory.
 */
package com.fenvofen.managerstudent.ThirdSchoolManage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.component.utils.EventBusEntry;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.newschoolManage.MainAdapter;
import com.fenvofen.managerstudent.newschoolManage.ManageAppList;
import com.fenvofen.managerstudent.newschoolManage.SetSchoolFreeTimeActy;
import com.fenvofen.managerstudent.util.Tools;
import com.fenvofen.service.RouterUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every view registered in setListener, so onClick tells them apart
 * by view id.
 */
public class SecondMainFragment extends BaseFragment implements View.OnClickListener {

    View mView;
    private LinearLayout mLl_no_class;
    private CardView mCv_class_history;
    private LinearLayout mLl_content;
    private RelativeLayout mRl_community;
    private TextView mTv_community_name;
    private RelativeLayout mRl_student_list;
    private TextView mTv_add_class_shedual;
    private TextView mTv_join_school;
    private CardView mCv_no_school;
    private RecyclerView mRv_detail;
    private CardView mCv_cerfity;
    private LinearLayout mLl_cerify_success;
    private LinearLayout mLl_cerfity_fail;
    private TextView mTv_join_school_name;
    private TextView mTv_join_person;
    /**
     * Set only from a certified community entry or a picker selection. turnIntoFreedom refuses to
     * send while it is empty, and the after-school intent passes it on unchanged.
     */
    private String communityId = "";
    private TextView afterSchool;
    private TextView onSchool;
    /**
     * Used as the adapter index only when isClick is true; otherwise the type returned by the
     * server is used.
     */
    private int currentType;
    /**
     * When true, a successful getAppList skips the header (week, time, tab colours) and
     * initRecyclewView takes the index from currentType.
     */
    private boolean isClick;
    private LinearLayout ll_after;
    private LinearLayout ll_on;
    private View view_after;
    private View view_on;
    private TextView schoolTime;
    private TextView state;
    private boolean isHistory;//是否有班级历史
    /**
     * 列表适配器
     */
    private MainAdapter mainAdapter;
    /**
     * 上学和放学的时间安排实体类
     */
    private ManageAppList manageList;
    /**
     * Community names in the server's list order, so a picker position is also an index into
     * mListBean and into mGradeBean's list. It is cleared and refilled on each successful
     * getInitialInfo in community mode.
     */
    private ArrayList<String> cardItem=new ArrayList<>();
    /**
     * Replaced by the full community list each time showCreatNewCommunity renders an existing
     * community; the picker reads ids and names from it.
     */
    private List<NewGradeBean.ListBean> mListBean=new ArrayList<>();
    /**
     * Rebuilt on every switch tap, so it always shows the current cardItem contents.
     */
    private OptionsPickerView opMy;
    /**
     * Only used to size the free-time dialog to the display width.
     */
    private WindowManager wm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sm_second_main_fragement, container, false);
        // findView must run first, because setListener, initView and the request callbacks all use
        // the fields it fills.
        findView();
        wm = (WindowManager)getActivity(). getSystemService(Context.WINDOW_SERVICE);
        setListener();
        initView();
        // Renders the first community (index 0) once the summary arrives; the community picker
        // later reloads with other indexes.
        getInitialInfo(0);
        return mView;
    }

    private void findView() {
        mLl_content = mView.findViewById(R.id.ll_content);
        mLl_no_class = mView.findViewById(R.id.ll_no_class);
        mCv_class_history = mView.findViewById(R.id.cv_join_class_history);

        mRl_community = mView.findViewById(R.id.rl_community);
        mTv_community_name = mView.findViewById(R.id.community_name);

        mRl_student_list = mView.findViewById(R.id.rl_student_list);
        mTv_add_class_shedual = mView.findViewById(R.id.add_class_shedual);
        mTv_join_school = mView.findViewById(R.id.join_school);

        mCv_no_school = mView.findViewById(R.id.cv_no_school);

        mRv_detail = mView.findViewById(R.id.rv_result);

        mCv_cerfity = mView.findViewById(R.id.cv_cerfity);

        mLl_cerify_success = mView.findViewById(R.id.cerfity_success);
        mLl_cerfity_fail = mView.findViewById(R.id.cerfity_fail);
        mTv_join_school_name = mView.findViewById(R.id.join_school_name);
        mTv_join_person = mView.findViewById(R.id.join_parent);

        ll_after = mView.findViewById(R.id.ll_after);
        ll_on = mView.findViewById(R.id.ll_on);
        state = mView.findViewById(R.id.state);

        afterSchool = mView.findViewById(R.id.afterSchool);
        onSchool = mView.findViewById(R.id.onSchool);
        view_after = mView.findViewById(R.id.view_atfter);
        view_on = mView.findViewById(R.id.view_on);
        schoolTime = mView.findViewById(R.id.schoolTime);
    }

    private void setListener() {
        mView.findViewById(R.id.rl_join_class_history).setOnClickListener(this);
        mView.findViewById(R.id.tv_create).setOnClickListener(this);
        mView.findViewById(R.id.tv_add).setOnClickListener(this);
        mView.findViewById(R.id.tv_close).setOnClickListener(this);
        mView.findViewById(R.id.switchCommunity).setOnClickListener(this);
        mTv_join_school.setOnClickListener(this);
        mTv_add_class_shedual.setOnClickListener(this);
    }

    private void initView() {
        // A vertical list with dividers; the adapter itself is attached later, in
        // initRecyclewView, after the schedule loads.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        mRv_detail.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Type 1 shows the event's name as a newly created community (isNew is true, so the index is
     * ignored). Type 2 shows the join panel. Type 3 shows certification as pending, with the
     * event's name and id as the school and person text. Any other type is ignored.
     */
    @Subscribe
    public void onMessageEvent(EventBusEntry event) {
        int type = event.getType();
        if (type == 1) {
            showCreatNewCommunity(event.getName(), true, 0);
        } else if (type == 2) {
            showJoinCommunity();
        } else if (type == 3) {
            showCerifity(0);
            mTv_join_school_name.setText(event.getName());
            mTv_join_person.setText(event.getId());
        }
    }

    /**
     * 根据认证结果显示不同的界面
     *
     * @param index
     */
    private void showCerifity(int index) {
        // Index 0 shows the pending layout and index 2 the failure layout inside the certification
        // card. Index 1 hides both cards and shows the app list. Any other index leaves the card
        // visible with its inner layouts unchanged. Callers pass a community's status code
        // directly as the index.
        mCv_no_school.setVisibility(View.GONE);
        mCv_cerfity.setVisibility(View.VISIBLE);
        if (index == 0) {
            //认证中
            mLl_cerify_success.setVisibility(View.VISIBLE);
            mLl_cerfity_fail.setVisibility(View.GONE);
        } else if (index == 1) {
            //认证成功
            mRv_detail.setVisibility(View.VISIBLE);
            mCv_no_school.setVisibility(View.GONE);
            mCv_cerfity.setVisibility(View.GONE);
        } else if (index == 2) {
            mLl_cerify_success.setVisibility(View.GONE);
            mLl_cerfity_fail.setVisibility(View.VISIBLE);
        }
    }

    private void showJoinCommunity() {
        // Unlike showNoClass, this always shows the class-history card, whatever isHistory holds.
        mLl_no_class.setVisibility(View.VISIBLE);
        mCv_class_history.setVisibility(View.VISIBLE);
        mRl_community.setVisibility(View.GONE);
    }

    /**
     * 显示社区信息
     */
    private void showCreatNewCommunity(String name, boolean isNew, int index) {
        // With isNew true only the name is set. Otherwise the entry at index in mGradeBean is
        // rendered according to whether it has joined a school and its certification status.
        mLl_no_class.setVisibility(View.GONE);
        mRl_community.setVisibility(View.VISIBLE);
        mRl_student_list.setVisibility(View.VISIBLE);
        // isHistory comes from the most recent getInitialInfo, so the add-schedule button follows
        // the last server summary.
        mTv_add_class_shedual.setVisibility(isHistory ? View.VISIBLE : View.GONE);
        if (isNew) {
            mTv_community_name.setText(name);
        } else {
            // By this point the community panel is already visible, so returning here leaves it
            // showing its previous name.
            if (mGradeBean == null ||
                    mGradeBean.getList() == null) {
                return;
            }
            List<NewGradeBean.ListBean> listBeanList = mGradeBean.getList();
            // index must be a valid position. The initial load passes 0 and the picker passes a
            // position from cardItem, which mirrors this same list.
            NewGradeBean.ListBean bean = listBeanList.get(index);
            String communityName = bean.getName();
            boolean haveJoinSchool = bean.isIsSchool();
            mTv_community_name.setText(communityName);
            int statu = bean.getStatus();
            String id = bean.getId();
            this.mListBean=listBeanList;
            // A community with no school shows the person text with a left arrow and hides the
            // no-school card; no certification card or app list is shown.
            if (!haveJoinSchool) {
                setTextLeftDrawable(mTv_join_school, R.mipmap.sm_arr_b);
                mTv_join_school.setText(bean.getPerson());
                mCv_no_school.setVisibility(View.GONE);
            } else {
                // Status codes, as the branch comments show: 0 pending, 1 certified, 2 failed, 3
                // not certified. 0, 1 and 2 match showCerifity's index values.
                if (statu == 0) {
                    showCerifity(statu);
                    mTv_join_school.setText("认证中");
                    mTv_join_school.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_light));
                    mTv_join_school_name.setText(bean.getPerson());
                    mTv_join_person.setText(bean.getTarget());
                } else if (statu == 1) {
                    showCerifity(statu);
                    mTv_join_school.setText(bean.getPerson());
                    setTextLeftDrawable(mTv_join_school, R.mipmap.sm_ic_gv);
                    // Storing the id here lets later free-time requests and the after-school
                    // activity act on this community.
                    communityId = bean.getId();
                    getAppList(communityId);
                    getAppList(id);
                } else if (statu == 2) {//认证失败
                    mTv_join_school.setText("加入学校");
                    mTv_join_school.setText(bean.getPerson());
                    setTextLeftDrawable(mTv_join_school, R.mipmap.sm_ic_ggv);
                    showCerifity(statu);
                } else if (statu == 3) {//未认证
                    mCv_no_school.setVisibility(View.VISIBLE);
                    mTv_join_school.setText("加入学校");
                    // The text "加入学校" set here is what onClick checks before it opens the
                    // join-school dialog.
                    setRightTextDrawable(mTv_join_school, R.mipmap.sm_arr_b);
                }
            }
        }
    }

    /**
     * 获取放学和上学的时间安排集合
     *
     * @param id
     */
    private void getAppList(String id) {
        // A GET with the community id. The progress dialog opens in onStart and is hidden in both
        // onSuccess and onError.
        GetRequest request = HttpManager.get("controlschool/getOneCommunityMessageForTea");
        request.params("communityId", id);
        request.execute(new CustomCallBack<ManageAppList>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                hiddenProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("数据请求中...");
            }

            @Override
            public void onSuccess(ManageAppList manageAppList) {
                hiddenProgressDialog();
                // Cached for the adapter and the item click handlers, which read the school and
                // home lists and the type from it.
                manageList = manageAppList;
                // Type 1 is in-school and types 2 and 3 are after-school, as the branch comments
                // show. Any other value leaves the tab colours and time text unchanged.
                int state = manageAppList.getType();
                if (isClick) {
                    initRecyclewView();
                } else {
                    if (state == 1) {//上学
                        view_on.setVisibility(View.VISIBLE);
                        view_after.setVisibility(View.GONE);
                        onSchool.setTextColor(ContextCompat.getColor(getActivity(), R.color.sm_sky_red));
                        afterSchool.setTextColor(ContextCompat.getColor(getActivity(), R.color.sm_normal));
                        schoolTime.setText(manageAppList.getSchoolTime());
                    } else if (state == 2 || state == 3) {//放学
                        view_on.setVisibility(View.GONE);
                        view_after.setVisibility(View.VISIBLE);
                        afterSchool.setTextColor(ContextCompat.getColor(getActivity(), R.color.sm_sky_red));
                        onSchool.setTextColor(ContextCompat.getColor(getActivity(), R.color.sm_normal));
                        schoolTime.setText(manageAppList.getHomeTime());
                    }
                    int week = manageAppList.getWeek();
                    setWeek(week);
                    initRecyclewView();
                }
            }
        });
    }

    /**
     * Maps 1 through 7 to Monday through Sunday. For example, 3 sets "星期三". Any other value clears
     * the label.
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
            default:
                break;
        }
        state.setText(weekday);
    }

    private void initRecyclewView() {
        // A new adapter is built on every load, replacing the old one and its listeners. The
        // notifyItemChanged calls in the request callbacks therefore reach whichever adapter is
        // current.
        mainAdapter = new MainAdapter(getActivity(), manageList);
        mRv_detail.setAdapter(mainAdapter);
        // With a null schedule no index is set and the adapter keeps its default.
        if (manageList != null) {
            if (!isClick) {
                mainAdapter.setIndex(manageList.getType());
            } else {
                mainAdapter.setIndex(currentType);
            }
        }
        // A click goes ahead only when Tools.isFastClick returns true; otherwise a repeat-click
        // toast is shown. During types 2 and 3 the school list is locked. For an open item,
        // isControl 1 opens the free-time dialog and 0 removes the existing free time.
        mainAdapter.setOnSchoolItemClick(new MainAdapter.ItemOnSchool() {
            @Override
            public void onclick(int position) {
                if (Tools.isFastClick()) {
                    if (manageList.getType() == 2) {
                        showToast("现在是放学中...");
                        return;
                    } else if (manageList.getType() == 3) {
                        showToast("现在是睡眠中...");
                        return;
                    } else {
                        // position indexes getSchoolList, the same list whose isControl the
                        // request callbacks later change.
                        String appId = manageList.getSchoolList().get(position).getId();
                        String shooltime = manageList.getSchoolTime();
                        int state = manageList.getSchoolList().get(position).getIsControl();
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
                // After-school items open SetSchoolFreeTimeActy with the app's name, logo and id
                // plus the current communityId, instead of calling the server here.
                ManageAppList.HomeListBean homeList = manageList.getHomeList().get(position);
                Intent intent = new Intent(getActivity(), SetSchoolFreeTimeActy.class);
                intent.putExtra("appName", homeList.getName());
                intent.putExtra("appIcon", homeList.getLogo());
                intent.putExtra("communityId", communityId);
                intent.putExtra("appId", homeList.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Removes an app's free time. On success the server message is shown and isControl becomes 1,
     * so the next click on that row opens the grant dialog again.
     */
    private void closeFredomUser(String appId, int position) {
        GetRequest request = HttpManager.get("controlschool/deleteCommunuityFreeTime.do");
        request.params("communityId", communityId).params("appId", appId).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hiddenProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String msg) {
                hiddenProgressDialog();
                showToast(msg);
                manageList.getSchoolList().get(position).setIsControl(1);
                mainAdapter.notifyItemChanged(position);
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("关闭中...");
            }
        });
    }

    private void setFreedomTime(String appId, String schooltime, int position) {
        AlertDialog builder;
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // default AlertDialog body. Views are then looked up through the window.
        builder = new AlertDialog.Builder(getActivity()).create();
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dailog_time);
        TextView mTv_time1 = win.findViewById(R.id.tv_time1);
        TextView mTv_time2 = win.findViewById(R.id.tv_time2);
        final EditText mEd_time = win.findViewById(R.id.ed_time);
        // Preset buttons: tv_time2 grants 30 minutes and tv_time1 grants 15, each closing the
        // dialog straight away.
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
        // Custom minutes are checked first. Empty text or 0 shows "set a time" and values above
        // 300 show the limit toast, with the dialog left open. Anything else, such as "45", is
        // sent as 45 minutes and closes the dialog.
        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEd_time.getText().toString();
                if (content == null || content.equals("")) {
                    showToast("请先设置时间");
                } else {
                    int time = Integer.parseInt(content);
                    if (time == 0) {
                        showToast("请先设置时间");
                    } else if (time > 300) {
                        showToast("最多只能设置300分钟");
                    } else {
                        turnIntoFreedom(time, appId, schooltime, position);
                        builder.dismiss();
                    }
                }
            }
        });
        //让对话框中的输入框可以获取焦点并弹出键盘
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = win.getAttributes();
        // 90% of the display width, rounded. For example, a 1080 px wide display gives a 972 px
        // dialog.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);
        //同时出现键盘
        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 改为自由出校
     *
     * @param time
     * @param appId
     * @param schooltime
     * @param position
     */
    private void turnIntoFreedom(int time, final String appId, String schooltime, final int position) {
        // Without a community id the request is not sent, so the row's isControl stays as it was.
        if (communityId == null || communityId.equals("")) {
            showToast("获取相关信息异常");
            return;
        }
        GetRequest request = HttpManager.get("controlschool/addCommunityFreeTime.do");
        // The date parameter is the school time string from the schedule, and freeTime is the
        // number of minutes sent as a string.
        request.params("communityId", communityId)
                .params("appId", appId)
                .params("date", schooltime)
                .params("freeTime", String.valueOf(time)).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.d("===errorr", String.valueOf(e.getMessage()));
                hiddenProgressDialog();
                if (e != null) {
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
                hiddenProgressDialog();
                showToast("设置成功");
                // Setting isControl to 0 makes the next click on this row call closeFredomUser;
                // only that row is redrawn.
                manageList.getSchoolList().get(position).setIsControl(0);
                mainAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * With no community names loaded the switch tap does nothing. A selection updates communityId
     * and the title at once, then reloads the summary and renders the chosen position.
     */
    private void initOpin() {
        if (cardItem != null && cardItem.size() > 0) {
            opMy = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes mListBean, because cardItem and mListBean are both built
                    // from mGradeBean's list in the same order.
                    communityId = mListBean.get(options1).getId();
                    mTv_community_name.setText(mListBean.get(options1).getName());
                    getInitialInfo(options1);
                }
            }).isDialog(false).build();
            opMy.setPicker(cardItem);
            opMy.show();
        }
    }

    private void setTextLeftDrawable(TextView mTv_join_school, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableId);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first. Passing null for the other sides also clears any right-hand arrow.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTv_join_school.setCompoundDrawables(drawable, null, null, null);
    }

    private void setRightTextDrawable(TextView mTv_join_school, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The mirror of setTextLeftDrawable: it places the drawable on the right and clears the
        // left-hand icon.
        mTv_join_school.setCompoundDrawables(null, null, drawable, null);
    }

    // 需要用到的数据
    private NewGradeBean mGradeBean;

    /**
     * index picks which community entry to render once the summary arrives. The request takes no
     * parameters, so the server decides which communities belong to this teacher.
     */
    private void getInitialInfo(final int index) {
        GetRequest request = HttpManager.get("controlschool/getThreeSimpleMessageForTea.do");
        request.execute(new CustomCallBack<NewGradeBean>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                hiddenProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("数据请求中...");
            }

            @Override
            public void onSuccess(NewGradeBean gradeBean) {
                hiddenProgressDialog();
                boolean isCommunity = gradeBean.isIsCommunity();
                mGradeBean = gradeBean;
                // isHistory is updated before either branch renders, so both the history card and
                // the add-schedule button follow this response.
                isHistory = gradeBean.isIsMessage();
                if (!isCommunity) {
                    showNoClass(isHistory);
                } else {
                    // The entry is rendered before cardItem is refilled below, so a picker opened
                    // later lists this response's names.
                    showCreatNewCommunity("", false, index);
                    if (gradeBean != null && gradeBean.getList() != null) {
                        cardItem.clear();
                        for (NewGradeBean.ListBean bean : gradeBean.getList()) {
                            cardItem.add(bean.getName());
                        }
                    }
                }
            }
        });
    }

    private void showNoClass(boolean isMessage) {
        mLl_no_class.setVisibility(View.VISIBLE);
        mCv_class_history.setVisibility(isMessage?View.VISIBLE:View.GONE);
        mRl_community.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The history row and the add-schedule text both open AddClassHistoryActivity.
        if (id == R.id.rl_join_class_history || id == R.id.add_class_shedual) {
            startActivity(AddClassHistoryActivity.class);
        } else if (id == R.id.tv_add) {
            addCommunity();
        } else if (id == R.id.tv_create) {
            creatCommunity();
        } else if (id == R.id.join_school) {
            // Only the "加入学校" label opens the join dialog. Labels showing a person or "认证中" make
            // the tap do nothing.
            if (((TextView) v).getText().equals("加入学校")) {
                joinNewSchool();
            }
        } else if (id == R.id.tv_close) {
            // Hides the history card on this screen only; no request is sent.
            mCv_class_history.setVisibility(View.GONE);
        } else if (id == R.id.switchCommunity) {
            initOpin();
        }
    }


    /**
     * joinNewSchool, creatCommunity and addCommunity each get a dialog fragment from RouterUtils,
     * make it non-cancelable and show it under the tag "login". Join and create pass showAddClass
     * true; addCommunity passes false with an empty class id and name.
     */
    private void joinNewSchool() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddClass", true);
        DialogFragment dialogFragment = RouterUtils.getInstance().getJoinNewSchool(bundle);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "login");
    }

    private void creatCommunity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddClass", true);
        DialogFragment dialogFragment = RouterUtils.getInstance().getCreatCommunity(bundle);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "login");
    }

    private void addCommunity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddClass", false);
        bundle.putString("classId", "");
        bundle.putString("className", "");
        DialogFragment dialogFragment = RouterUtils.getInstance().getJoinCommunityDialogFragment(bundle);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "login");
    }
}
