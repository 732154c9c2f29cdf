/*
 * Shows how a child's phone was used on one date, as a pie chart with a matching list, and lets
 * the parent set a daily usage limit. onCreate reads the child id and two time values from the
 * Intent, sets the date to today, and calls fetchInfo to load usage for dataTime. The date picker
 * changes dataTime and fetches again; the limit dialog sends the limit through chooserTime, which
 * fetches again when the server accepts it. mChoosetime holds the limit in minutes as text,
 * written by the limit dialog and by each non-empty fetch, and the remaining time shown is that
 * limit minus fcmUseTime, never below zero. Both the back bar and the back key finish with
 * RESULT_OK.
 */
package com.fenvofen.managerstudent.parent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.component.utils.Arith;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.R;
import com.fenvofen.managerstudent.adapter.GradeAdapter;
import com.fenvofen.managerstudent.parent.adapter.AntiStatisAdapter;
import com.fenvofen.managerstudent.parent.bean.AntiAppBeen;
import com.fenvofen.managerstudent.parent.util.ChartUtils;
import com.fenvofen.managerstudent.parent.util.TimeFormat;
import com.fenvofen.managerstudent.util.Tools;
import com.github.mikephil.charting.charts.PieChart;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description：    防沉迷主界面
 */

public class FcmActivity extends AbActivity {

