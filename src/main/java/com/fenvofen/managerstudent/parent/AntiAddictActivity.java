/*
 * Shows a child's app usage for one day and lets the parent pick another day or set a usage time
 * limit. onCreate binds views, wires listeners, reads the child id and sets dataTime to today,
 * then fetchInfo requests controlphone/seacherAppResultList.do for that child and day. A non-empty
 * result fills a per-app list and a pie chart whose whole-number percentages are adjusted to add
 * up to 100. The date dialog rewrites dataTime and refetches; the limit dialog sends the chosen
 * minutes to controlphone/addAppTimeEntry.do and then refetches. Both back paths return RESULT_OK.
 */
package com.fenvofen.managerstudent.parent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.component.utils.Arith;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.R2;
import com.fenvofen.managerstudent.adapter.GradeAdapter;
import com.fenvofen.managerstudent.parent.adapter.AntiAppListAdapter;
import com.fenvofen.managerstudent.parent.adapter.AntiStatisAdapter;
import com.fenvofen.managerstudent.parent.bean.AntiAppBeen;
import com.fenvofen.managerstudent.parent.util.ChartUtils;
import com.fenvofen.managerstudent.util.Tools;
import com.github.mikephil.charting.charts.PieChart;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AntiAddictActivity extends AbActivity {

    @BindView(R2.id.ll_back)
    LinearLayout mImg_back;
    @BindView(R2.id.tv_finish)
    TextView mTv_history;
    @BindView(R2.id.ll_edit)
    LinearLayout mLl_edit;
    @BindView(R2.id.piechart)
    PieChart mPieChart;
    @BindView(R2.id.tv_anti_time)
    TextView mTv_Anti_time;
    @BindView(R2.id.tv_anti_all)
    TextView mTv_Anti_all;
    @BindView(R2.id.tv_data_time)
    TextView mTv_data;
    @BindView(R2.id.img_right)
    ImageView mImg_right;
    @BindView(R2.id.rv_anti)
    RecyclerView mRv_anti;
    @BindView(R2.id.rv_piechart)
    RecyclerView mRv_chart;
    @BindView(R2.id.cd_user_time)
    CardView mCd_time;
    @BindView(R2.id.img_no)
    ImageView mImg_no;
    @BindView(R2.id.ll_time)
    LinearLayout mLl_time;
    private Context mContext;
    /**
     * Minute values "30" to "180" in steps of 30, filled in initView; index i matches the i-th
     * label built in setAntiAddictTime, so tapping the third label sends "90".
     */
    List<String> time_list = new ArrayList<>();
    /**
     * Day being shown, in yyyy-MM-dd form, sent as dateTime by fetchInfo; it starts as today and
     * changes only when the picker accepts a day.
     */
    String dataTime = "";
    /**
     * Replaced in onCreate by the "sonId" extra, which is null if the caller omits it, hence the
     * null-or-empty checks before each request.
     */
    private String sonId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_anti_addict);
        ButterKnife.bind(this);
        // initView only attaches listeners and fills time_list, so it works before sonId and
        // dataTime are set; fetchInfo must come last because it reads both.
        initView();
        mContext = this;
        sonId = getIntent().getStringExtra("sonId");
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dataTime = sDateFormat.format(new Date());
        fetchInfo();
    }

    /**
     * 获取数据
     */
    private void fetchInfo() {
        // Every fetch first switches to the no-data state, with the placeholder image shown and
        // list, chart card and time row hidden; only a success with a non-empty list reverses it,
        // so an error, an empty list or a missing child id leaves the placeholder.
        mLl_time.setVisibility(View.GONE);
        mImg_no.setVisibility(View.VISIBLE);
        mCd_time.setVisibility(View.GONE);
        mRv_anti.setVisibility(View.GONE);
        if (sonId == null || sonId.equals("")){
            showToast("获取孩子id失败");
            return;
        }
        HttpManager.get("controlphone/seacherAppResultList.do")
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
                        // The two totals are written before the list check, so they update even
                        // for a day with no entries.
                        mTv_Anti_time.setText(antiAppBeen.getTime());
                        mTv_Anti_all.setText(antiAppBeen.getAllTime());
                        if (antiAppBeen.getList() == null || antiAppBeen.getList().size() == 0){
                        }else {
                            mImg_no.setVisibility(View.GONE);
                            mCd_time.setVisibility(View.VISIBLE);
                            mRv_anti.setVisibility(View.VISIBLE);
                            mLl_time.setVisibility(View.VISIBLE);
                            // The same list feeds both views: initRecyClewView shows it row by row
                            // and showChart turns its usage times into percentages.
                            initRecyClewView(antiAppBeen.getList());
                            showChart(antiAppBeen.getList());
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }
                });
    }

    /**
     * A new layout manager and adapter are installed on every successful fetch, replacing the
     * previous day's rows.
     */
    private void initRecyClewView(List<AntiAppBeen.ListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRv_anti.setLayoutManager(manager);
        AntiAppListAdapter appListAdapter = new AntiAppListAdapter(mContext, list);
        mRv_anti.setAdapter(appListAdapter);
    }

    private void initView() {
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                AntiAddictActivity.this.setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        time_list.clear();
        for (int i = 1; i <= 6; i++) {
            time_list.add((i * 30) + "");
        }
        mTv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDataTime();
            }
        });
        // The history text and the right-hand icon open the same date dialog.
        mImg_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDataTime();
            }
        });
        mImg_right.setBackgroundResource(R.drawable.sm_ic_lsjl);
        mLl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAntiAddictTime();
            }
        });
    }

    private void setDataTime() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.sm_dialog_data_pick);
        window.setGravity(Gravity.BOTTOM);
        TextView date_picker_finish_text = (TextView) window.findViewById(R.id.date_picker_finish_text);
        TextView date_picker_cancel_text = (TextView) window.findViewById(R.id.date_picker_cancel_text);
        final DatePicker date_picker = (DatePicker) window.findViewById(R.id.date_picker);
        date_picker_cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        date_picker_finish_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months start at 0, hence the +1, and %02d pads to two digits, so
                // month index 2 becomes "03", matching the yyyy-MM-dd form of dataTime.
                String time = String.format("%d-%02d-%02d", date_picker.getYear(), date_picker.getMonth() + 1, date_picker.getDayOfMonth());
                StringBuffer sb = new StringBuffer();
                sb.append(time);
                String nowTime = Tools.getNowDate();
                long nowLong = Tools.parseLong(nowTime);
                long showLong = Tools.parseLong(time);
                // A day later than Tools.getNowDate() is refused with a toast and the dialog stays
                // open; the current day shows a fixed label instead of the date, and any accepted
                // day becomes dataTime and is fetched.
                if (showLong > nowLong) {
                    showToast("选择时间不能大于当前时间");
                } else {
                    if (showLong == nowLong) {
                        mTv_data.setText("今日");
                    } else {
                        mTv_data.setText(time);
                    }
                    alertDialog.dismiss();
                    dataTime = time;
                    fetchInfo();
                }
            }
        });
    }

    /**
     * 显示饼状图
     */
    private void showChart(List<AntiAppBeen.ListBean> list) {
        // allTime sums every app's getUserTime while names are collected in list order, so name
        // and perc line up index by index for the legend adapter.
        int allTime = 0;
        List<Integer> perc = new ArrayList<>();
        List<String> name = new ArrayList<>();
        for (AntiAppBeen.ListBean listBean : list) {
            int time = listBean.getUserTime();
            allTime += time;
            name.add(listBean.getAppName());
        }
        int total = 0;
        // With a zero total no percentages are computed; the chart card is hidden and the legend
        // and pie are left untouched.
        if (allTime == 0) {
            mCd_time.setVisibility(View.GONE);
        } else {
            for (AntiAppBeen.ListBean bean : list) {
                int time = bean.getUserTime();
                // Each share is time*100 divided by allTime via Arith.div and rounded to a whole
                // percent, so the rounded shares can sum to 99 or 101.
                int vv = (int) Math.round(Arith.div(time * 100, allTime));
                total += vv;
                perc.add(vv);
            }
            int list_size = list.size();
            if (list_size > 0) {
                int poss = perc.get(list_size - 1);
                // The last share absorbs the rounding error: with shares 33, 33, 33 the total is
                // 99 and correct = 33 - (99 - 100) = 34, bringing the sum to 100; if the adjusted
                // value would be zero or below, the last share stays as rounded.
                int correct = poss - (total - 100);
                if (correct > 0) {
                    perc.remove(list_size - 1);
                    perc.add(correct);
                }

            }
            initChartRecyclewView(perc, name);
            ChartUtils.setOwnPeiValues(mPieChart, perc);
        }
    }

    private void initChartRecyclewView(List<Integer> perc, List<String> name) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_chart.setLayoutManager(linearLayoutManager);
        AntiStatisAdapter statisAdapter = new AntiStatisAdapter(mContext, perc, name);
        mRv_chart.setAdapter(statisAdapter);
    }


    /**
     * 设置防沉迷的时间
     */
    private void setAntiAddictTime() {


        // Six labels from 30 minutes to 3 hours, each at the same index as its minute value in
        // time_list.
        List<String> time_group = new ArrayList<>();
        time_group.add("30分钟");
        time_group.add("1小时");
        time_group.add("1小时30分钟");
        time_group.add("2小时");
        time_group.add("2小时30分钟");
        time_group.add("3小时");


        final AlertDialog builder = new AlertDialog.Builder(this, R.style.sm_style_dialog).create();
        // The window is set up after show(); lv_grade is looked up only once its layout has become
        // the window content.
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
                // The tapped position indexes time_list, so the server receives the minute count,
                // not the label text.
                chooserTime(time_list.get(position));
                builder.dismiss();
            }
        });
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dialog is 90% of the display width, e.g. 972 px on a 1080 px wide screen, and lifted
        // 10 dp from the bottom edge.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        int y = Tools.dip2px(mContext, 10.0f);
        lp.y = y;
        // The list height is fixed at six times 40 dp, one slot per option.
        int height_h = Tools.dip2px(mContext, 40f) * 6;
        ViewGroup.LayoutParams params = lv_grade.getLayoutParams();
        params.height = height_h;
        lv_grade.setLayoutParams(params);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.findViewById(R.id.tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
    }

    /**
     * 设置防沉迷的时间
     */
    private void chooserTime(String time) {
        Log.d("===time", time);
        if (sonId == null || sonId.equals("")){
            showToast("获取孩子id失败");
            return;
        }
        // Sends the minute string as time for the current child; on success the server's message
        // is shown and fetchInfo reloads the same dataTime, so the view reflects the new setting.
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
                        showToast(message);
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
        // The hardware back key mirrors the back view: RESULT_OK with an empty intent, then
        // finish; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
