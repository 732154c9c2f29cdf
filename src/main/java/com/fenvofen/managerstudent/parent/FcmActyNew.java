/*
 * Shows one child's daily phone-use limit and today's per-app usage, and lets a parent change that
 * limit. onCreate reads the child id, used-time figures, control flag and login type from the
 * launching Intent. initView then decides which panels are visible for that combination. fetchInfo
 * queries the server for today's date; its success callback fills in the limit, used and remaining
 * time and passes the app list to showChart, which draws the pie chart and its legend list. A
 * successful change through chooserTime, or a RESULT_OK return from EachDayDataActy, triggers
 * another fetchInfo so the screen reloads from the server.
 */
package com.fenvofen.managerstudent.parent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.adapter.GradeAdapter;
import com.fenvofen.managerstudent.parent.adapter.AntiStatisAdapter;
import com.fenvofen.managerstudent.parent.bean.AntiAppBeen;
import com.fenvofen.managerstudent.parent.util.ChartUtils;
import com.fenvofen.managerstudent.parent.util.TimeFormat;
import com.fenvofen.managerstudent.util.Tools;
import com.fenvofen.widget.toast.SingleToast;
import com.github.mikephil.charting.charts.PieChart;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网瘾控制界面new
 */
public class FcmActyNew extends AbActivity {

