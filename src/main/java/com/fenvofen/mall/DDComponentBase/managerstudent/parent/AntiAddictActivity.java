/*
 * Shows a child's per-app usage for one day and lets the parent set a daily time limit. onCreate
 * binds the views, wires the click listeners in initView, reads "sonId" from the intent and
 * defaults dataTime to today, then calls fetchInfo. A successful fetch with a non-empty list fills
 * the app list, the percentage list and the pie chart. The history dialog replaces dataTime and
 * fetches again. The limit dialog maps the tapped row to a minute value and sends it through
 * chooserTime, which fetches again on success; both back paths finish with RESULT_OK.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent;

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

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.lib.Utils.Arith;
import com.fenvofen.mall.DDComponentBase.managerstudent.adapter.GradeAdapter;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.adapter.AntiAppListAdapter;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.adapter.AntiStatisAdapter;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.bean.AntiAppBeen;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.util.ChartUtils;
import com.fenvofen.mall.DDComponentBase.managerstudent.util.Tools;
import com.fenvofen.mall.R;
import com.github.mikephil.charting.charts.PieChart;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * des:上网时间
 */

public class AntiAddictActivity extends AbActivity {

    @BindView(R.id.ll_edit)
    LinearLayout mLl_edit;
    @BindView(R.id.piechart)
    PieChart mPieChart;
    /**
     * Bound to the tv_finish view; initView relabels it 历史记录 and makes it open the date dialog,
     * the same as mImg_right.
     */
    @BindView(R.id.tv_finish)
    TextView mTv_history;
    @BindView(R.id.tv_anti_time)
    TextView mTv_Anti_time;
    @BindView(R.id.tv_anti_all)
    TextView mTv_Anti_all;
    @BindView(R.id.tv_data_time)
    TextView mTv_data;
    @BindView(R.id.img_right)
    ImageView mImg_right;
    @BindView(R.id.rv_anti)
    RecyclerView mRv_anti;
    @BindView(R.id.rv_piechart)
    RecyclerView mRv_chart;
    @BindView(R.id.cd_user_time)
    CardView mCd_time;
    @BindView(R.id.img_no)
    ImageView mImg_no;
    @BindView(R.id.ll_back)
    LinearLayout mImg_back;
    @BindView(R.id.ll_time)
    LinearLayout mLl_time;