    private Context mContext;
    @BindView(R.color.transcript_darkseagreen)//返回
            LinearLayout mLlBack;
    @BindView(R.id.img_right)//历史记录
            ImageView mImgRight;
    @BindView(R.color.transcript_content)
    PieChart mPiechart;
    @BindView(R.color.transcript_chart_two)
    RecyclerView mRvPiechart;
    @BindView(R.id.tv_edit_des)
    TextView mTvEditDes;//编辑实时
    @BindView(R.id.tv_canusetime)
    TextView mTvCanusetime;//可使用时间
    @BindView(R.id.rl_edit_fcm)
    RelativeLayout mRlEditFcm;
    @BindView(R.color.jxm_content_holo_blue_bright)
    ImageView mImg_no;
    @BindView(R.id.tv_usedata_title)
    TextView mTvUsedataTitle;//今日数据
    @BindView(R.id.tv_totaluse)
    TextView mTvTotal;
    @BindView(R.id.ll_canuse)
    LinearLayout mLl_canuse;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.color.jxm_content_gray_search)
    TextView mTv_history;
    @BindView(R.id.ll_todaydata)
    LinearLayout mLlTodaydata;
    // 汇总的时间点
    List<String> time_list = new ArrayList<>();
    /**
     * Date in yyyy-MM-dd form sent as dateTime to the usage query; it starts as today and is
     * replaced by each date accepted in the picker.
     */
    String dataTime = "";  //设置时间时所返回的数
    /**
     * Today's date, fixed in onCreate; the picker compares the chosen date with it to decide
     * whether the remaining-time row is shown.
     */
    private String tempDataTime=""; //进入防沉迷时候传过来的时间
    private String sonId = ""; //孩子id
    /**
     * Read from the Intent with -1 when absent; it fills the remaining-time text only once, in
     * initView, before any limit is known.
     */
    private int usedtime = -1; //剩余时间
    /**
     * Time already used, -1 when the Intent lacks it; it is subtracted from the chosen limit, so
     * it must be in the same minutes as time_list.
     */
    private int fcmUseTime=-1;//防沉迷已使用时间
    /**
     * Empty until a limit is picked or a fetch returns data; a server label that parseStringTime
     * does not know becomes "0".
     */
    private String mChoosetime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fenvofen.managerstudent.R.layout.sm_acty_fcm_new);
        ButterKnife.bind(this);
        mContext = this;
        sonId = getIntent().getStringExtra("sonId");
        usedtime=getIntent().getIntExtra("usedtime",-1);
        fcmUseTime=getIntent().getIntExtra("fcmUseTime",-1);
        // Uses the same yyyy-MM-dd pattern the picker builds, so the equals test between
        // tempDataTime and dataTime compares like with like.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dataTime = sDateFormat.format(new Date());
        tempDataTime=dataTime;
        Logger.d("sonId" + sonId);
        initView();
        fetchInfo();
    }

    private void initView() {
        mTv_history.setText("");
        mTvCanusetime.setText(TimeFormat.formatTime(usedtime));
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        time_list.clear();
        // Builds "30" to "180" in 30-minute steps, one per label in the limit dialog, so list
        // position i maps to (i + 1) * 30 minutes; position 2 gives "90", matching "1小时30分钟".
        for (int i = 1; i <= 6; i++) {
            time_list.add("" + i * 30);
        }
        mImgRight.setBackgroundResource(com.fenvofen.managerstudent.R.drawable.sm_ic_lsjl);
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置历史记录
                setDataTime();
            }
        });

        mRlEditFcm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAntiAddictTime();
            }
        });
    }

    /***
     * 设置选择历史记录
     */
    @SuppressLint("SetTextI18n")
    private void setDataTime() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(com.fenvofen.managerstudent.R.layout.sm_dialog_data_pick);
        window.setGravity(Gravity.BOTTOM);
        final TextView date_picker_finish_text = (TextView) window.findViewById(com.fenvofen.managerstudent.R.id.date_picker_finish_text);//完成时间
        final TextView date_picker_cancel_text = (TextView) window.findViewById(com.fenvofen.managerstudent.R.id.date_picker_cancel_text);//取消
        final DatePicker date_picker = (DatePicker) window.findViewById(com.fenvofen.managerstudent.R.id.date_picker);//时间选择器
        date_picker_cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        date_picker_finish_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months start at zero, hence the + 1; zero padding keeps the string in
                // yyyy-MM-dd form, so month index 2 yields "03".
                String time = String.format("%d-%02d-%02d", date_picker.getYear(),
                        date_picker.getMonth() + 1, date_picker.getDayOfMonth());
                StringBuffer sb = new StringBuffer();
                sb.append(time);
                String nowTime=Tools.getNowDate();
                // Both today and the picked date go through Tools.parseLong, so the checks below
                // order them in the same form.
                long nowLong=Tools.parseLong(nowTime);
                long showLong=Tools.parseLong(time);

                // A future date only shows a toast; the dialog stays open and dataTime is not
                // changed.
                if (showLong>nowLong){
                    showToast("选择时间不能大于当前时间");
                }else{
                    // The limit controls stay visible only for today, so a past date shows usage
                    // but offers no way to edit the limit.
                    if (showLong==nowLong){
                        mTvEditDes.setVisibility(View.VISIBLE);
                        mRlEditFcm.setVisibility(View.VISIBLE);
                        mTvUsedataTitle.setText("学生手机今日使用情况");
                    }else{
                        mTvEditDes.setVisibility(View.GONE);
                        mRlEditFcm.setVisibility(View.GONE);
                        mTvUsedataTitle.setText("学生手机"+time+"使用情况");
                    }
                    alertDialog.dismiss();
                    dataTime=time;
                    if (!TextUtils.isEmpty(tempDataTime)){
                        if (tempDataTime.equals(dataTime)){
                            // The remaining-time row appears only for today with a known limit;
                            // remaining is limit minus fcmUseTime clamped at zero, so a 60-minute
                            // limit with 20 used shows 40 and with 75 used shows 0.
                            if (!TextUtils.isEmpty(mChoosetime)){
                                mLl_canuse.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                int chtime=Integer.parseInt(mChoosetime);
                                int i= chtime-fcmUseTime;
                                i=i<0?0:i;
                                mTvCanusetime.setText(TimeFormat.formatTime(i));
                            }else{
                                mLl_canuse.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                            }
                        }else{
                            mLl_canuse.setVisibility(View.GONE);
                            view1.setVisibility(View.GONE);
                        }
                        // Reloads usage for the newly chosen date.
                        fetchInfo();
                    }
                }
            }
        });
    }

    /***
     * 设置防沉迷时间
     */
    @SuppressLint("InflateParams")
    private void setAntiAddictTime() {
        // Label order must match time_list, because the tapped position indexes both lists.
        List<String> time_group = new ArrayList<>();
        time_group.add("30分钟");
        time_group.add("1小时");
        time_group.add("1小时30分钟");
        time_group.add("2小时");
        time_group.add("2小时30分钟");
        time_group.add("3小时");
        final AlertDialog builder = new AlertDialog.Builder(this,com.fenvofen.managerstudent.R.style.sm_style_dialog).create();
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(com.fenvofen.managerstudent.R.layout.sm_dialog_grade);
        // The views are looked up only after the window's content is set, as they exist only in
        // that layout.
        RecyclerView lv_grade = (RecyclerView) builder.findViewById(com.fenvofen.managerstudent.R.id.lv_grade);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lv_grade.setLayoutManager(linearLayoutManager);
        GradeAdapter gradeAdapter = new GradeAdapter(mContext, time_group);
        lv_grade.setAdapter(gradeAdapter);
        gradeAdapter.setOnRecyclewItemClick(new GradeAdapter.OnRecyclewClickListener() {
            @Override
            public void onclick(int position) {
                // Posts the minute value to the server and updates mChoosetime and the remaining
                // time at once, without waiting for the reply.
                chooserTime(time_list.get(position));
                builder.dismiss();
                mChoosetime=time_list.get(position);
                int chtime=Integer.parseInt(mChoosetime);
                int i= chtime-fcmUseTime;
                i=i<0?0:i;
                mTvCanusetime.setText(TimeFormat.formatTime(i));
            }
        });
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Makes the dialog 90% of the screen width and lifts it 10dp from the bottom.
        lp.width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.y = Tools.dip2px(mContext, 10.0F);
        // Fixes the list at six 40dp rows, one for each limit option.
        int height_h = Tools.dip2px(mContext, 40.0F) * 6;
        ViewGroup.LayoutParams params = lv_grade.getLayoutParams();
        params.height = height_h;
        lv_grade.setLayoutParams(params);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.findViewById(com.fenvofen.managerstudent.R.id.tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /***
     * 选择需要上锁的时间
     */
    private void chooserTime(String time) {
        // Without a child id no request is sent, and only a toast is shown.
        if (sonId == null || sonId.equals("")) {
            showToast("获取孩子id失败");
            return;
        }
        // The progress dialog opens in onStart and is removed in both onError and onSuccess.
        HttpManager.get("controlphone/addAppTimeEntry.do")
                .params("sonId", sonId)
                .params("time", time)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        FcmActivity.this.showToast(e.getMessage());
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        removeProgressDialog();
                        // The server's reply text is shown as is; the fetch that follows reloads
                        // the chart and refreshes mChoosetime from the server.
                        showToast(s);
                        //重新加载数据
                        fetchInfo();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn = false;
        // Back returns RESULT_OK like the back bar and reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }

    /***
     * 获取所选日期的应用使用情况
     */
    private void fetchInfo() {
        // Resets to the empty-data view before the request, so a failed request or an empty list
        // leaves the placeholder shown.
        mImg_no.setVisibility(View.VISIBLE);
        mLlTodaydata.setVisibility(View.GONE);
        if (sonId == null || sonId.equals("")) {
            showToast("获取孩子id失败");
            return;
        }
        HttpManager.get("controlphone/seacherBlackAppResultList.do")
                .params("sonId", sonId)
                .params("dateTime", dataTime)
                .execute(new CustomCallBack<AntiAppBeen>() {
                    @Override
                    public void onError(ApiException e) {
                        FcmActivity.this.showToast(e.getMessage());
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(AntiAppBeen s) {
                        removeProgressDialog();
                        // Only a non-empty list updates the screen; mChoosetime is overwritten
                        // here from the server's label, but the remaining-time text is not
                        // recomputed.
                        if (s.getList() != null && s.getList().size() != 0) {
                            String allTime = s.getAllTime();
                            mChoosetime = parseStringTime(s.getTime());
                            mTvTotal.setText(allTime);
                            mImg_no.setVisibility(View.GONE);
                            mLlTodaydata.setVisibility(View.VISIBLE);
                            showChart(s.getList());
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }
                });
    }

    // 绘制饼状图
    private void showChart(List<AntiAppBeen.ListBean> list) {
        // 保存百分比
        List<Integer> perc = new ArrayList<>();
        // 保存应用名称
        List<String> name = new ArrayList<>();
        // 保存时间
        List<Integer> eachTime = new ArrayList<>();
        perc.clear();
        name.clear();
        eachTime.clear();
        int allTime = 0;
        // The first pass sums all usage and keeps names and times in list order, so adapter rows
        // line up with the percentages built next.
        for (AntiAppBeen.ListBean listBean : list) {
            int time = listBean.getUserTime();
            allTime += time;
            name.add(listBean.getAppName());
            eachTime.add(listBean.getUserTime());
        }
        // A total of zero shows the placeholder instead of the chart and skips the division by
        // allTime.
        if (allTime == 0) {
            mImg_no.setVisibility(View.VISIBLE);
            mLlTodaydata.setVisibility(View.GONE);
        } else {
            int total = 0;
            for (AntiAppBeen.ListBean bean : list) {
                int time = bean.getUserTime();
                // Each share is time * 100 / allTime rounded to a whole number; three apps of
                // equal time give 33, 33 and 33, which sum to 99.
                int count = (int) Math.round(Arith.div(time * 100, allTime));
                total += count;
                perc.add(count);
            }
            int list_size = list.size();
            // 修正四舍五入误差，使百分比之和为100
            if (list_size > 0) {
                int poss = perc.get(list_size - 1);
                // The last entry absorbs the rounding error: in the example, 33 - (99 - 100) = 34,
                // so the shares sum to 100. If that would leave zero or less, the shares are kept
                // as rounded.
                int correct = poss - (total - 100);
                if (correct > 0) {
                    perc.remove(list_size - 1);
                    perc.add(correct);
                }
            }
            // The list gets percentages, names and times together, while the pie chart gets only
            // the percentages.
            initChartRecyclewView(perc, name, eachTime);
            ChartUtils.setOwnPeiValues(mPiechart, perc);
        }

    }

    // 设置防沉迷使用情况
    private void initChartRecyclewView(List<Integer> perc, List<String> name, List<Integer> time) {
        // Each call sets a new layout manager and adapter, which replace the rows of the previous
        // date.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvPiechart.setLayoutManager(linearLayoutManager);
        AntiStatisAdapter statisAdapter = new AntiStatisAdapter(mContext, perc, name, time);
        mRvPiechart.setAdapter(statisAdapter);
    }

    // 将汉字时间转化为数字形式
    private String parseStringTime(String time) {
        int parseTime = 0;
        // Reverses the limit dialog's labels into minutes, 30 to 180; any other label falls
        // through and returns "0".
        switch (time) {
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
        }
        return String.valueOf(parseTime);
    }
}
