/*
 * Drives a teacher screen that shows, for one class community at a time, which apps are controlled
 * during school hours and after school, and lets the teacher grant or remove free time per app. A
 * first request checks the teacher's status in a fixed order; the first failed check stores a code
 * in type and opens a blocking dialog, at once if the fragment is visible, or later from
 * setUserVisibleHint. When every check passes, the first community is selected and getAppList
 * fetches its app lists into manageList, which fills the header and rebuilds the RecyclerView
 * adapter. Tab taps, the community picker, the refresh icon and EventBus messages all lead back
 * into getAppList. Item taps change manageList in place only after the server confirms.
 */
package com.fenvofen.managerstudent.newschoolManage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvofen.base.BaseFragment;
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
 * A simple {@link Fragment} subclass.
 */
public class SchoolControlFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private ImageView mImg_back, mImg_bg;
    private ImageView mImg_refresh;
    private LinearLayout ll_after, ll_on;
    private View view_after, view_on;
    private RecyclerView mRv_detail;
    private TextView studentName, state, afterSchool, onSchool;
    private MainAdapter mainAdapter;
    private ManageAppList manageList;
    /**
     * Id of the selected community, sent with every per-community request; while it is empty,
     * refresh and turnIntoFreedom send nothing.
     */
    private String communityId = "";
    private TextView communityName;
    private TextView switchCommunity;
    private OptionsPickerView opMy;
    /**
     * Filled together with cardItem from the same response and in the same order, so a picker
     * index into cardItem names the same entry in mListBean.
     */
    private List<GradeBean.ListBean> mListBean = new ArrayList<>();
    private ArrayList<String> cardItem = new ArrayList<>();
    private TextView schoolTime;
    /**
     * Tab picked by the user, 1 for on-school and 2 for after-school; initRecyclewView passes it
     * to the adapter only once isClick is true.
     */
    private int currentType;
    /**
     * Becomes true on the first tab tap and nothing in this class sets it back to false, so from
     * then on app-list responses only rebuild the list and leave the header alone.
     */
    private boolean isClick;
    /**
     * Taken in onCreateView; the dialog methods read it to size their windows, so they need the
     * view to exist first.
     */
    private WindowManager wm;
    /**
     * Position of the last after-school item opened; it is only stored here.
     */
    private int index;
    private int type;//1表示学校还没有班级；2表示班级还没有老师；3表示已加入班级老师未认证;
    /**
     * Set only by setUserVisibleHint; it decides whether a status dialog opens as soon as the
     * response arrives.
     */
    private boolean isvisiable;//判断是否可见



    /**
     * Inflates the layout and caches the WindowManager; the widgets themselves are looked up later
     * in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.sm_fragment_blank, container, false);
        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        return view;
    }

    /**
     * Sizes the header image to the full screen width at a fixed 75:36 ratio.
     */
    private void setBgsize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        ViewGroup.LayoutParams params = mImg_bg.getLayoutParams();
        // Integer math: a 1080 px wide screen gives 1080 * 36 / 75 = 38880 / 75 = 518 px, with the
        // .4 dropped.
        int height = width * 36 / 75;
        params.width = width;
        params.height = height;
        mImg_bg.setLayoutParams(params);
    }

    /**
     * Vertical list with a divider between rows; the adapter is attached later, once app data has
     * arrived.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        mRv_detail.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    /**
     * findView has to run first, because initView, setListener and setBgsize all use the fields it
     * fills.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for EventBus so onMessageEvent can trigger reloads from other screens.
        EventUtil.register(this);
        findView();
        initView();
        setListener();
        setBgsize();

    }
    /**
     * Asks for the teacher's community status and, if all checks pass, the list of communities;
     * within this class the request is started by event code "2".
     */
    private void haveCommunityData() {
        HttpManager.get("controlschool/getNewSimpleMessageForTea")
                .execute(new CustomCallBack<GradeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        hiddenProgressDialog();
                    }

                    @Override
                    public void onSuccess(GradeBean gradeBean) {
                        hiddenProgressDialog();
                        // A null body ends here with only a toast, so type keeps its earlier
                        // value.
                        if (gradeBean == null) {
                            showToast("暂无相关数据");
                        } else {
                            // Checks run in order (community, teacher, certification), and each
                            // failure returns, so type records only the first failed check.
                            boolean isCommunity = gradeBean.isCommunity();
                            if (isCommunity!= true) {
                                //老师不存在班级社群
                                type = 1;
                                // When the fragment is hidden, only type is kept;
                                // setUserVisibleHint opens the matching dialog once it becomes
                                // visible.
                                if(isvisiable) {
                                    noTeacherJudge();
                                }
                                return;
                            }
                            boolean isTeacher = gradeBean.isIsTeacher();
                            if (isTeacher != true) {
                                //没有老师
                                type = 2;
                                if(isvisiable) {
                                    showNoCommialog();
                                }
                                return;
                            }
                            boolean isRen = gradeBean.isIsRen();
                            if (isRen != true){
                                type = 3;
                                if(isvisiable) {
                                    showAuthenticate();
                                }
                                return;
                            }
                            // All checks passed; setUserVisibleHint opens no dialog for 4.
                            type = 4;
                            List<GradeBean.ListBean> mGradeBeanListBean = gradeBean.getList();
                            if (mGradeBeanListBean != null && mGradeBeanListBean.size() > 0) {
                                    // The first community becomes the default selection; the
                                    // picker can change it later.
                                    mListBean = mGradeBeanListBean;
                                    communityName.setText(mGradeBeanListBean.get(0).getName());
                                    communityId = mGradeBeanListBean.get(0).getId();
                                // Cleared before refilling so repeated loads do not add duplicate
                                // picker entries.
                                cardItem.clear();
                                for (GradeBean.ListBean bean: mGradeBeanListBean
                                        ) {
                                    cardItem.add(bean.getName());
                                }
                                    //加入appList
                                getAppList(communityId, false);
                            } else {

                                showToast("暂无相关数据");
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!getActivity().isFinishing()) {
                        }
                        // Each request shows the progress dialog in onStart, and both onSuccess
                        // and onError hide it.
                        showProgressDialog("数据请求中...");
                    }

                });
    }

    /**
     * Non-cancelable dialog for a teacher who has joined a class but is not certified: "yes" opens
     * the phone dialer, "no" routes to the home screen.
     */
    private void showAuthenticate() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog builder1 = builder.create();
        builder1.setCancelable(false);
        builder1.show();
        Window win = builder1.getWindow();
        // The custom layout is set after show(), so the content the dialog sets up while showing
        // does not replace it; views are then found through the window.
        win.setContentView(R.layout.sm_dialog_authenticate);
        TextView view1 = (TextView) builder1.findViewById(R.id.tv_alertTitle);
        TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                // NEW_TASK flag so the dialer starts as its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity();
            }
        });
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dialog takes 90% of the display width, rounded: on a 1080 px display, 1080 * 0.9 =
        // 972 px.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);
    }

    /**
     * 获取每天应用管控列表
     *
     * @param isRefresh 是否刷新的回调
     */

    private void getAppList(String id, final boolean isRefresh) {
        // Fetches the on-school and after-school app lists for one community and stores them in
        // manageList, which every item handler reads.
        HttpManager.get("controlschool/getOneCommunityMessageForTea")
                .params("communityId", id)
                .execute(new CustomCallBack<ManageAppList>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        hiddenProgressDialog();
                    }

                    @Override
                    public void onSuccess(ManageAppList manageAppList) {
                        hiddenProgressDialog();
                        // Replaced before any branch, so later taps and tab switches use the
                        // newest server data.
                        manageList = manageAppList;
                        int state = manageAppList.getType();
                        // After a tab tap, the server's current state does not override the user's
                        // tab; only the list is rebuilt, with currentType as its index.
                        if (isClick) {
                            initRecyclewView();
                        } else {
                            // Type 1 selects the on-school header; 2 and 3 both select the
                            // after-school header; any other value leaves the header as it was but
                            // still updates the weekday and the list.
                            if (state == 1) {
                                //学校中
                                mImg_bg.setImageResource(R.mipmap.sm_bg_free);
                                view_on.setVisibility(View.VISIBLE);
                                view_after.setVisibility(View.GONE);
                                onSchool.setTextColor(ContextCompat.getColor(getActivity(),R.color.sm_sky_red));
                                afterSchool.setTextColor(ContextCompat.getColor(getActivity(),R.color.sm_normal));
                                schoolTime.setText(manageAppList.getSchoolTime());
                            } else if (state == 2 || state == 3) {
                                //家里放学后
                                mImg_bg.setImageResource(R.mipmap.sm_bg_lock);
                                view_on.setVisibility(View.GONE);
                                view_after.setVisibility(View.VISIBLE);
                                afterSchool.setTextColor(ContextCompat.getColor(getActivity(),R.color.sm_sky_red));
                                onSchool.setTextColor(ContextCompat.getColor(getActivity(),R.color.sm_normal));
                                schoolTime.setText(manageAppList.getHomeTime());
                            }
                            // The weekday label and the list are updated for every state value,
                            // including ones that match neither branch.
                            int week = manageAppList.getWeek();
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
     * Maps 1 to 7 to the Chinese names for Monday through Sunday; any other value leaves the label
     * empty.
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
     * Shown when the teacher has no class community: "yes" dismisses and opens community creation,
     * "no" dismisses and routes home.
     */
    private void noTeacherJudge() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openActivity();
            }
        };
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog builder1 = builder.create();
        builder1.show();
        // Set after show(), yet it still applies, because the back key and outside taps are
        // checked when they happen.
        builder1.setCancelable(false);
        Window win = builder1.getWindow();
        win.setContentView(R.layout.sm_dialog_publish);
        TextView view1 = (TextView) builder1.findViewById(R.id.tv_alertTitle);
        final TextView yes = (TextView) win.findViewById(R.id.yes);
        final TextView no = (TextView) win.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A color int of -1 is opaque white as packed ARGB.
                yes.setTextColor(-1);
                builder1.dismiss();
                RouterUtils.getInstance().intentCreateCommunityActivity(mContext, null);

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                no.setTextColor(-1);
                builder1.dismiss();
                openActivity();
            }
        });


    }

    /**
     * Builds a new adapter over manageList on every call, so rows always match the latest response
     * and the item click handlers are attached again each time.
     */
    private void initRecyclewView() {
        mainAdapter = new MainAdapter(getActivity(), manageList);
        mRv_detail.setAdapter(mainAdapter);
        if (manageList != null) {
            // Without a tab tap, the adapter index follows the server state; with one, it follows
            // the tab the user picked.
            if (!isClick) {
                mainAdapter.setIndex(manageList.getType());
            } else {
                mainAdapter.setIndex(currentType);
            }
        }
        mainAdapter.setOnSchoolItemClick(new MainAdapter.ItemOnSchool() {
            @Override
            public void onclick(int position) {
                // Tools.isFastClick returning false means the tap came too soon, and only the
                // "don't repeat" toast is shown.
                if (Tools.isFastClick()) {
                    // While the server reports type 2 or 3, on-school items cannot be changed;
                    // only a toast is shown.
                    if (manageList.getType() == 2) {
                        showToast("现在是放学中...");
                    } else if (manageList.getType() == 3) {
                        showToast("现在是睡眠中...");
                    } else {
                        String appId = manageList.getSchoolList().get(position).getId();
                        String shooltime = manageList.getSchoolTime();
                        // isControl 1 opens the free-time dialog, whose success sets it to 0;
                        // isControl 0 deletes the free time, whose success sets it back to 1.
                        // Other values do nothing.
                        int state = manageList.getSchoolList().get(position).getIsControl();
                        if (state == 1) {
                            //开启自由时间弹窗
                            setFreedomTime(appId, shooltime, position);
                        } else if (state == 0) {
                            //关闭管控
                            closeFredomUser(appId, position);
                        }

                    }


                } else {
                    showToast("请勿重复点击");
                }
            }
        });
        // After-school items open SetSchoolFreeTimeActy with the app's name, logo and id plus the
        // current community id; that screen can post event "1" to reload this list.
        mainAdapter.setAfterSchoolItemClick(new MainAdapter.ItemAfterSchool() {
            @Override
            public void onclick(int position) {
                index = position;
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
     * Runs on the main thread: code "1" reloads the app list of the current community, code "2"
     * restarts the whole status and community load; other codes and a null code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ManangeEventBean event) {
        if (event != null) {
            String code = event.getCode();
            if (code != null && code.equals("1")) {
                getAppList(communityId, true);

            } else if (code != null && code.equals("2")) {
                Log.d("==code","222" );
                haveCommunityData();
            }
        }
    }

    /**
     * 删除自由时间
     */
    private void closeFredomUser(String appId, final int position) {

        // Removes an app's free time for the current community; on success only that row's flag is
        // set back to 1 and redrawn, with no full reload.
        HttpManager.get("controlschool/deleteCommunuityFreeTime.do")
                .params("communityId", communityId)
                .params("appId", appId)
                .execute(new CustomCallBack<String>() {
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

    /**
     * All six views share this fragment's onClick, which tells them apart by view id.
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
     * getViewById searches the inflated layout, so this must run after onCreateView has set the
     * view.
     */
    private void findView() {
        mImg_bg = (ImageView) getViewById(R.id.img_bg);
        mImg_back = (ImageView) getViewById(R.id.sm_img_back);
        mImg_refresh = (ImageView) getViewById(R.id.img_refresh);
        view_after = (View) getViewById(R.id.view_atfter);
        view_on = (View) getViewById(R.id.view_on);
        mRv_detail = (RecyclerView) getViewById(R.id.rv_detail);
        ll_after = (LinearLayout) getViewById(R.id.ll_after);
        ll_on = (LinearLayout) getViewById(R.id.ll_on);
        studentName = (TextView) getViewById(R.id.studentName);
        state = (TextView) getViewById(R.id.state);
        afterSchool = (TextView) getViewById(R.id.afterSchool);
        onSchool = (TextView) getViewById(R.id.onSchool);
        communityName = (TextView) getViewById(R.id.communityName);
        switchCommunity = (TextView) getViewById(R.id.switchCommunity);
        schoolTime = (TextView) getViewById(R.id.schoolTime);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by id: back goes home, refresh reloads, the switch text opens the picker, the
        // student name opens the control record, and the two tabs switch the header.
        int id = view.getId();
        if (id == R.id.sm_img_back) {
            openActivity();
        } else if (id == R.id.img_refresh) {
            // Refresh does nothing until a community is selected, and it is rate-limited by
            // Tools.isFastClick.
            if (communityId != null && !communityId.equals("")) {
                if (Tools.isFastClick()) {
                    getAppList(communityId, false);
                } else {
                    showToast("请勿快速点击");
                }
            }
        } else if (id == R.id.switchCommunity) {
            initOpin();
        } else if (id == R.id.studentName) {
            Intent intent = new Intent(getActivity(), ControlRecordActivity.class);
            // The extra key is spelled "comunityId"; the receiving activity has to read that same
            // key.
            intent.putExtra("comunityId", communityId);
            startActivity(intent);
        } else if (id == R.id.ll_after) {
            // Tab switch done fully on the client: it changes the adapter index, background, tab
            // colors and time text without a request.
            currentType = 2;
            mImg_bg.setImageResource(R.mipmap.sm_bg_lock);
            isClick = true;
            if (mainAdapter != null) {
                mainAdapter.setIndex(2);
                mainAdapter.notifyDataSetChanged();
            }
            view_on.setVisibility(View.GONE);
            view_after.setVisibility(View.VISIBLE);
            afterSchool.setTextColor(ContextCompat.getColor(getActivity(),R.color.sm_sky_red));
            onSchool.setTextColor(ContextCompat.getColor(getActivity(), R.color.sm_normal));
            // manageList is null until the first app-list response, so before that the time text
            // stays unchanged.
            if (manageList != null) {
                schoolTime.setText(manageList.getHomeTime());
            }
        } else if (id == R.id.ll_on) {
            currentType = 1;
            mImg_bg.setImageResource(R.mipmap.sm_bg_free);
            isClick = true;
            if (mainAdapter != null) {
                mainAdapter.setIndex(1);
                mainAdapter.notifyDataSetChanged();
            }
            view_on.setVisibility(View.VISIBLE);
            view_after.setVisibility(View.GONE);
            onSchool.setTextColor(ContextCompat.getColor(getActivity(),R.color.sm_sky_red));
            afterSchool.setTextColor(ContextCompat.getColor(getActivity(), R.color.sm_normal));
            if (manageList != null) {
                schoolTime.setText(manageList.getSchoolTime());
            }
        }
    }

    /**
     * Opens a single-column picker over the community names; if none have loaded yet, nothing
     * happens.
     */
    private void initOpin() {

        if (cardItem != null && cardItem.size() > 0) {
            opMy = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes mListBean directly, which holds because both lists are
                    // filled in the same order.
                    communityId = mListBean.get(options1).getId();
                    communityName.setText(mListBean.get(options1).getName());
                    getAppList(communityId, false);

                }
            }).isDialog(false)
                    .build();
            opMy.setPicker(cardItem);
            opMy.show();
        }
    }

    /**
     * Offers 15 or 30 minute shortcuts, or a typed number of minutes, for how long the app stays
     * free during the school time sent to the server.
     */
    private void setFreedomTime(final String appId, final String schooltime, final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog builder1 = builder.create();
        builder1.show();
        Window win = builder1.getWindow();
        win.setContentView(R.layout.sm_dailog_time);
        TextView mTv_time1 = (TextView) win.findViewById(R.id.tv_time1);
        TextView mTv_time2 = (TextView) win.findViewById(R.id.tv_time2);
        final EditText mEd_time = (EditText) win.findViewById(R.id.ed_time);
        mTv_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnIntoFreedom(30, appId, schooltime, position);
                builder1.dismiss();
            }
        });
        mTv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnIntoFreedom(15, appId, schooltime, position);
                builder1.dismiss();
            }
        });
        win.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder1.dismiss();
            }
        });
        win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEd_time.getText().toString();
                // An empty entry and 0 both give the "set a time first" toast; 301 is rejected
                // with the 300 minute limit; 1 to 300 is sent, and the dialog closes.
                if (content != null && !content.equals("")) {
                    int time = Integer.parseInt(content);
                    if (time == 0) {
                        showToast("请先设置时间");
                    } else if (time > 300) {
                        showToast("最多只能设置300分钟");
                    } else {
                        turnIntoFreedom(time, appId, schooltime, position);
                        builder1.dismiss();
                    }

                } else {
                    showToast("请先设置时间");
                }
            }
        });

        // These flags are cleared so the EditText can take focus and bring up the keyboard; the
        // input mode then asks for the keyboard to show at once.
        builder1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);
        builder1.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * Adds free time for one app, sending the minutes as a string and the school time as the date;
     * without a community id only an error toast is shown.
     */
    private void turnIntoFreedom(int time, String appId, String schooltime, final int position) {
        if (communityId != null && !communityId.equals("")) {
            HttpManager.get("controlschool/addCommunityFreeTime.do")
                    .params("communityId", communityId)
                    .params("appId", appId)
                    .params("date", schooltime)
                    .params("freeTime", String.valueOf(time))
                    .execute(new CustomCallBack<String>() {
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
                            // On success the row is marked 0, so the next tap on it takes the
                            // delete path in closeFredomUser.
                            manageList.getSchoolList().get(position).setIsControl(0);
                            mainAdapter.notifyItemChanged(position);


                        }
                    });
        } else {
            showToast("获取相关信息异常");
        }
    }
    /**
     * Shown when the teacher has no teacher role in a community: it reuses the certification
     * layout, changes the texts and the "yes" label, and keeps the same dialer and home actions.
     */
    private void showNoCommialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog builder1 = builder.create();
        builder1.setCancelable(false);
        builder1.show();
        Window win = builder1.getWindow();
        win.setContentView(R.layout.sm_dialog_authenticate);
        TextView mTv_title = (TextView) builder1.findViewById(R.id.tv_alertTitle);
        TextView mtvTitle1 = (TextView) builder1.findViewById(R.id.tv_title1);
        TextView yes = (TextView) win.findViewById(R.id.yes);
        TextView no = (TextView) win.findViewById(R.id.no);
        mtvTitle1.setText("您的班级社群还没有加入学校");
        mTv_title.setText("请联系客服申请加入！");
        yes.setText("联系客服");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity();
            }
        });
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        win.setAttributes(lp);
    }

    /**
     * Every "leave" action in this screen routes here, to the home activity.
     */
    private void openActivity() {

        RouterUtils.getInstance().intentHomeActivity(mContext, null);
    }

    /**
     * Replays the status dialog for the stored type each time the fragment becomes visible, so a
     * type 1 to 3 response received while hidden is still shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isvisiable = true;
            if(type == 1) {
                noTeacherJudge();
            } else if(type == 2) {
                showNoCommialog();
            } else if(type == 3) {
                showAuthenticate();
            }
        } else {
            isvisiable = false;
        }
    }

}