    /**
     * Minute values "30" to "180", filled by initView; index i matches row i of the labels built
     * in setAntiAddictTime, so tapping row 2 (1小时30分钟) sends "90".
     */
    List<String> time_list = new ArrayList<>();
    private Context mContext;
    /**
     * Date sent as the dateTime parameter in yyyy-MM-dd form; onCreate sets it to today and the
     * date dialog replaces it.
     */
    String dataTime="";
    /**
     * Read from the intent extra "sonId"; when it is null or empty, both requests are skipped and
     * a toast is shown instead.
     */
    private String sonId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_anti_addict);
        ButterKnife.bind(this);
        // initView only registers listeners, and those read mContext when clicked, so it can run
        // before mContext is assigned below.
        initView();
        mContext=this;
        sonId = getIntent().getStringExtra("sonId");
        SimpleDateFormat sDateFormat   = new SimpleDateFormat("yyyy-MM-dd");
        dataTime = sDateFormat.format(new Date());
        fetchInfo();
    }

    /**
     * Resets to the empty state before every request: the time row, card and app list are hidden
     * and the empty image is shown. A result whose list is null or empty therefore leaves the
     * empty image up instead of the previous day's list.
     */
    private void fetchInfo() {
        mLl_time.setVisibility(View.GONE);
        mImg_no.setVisibility(View.VISIBLE);
        mCd_time.setVisibility(View.GONE);
        mRv_anti.setVisibility(View.GONE);

        if (sonId != null && !sonId.equals("")) {
            HttpManager.get("controlphone/seacherAppResultList.do")
                    .params("sonId", sonId)
                    .params("dateTime",dataTime)
                    .execute(new CustomCallBack<AntiAppBeen>() {
                        @Override
                        public void onError(ApiException e) {
                            showToast(e.getMessage());
                            removeProgressDialog();
                        }

                        @Override
                        public void onSuccess(AntiAppBeen antiAppBeen) {
                            // The progress dialog opened in onStart is removed on both the success
                            // path and the error path.
                            removeProgressDialog();
                            mTv_Anti_time.setText(antiAppBeen.getTime());
                            mTv_Anti_all.setText(antiAppBeen.getAllTime());
                            // The totals text is always updated, but the list, card, time row and
                            // chart are only filled and revealed for a non-empty list.
                            if (antiAppBeen.getList()!=null && antiAppBeen.getList().size()!=0){
                                mImg_no.setVisibility(View.GONE);
                                mCd_time.setVisibility(View.VISIBLE);
                                mRv_anti.setVisibility(View.VISIBLE);
                                mLl_time.setVisibility(View.VISIBLE);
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
        } else {
            showToast("获取孩子id失败");
        }
    }
    //显示app详情recyclewView
    private void initRecyClewView(List<AntiAppBeen.ListBean> list) {
        // Each fetch builds a new adapter, which replaces the list shown for the previously
        // fetched date.
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRv_anti.setLayoutManager(layoutManager);
        AntiAppListAdapter appListAdapter=new AntiAppListAdapter(mContext,list);
        mRv_anti.setAdapter(appListAdapter);
    }

    private void initView() {
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns an empty intent with RESULT_OK to the caller, the same result the back
                // key gives in onKeyDown.
                Intent mIntent = new Intent();
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });

        // Clearing first keeps the list at exactly six entries (i*30 gives 30, 60 … 180) even if
        // initView runs again.
        time_list.clear();
        for (int i = 1;i<=6;i++){
            time_list.add(i*30+"");
        }
        mTv_history.setText("历史记录");
        mTv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataTime();
            }
        });
        mImg_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataTime();
            }
        });
        mImg_right.setBackgroundResource(R.drawable.sm_ic_lsjl);
        mLl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAntiAddictTime();
            }
        });

    }

    //选择历史时间
    private void setDataTime() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.sm_dialog_data_pick);
        window.setGravity(Gravity.BOTTOM);
        final TextView date_picker_finish_text = (TextView) window.findViewById(R.id.date_picker_finish_text);
        TextView date_picker_cancel_text = (TextView) window.findViewById(R.id.date_picker_cancel_text);
        final DatePicker date_picker = (DatePicker) window.findViewById(R.id.date_picker);
        //取消
        date_picker_cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //更改显示监听
        date_picker_finish_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence the +1; month index 2 and day 5 become
                // "-03-05".
                String time = String.format("%d-%02d-%02d", date_picker.getYear(),date_picker.getMonth() + 1,date_picker.getDayOfMonth());
                StringBuffer sb = new StringBuffer();
                sb.append(time);
                // Both dates go through Tools.parseLong and are compared as longs. A later day is
                // rejected with a toast and the dialog stays open, the same day labels the header
                // 今日, and an earlier day shows the date string itself.
                String nowTime = Tools.getNowDate();
                long nowLong    = Tools.parseLong(nowTime);
                long showLong   = Tools.parseLong(time);
                if (showLong>nowLong){
                    showToast("选择时间不能大于当前时间");
                }else {
                    if (showLong == nowLong) {
                        mTv_data.setText("今日");
                    }else {
                        mTv_data.setText(time);
                    }
                    alertDialog.dismiss();
                    // dataTime must be updated before fetchInfo, because fetchInfo reads it as the
                    // request's date.
                    dataTime = time;
                    fetchInfo();
                }
            }
        });
    }
 //显示图表，各app使用时间所占百分比
    private void showChart(List<AntiAppBeen.ListBean> list ) {
        // First pass: sums every app's usage time and collects the names in list order, so name
        // and perc line up index by index.
        int allTime = 0;
        List<Integer> perc = new ArrayList<>();
        List<String> name = new ArrayList<>();
        for (AntiAppBeen.ListBean listBean : list) {
            int time = listBean.getUserTime();
            allTime = allTime + time;
            name.add(listBean.getAppName());
        }
        int total = 0;
        // With zero total usage nothing is computed or drawn, which also avoids dividing by zero.
        if (allTime!=0){
            for (AntiAppBeen.ListBean bean : list) {
                int time = bean.getUserTime();
                // Each share is time*100/allTime rounded to a whole percent; usage times 1, 1, 1
                // give 33, 33, 33 with total 99.
                double i = Math.round(  Arith.div(time * 100,allTime));
                int count = (int) i;
                total = count +total;
                perc.add(count);
            }
            int list_size = list.size();
            if(list_size>0){
                // 把四舍五入的误差补到最后一项，使总和为100
                int poss = perc.get(list_size -1);
                // The last share absorbs the rounding error: in the example above, 33 - (99 - 100)
                // = 34, so the shares sum to 100. Times 1, 1, 4 give 17, 17, 67 (total 101), and
                // the last becomes 66. If the corrected value is not positive, the last share is
                // left unchanged.
                int correct = poss-(total - 100);
                if (correct>0){
                    perc.remove(list_size-1);
                    perc.add(correct);
                }
            }
            // perc and name are parallel lists in the order of the server list; both the legend
            // list and the pie chart read perc.
            initChartRecyclewView(perc,name);
            ChartUtils.setOwnPeiValues(mPieChart,perc);
        }
    }

    //显示app使用情况
    private void initChartRecyclewView(List<Integer> perc, List<String> name) {
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_chart.setLayoutManager(linearLayoutManager);
        AntiStatisAdapter statisAdapter = new AntiStatisAdapter(mContext, perc, name);
        mRv_chart.setAdapter(statisAdapter);
    }

    //设定上网时间
    private void setAntiAddictTime() {
        // Labels for 30 minutes up to 3 hours; their order must match time_list, because a tap
        // sends time_list at the same position.
        List<String> time_group = new ArrayList<>();
        time_group.add("30分钟");
        time_group.add("1小时");
        time_group.add("1小时30分钟");
        time_group.add("2小时");
        time_group.add("2小时30分钟");
        time_group.add("3小时");
        final AlertDialog builder = new AlertDialog.Builder(this, R.style.sm_style_dialog).create();
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_grade);
        // The view is looked up after show() and setContentView, once the dialog's window holds
        // the sm_dialog_grade layout.
        RecyclerView lv_grade = (RecyclerView) builder.findViewById(R.id.lv_grade);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lv_grade.setLayoutManager(linearLayoutManager);
        GradeAdapter gradeAdapter = new GradeAdapter(mContext, time_group);
        lv_grade.setAdapter(gradeAdapter);
        gradeAdapter.setOnRecyclewItemClick(new GradeAdapter.OnRecyclewClickListener() {
            @Override
            public void onclick(int position) {
                chooserTime(time_list.get(position));
                builder.dismiss();
            }
        });
        WindowManager    wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dialog is 90% of the display width and sits at the bottom, offset 10dp. The list
        // height is fixed at 6 rows of 40dp, one per option.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);
        lp.width = width;
        int y = Tools.dip2px(mContext, 10);
        lp.y = y;
        int height_h = Tools.dip2px(mContext, 40);
        int height = height_h * 6;
        ViewGroup.LayoutParams param = lv_grade.getLayoutParams();
        param.height = height;
        lv_grade.setLayoutParams(param);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.findViewById(R.id.tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    //选择时间
    private void chooserTime(final String time) {
        Log.d("===time",time);
        if (sonId != null && !sonId.equals("")) {
            // Sends the chosen limit as a minute string such as "60" together with sonId.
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
                            // Fetches again for the currently selected dataTime so the displayed
                            // totals reflect the new limit.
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen the same way as the back button. It returns false without
        // calling super for this key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