    /**
     * Child id from the Intent extra "sonId". fetchInfo stops on null or empty, and chooserTime
     * checks both null and "" before sending anything.
     */
    private String sonId = "";
    /**
     * Only pre-fills the remaining-time text in initView. The first successful fetch overwrites
     * that text. It is -1 when the extra is absent.
     */
    private int usedtime = -1;
    /**
     * Compared directly with the server's controlTime in fetchInfo, so both values must use the
     * same unit.
     */
    private int fcmUseTime = -1; //已上网时长
    @BindView(R.id.tv_edit_des)
    TextView mTvEditDes;
    @BindView(R.id.tv_settime)
    TextView mTvSettime;
    @BindView(R.id.tv_hasusedtime)
    TextView mTvHasusedtime;
    @BindView(R.id.tv_canusetime)
    TextView mTvCanusetime;
    @BindView(R.id.tv_enterschoolcontrol)
    TextView mTvEnterSchool;
    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar1;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.rl_edit_fcm)
    RelativeLayout mRlEditFcm;
    @BindView(R.id.card_todaydata)
    CardView mCardTodaydata;
    @BindView(R.id.ll_todaydata)
    LinearLayout mLlTodaydata;
    @BindView(R.id.rootview)
    CardView mRootview;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    /**
     * Request code for EachDayDataActy. onActivityResult refreshes on RESULT_OK without checking
     * this code.
     */
    final private static int EDIT_FCM = 10055;
    @BindView(R.id.rv_piechart)
    RecyclerView mRvPiechart;
    private PieChart mPiechart;
    /**
     * Set once in onCreate and sent as "dateTime" on every fetch. A refresh therefore keeps asking
     * for the day the screen was opened.
     */
    String dataTime = "";
    @BindView(R.id.view)
    View mView;
    private String mChoosetime = "";
    /**
     * Holds minute values as strings, index-aligned with the labels built in setAntiAddictTime:
     * index 0 is "0", index 1 is "15", then "30" up to "180".
     */
    List<String> time_list = new ArrayList<>();
    /**
     * Starts true, then each successful fetch overwrites it from the server status. It decides
     * whether the custom-time entry is offered.
     */
    private boolean isHoliday = true;//true标识放假
    private int isControl = -1;//是否弹出网瘾控制
    private int loginType = -1;// 0:老师登陆 1：家长登陆 2：分享用户登陆

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_acty_fcm_new1);
        ButterKnife.bind(this);
        // Assigned before initView because the listeners and adapters created later use mContext.
        mContext = this;
        sonId = getIntent().getStringExtra("sonId");
        usedtime = getIntent().getIntExtra("usedtime", -1);
        fcmUseTime = getIntent().getIntExtra("fcmUseTime", -1);
        isControl = getIntent().getIntExtra("isControl", -1);
        loginType = getIntent().getIntExtra("loginType", -1);
        // Formats the date with the device's default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dataTime = sDateFormat.format(new Date());
        // The chart is not among the ButterKnife-bound fields, so it is looked up directly once
        // the layout is set.
        mPiechart = (PieChart) findViewById(R.id.piechart);
        mPiechart.setNoDataText("暂无数据");
        Logger.d("sonId:" + sonId);
        initView();
        // initView runs first, so a later empty-data result from fetchInfo can still hide mView
        // after initView has set it.
        fetchInfo();
    }

    private void initView() {
        // Stands in for the remaining time until fetchInfo replaces it with limit minus usage.
        mTvCanusetime.setText(TimeFormat.formatTime(usedtime));
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                // The same result onBackPressed returns.
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        // The loop yields i=1→"0", i=2→"15", and i=3..8→(i-2)*30, so 30, 60, 90, 120, 150, 180.
        time_list.clear();
        for (int i = 1; i <= 8; i++) {
            if (i == 1) {
                time_list.add("0");
            } else if (i == 2) {
                time_list.add("15");
            } else {
                time_list.add("" + (i - 2) * 30);
            }
        }
        mTvFinish.setVisibility(View.GONE);
        mImgRight.setVisibility(View.GONE);
        // Visibility matrix: with control on, a parent gets the edit row and divider. With control
        // off, a parent gets only the today card. Any other login type hides the edit row, today
        // card and divider, and shows the enter-school text.
        if (isControl == 1) {
            if(loginType == 1 ){//登陆人为家长
                mRlEditFcm.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                mTvEnterSchool.setVisibility(View.GONE);
                mRlEditFcm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the per-day editor for this child. Its result comes back through
                        // onActivityResult.
                        startActivityForResult(new Intent(mContext, EachDayDataActy.class).putExtra("userId", sonId), EDIT_FCM);
                    }
                });
            }else {//分享账号或其他登陆人
                mRlEditFcm.setVisibility(View.GONE);
                mCardTodaydata.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                mTvEnterSchool.setVisibility(View.VISIBLE);
            }
        } else {
            if(loginType == 1 ){//登陆人为家长
                //显示
                mRlEditFcm.setVisibility(View.GONE);
                mCardTodaydata.setVisibility(View.VISIBLE);
                mTvEnterSchool.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
            }else {//分享账号或其他登陆人
                mRlEditFcm.setVisibility(View.GONE);
                mCardTodaydata.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                mTvEnterSchool.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 获取网瘾信息
     */
    private void fetchInfo() {

        // Hidden on every fetch. onSuccess shows it again only when the returned list is
        // non-empty.
        mRootview.setVisibility(View.GONE);
        // Returning here happens before the request starts, so no progress dialog is shown.
        if (TextUtils.isEmpty(sonId)) {
            showToast("获取孩子id失败");
            return;
        }
        String url="";
        // Control mode and share mode query different endpoints with the same parameters.
        if(isControl==1){
            url="controlphone/seacherFourAppResultList.do";
        }else {
            url="controlphone/seacherShareFourAppResultList.do";
        }
        HttpManager.get(url)
                .params("sonId", sonId)
                .params("dateTime", dataTime)
                .execute(new CustomCallBack<AntiAppBeen>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(AntiAppBeen antiAppBeen) {
                        removeProgressDialog();
                        if (antiAppBeen.getList() != null && antiAppBeen.getList().size() != 0)
                            mRootview.setVisibility(View.VISIBLE);
                        // Any non-zero status counts as a holiday, which unlocks the custom-time
                        // option.
                        isHoliday = antiAppBeen.getStatus() != 0;
                        antiAppBeen.getTime();
                        long controlTime = antiAppBeen.getControlTime();
                        mTvSettime.setText(TimeFormat.formatTime((int) controlTime));
                        // The long limit is narrowed to int for all the arithmetic below.
                        int totalTime = (int) controlTime;
                        int precent = 0;
                        // Example: a limit of 120 with 30 used gives 30*100/120 = 25. A zero limit
                        // leaves 0 and avoids dividing by zero.
                        if (totalTime != 0) {
                            precent = fcmUseTime * 100 / totalTime;
                        }
                        mProgressBar1.setSecondaryProgress(precent);
                        // Can be negative once usage exceeds the limit. For example, limit 60 and
                        // used 75 gives -15, while the used-time text is clamped to 60.
                        int canUseTime = totalTime - fcmUseTime;
                        mTvCanusetime.setText(TimeFormat.formatTime(canUseTime));
                        if (fcmUseTime > totalTime) {
                            mTvHasusedtime.setText(TimeFormat.formatTime(totalTime));
                        } else {
                            mTvHasusedtime.setText(TimeFormat.formatTime(fcmUseTime));
                        }
                        // Runs even when the list is null; showChart treats null as empty.
                        showChart(antiAppBeen.getList());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Every request shows the progress dialog here, and both onError and
                        // onSuccess remove it.
                        showProgressDialog();
                    }
                });
    }

    /**
     * Builds the quick-pick labels, whose indexes match time_list. It appends a ninth "custom"
     * entry only when isHoliday is true.
     */
    private void setAntiAddictTime(){
        List<String> time_group = new ArrayList();
        time_group.clear();
        time_group.add("0分钟");
        time_group.add("15分钟");
        time_group.add("30分钟");
        time_group.add("1小时");
        time_group.add("1小时30分钟");
        time_group.add("2小时");
        time_group.add("2小时30分钟");
        time_group.add("3小时");
        if(isHoliday){//判断是否节假日
            time_group.add("自定义时间");
        }
        //弹出时间选择dialog
        final AlertDialog builder = new AlertDialog.Builder(this, R.style.sm_style_dialog).create();
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_grade);
        RecyclerView lv_grade = (RecyclerView) builder.findViewById(R.id.lv_grade);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lv_grade.setLayoutManager(linearLayoutManager);
        GradeAdapter gradeAdapter = new GradeAdapter(mContext, time_group);
        lv_grade.setAdapter(gradeAdapter);
        gradeAdapter.setOnRecyclewItemClick(new GradeAdapter.OnRecyclewClickListener() {
            @Override
            public void onclick(int position) {
                // The last index means "custom" only while isHoliday is true. Otherwise every
                // index maps to the time_list value at the same position.
                if (isHoliday && position == time_group.size() - 1) {
                    showSelfSetTime();
                    builder.dismiss();
                } else {
                    chooserTime(time_list.get(position));
                    builder.dismiss();
                }
            }
        });
        //设置对话框显示小大
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dialog is 90% of the display width and bottom-aligned with a 10dp offset. Its list
        // is six 40dp rows high and scrolls to reach the rest.
        double width = wm.getDefaultDisplay().getWidth() * 0.9;
        lp.width = (int) Math.round(width);//宽度
        int y = Tools.dip2px(mContext, 10);//y轴位置
        lp.y=y;
        int y_height = Tools.dip2px(mContext, 40) * 6;
        ViewGroup.LayoutParams params = lv_grade.getLayoutParams();
        params.height = y_height;
        lv_grade.setLayoutParams(params);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.findViewById(R.id.tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Asks for whole hours and sends minutes. For example, "5" passes the 4–24 check and is sent
     * as "300".
     */
    private void showSelfSetTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(this, R.layout.sm_dialog_edittime, null);
        EditText editText = (EditText) view.findViewById(R.id.et_friend_request);
        editText.setHint("请输入4~24之间的整数");
        editText.setSelection(editText.getText().toString().length());
        builder.setView(view).create();
        AlertDialog dia = builder.show();
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                try {
                    int i = Integer.parseInt(content);
                    // Same as 4 <= i <= 24 inclusive. Out-of-range or non-numeric input shows the
                    // hint toast and leaves the dialog open.
                    if (i * 60 <= 24 * 60 && i * 60 >= 4 * 60) {
                        dia.dismiss();
                        int setTime = Integer.parseInt(content);//选择时间小时数
                        setTime = setTime * 60;//传递时间
                        chooserTime(String.valueOf(setTime));
                    } else {
                        SingleToast.shortToast("请输入4~24之间的整数");
                    }
                } catch (Exception e) {
                    SingleToast.shortToast("请输入4~24之间的整数");
                }
            }
        });
    }


    /**
     * Sends the chosen minute string for this child. On success it calls fetchInfo, which
     * refreshes the totals and isHoliday.
     */
    private void chooserTime(String time) {
        if (sonId != null && !sonId.equals("")) {
            HttpManager.get("controlphone/addAppTimeEntry.do")
                    .params("sonId", sonId)
                    .params("time", time)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            showToast(e.getMessage());
                            removeProgressDialog();
                        }

                        @Override
                        public void onSuccess(String message) {
                            removeProgressDialog();
                            showToast("设置成功");
                            fetchInfo();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog();
                        }
                    });
        } else {
            showToast("获取孩子id失败");
        }
    }

    /**
     * Maps a quick-pick label to minutes. Any other text falls through to formatTime, which
     * expects the form "N小时".
     */
    private int parseStringTime(String time) {
        int parseTime;
        switch (time) {
            case "0分钟":
                parseTime = 0;
                break;
            case "15分钟":
                parseTime = 15;
                break;
            case "30分钟":
                parseTime = 30;
                break;
            case "1小时":
                parseTime = 60;
                break;
            case "1小时30分钟":
                parseTime = 90;
                break;
            case "2小时":
                parseTime = 120;
                break;
            case "2小时30分钟":
                parseTime = 150;
                break;
            case "3小时":
                parseTime = 180;
                break;
            default:
                //自定义时间
                parseTime = formatTime(time);
                break;
        }
        return parseTime;
    }

    /**
     * 时间转分钟
     */
    private int formatTime(String time) {
        int i;
        if (TextUtils.isEmpty(time)) {
            i = 0;
        } else {
            String intTime = time.replace("小时", "");
            int inttime = Integer.parseInt(intTime);
            i = inttime * 60;
        }
        return i;
    }

    /**
     * Produces three index-aligned lists, name, eachTime and perc, for the legend adapter and the
     * pie chart.
     */
    private void showChart(List<AntiAppBeen.ListBean> list) {
        // 无数据时按空列表处理
        if (list == null) {
            list = new ArrayList<>();
        }
        int allTime = 0;//使用总时长
        List<Integer> perc = new ArrayList<>();
        List<String> name = new ArrayList<>();
        List<Integer> eachTime = new ArrayList<>();
        perc.clear();
        name.clear();
        eachTime.clear();
        for (AntiAppBeen.ListBean listBean : list) {

            int time = listBean.getUserTime();
            allTime = allTime + time;
            name.add(listBean.getAppName());
            eachTime.add(listBean.getUserTime());
        }
        // && binds tighter than ||. The data panel is shown whenever there is non-zero usage or
        // the login type is not 2. Only type 2 with no usage reaches the empty state.
        if (allTime != 0 && list != null && list.size() != 0 || loginType != 2) {
            ll_data.setVisibility(View.VISIBLE);
            int total = 0;
            for (AntiAppBeen.ListBean bean : list) {
                float time = 0 + bean.getUserTime();
                // Each share is truncated to an integer percent. Example: three apps at 10 minutes
                // each give 33.33 three times, so 33 each and a total of 99.
                String count = String.valueOf(allTime == 0 ? 0f : (time / allTime) * 100);
                String intValue = count.split("\\.")[0];
                int value = Integer.valueOf(intValue);
                total += value;
                perc.add(value);
            }
            int list_size = list.size();
            // Gives the truncation loss to the last app. For 33+33+33, correct = 33 - (99 - 100) =
            // 34, so the shares sum to 100. A non-positive result leaves the list unchanged.
            if (list_size > 0 && allTime != 0) {
                int poss = perc.get(list_size - 1);
                int correct =  poss - (total - 100);
                if (correct > 0){
                    perc.remove(list_size - 1);
                    perc.add(correct);
                }
            }
            initChartRecyclewView(perc, name, eachTime);
            // The chart receives only percentages; names and minutes go to the legend list.
            ChartUtils.setOwnPeiValues(mPiechart, perc);
        } else {
            // The empty state also hides mView regardless of what initView chose.
            ll_data.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new adapter and layout manager on every call, replacing the previous legend
     * contents.
     */
    private void initChartRecyclewView(List<Integer> perc, List<String> name, List<Integer> time) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvPiechart.setLayoutManager(linearLayoutManager);
        AntiStatisAdapter statisAdapter = new AntiStatisAdapter(mContext, perc, name, time);
        mRvPiechart.setAdapter(statisAdapter);
    }

    /**
     * Any RESULT_OK result reloads the data, whichever screen returned it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            fetchInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, with no data, to the caller.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Becomes visible only in showChart's empty branch.
     */
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
}
