/*
 * Lets a parent view and edit, for one child account, the allowed daily time range and the allowed
 * usage length for workdays and for weekend days. On creation it reads the child id from the
 * intent, wires the click handlers and the Save action, and loads the current settings from the
 * server into four labels, with a load-status overlay on the root layout. Range rows open another
 * screen for a result, and length rows open a wheel picker. Both write into the labels and into
 * the minute fields workFcm and weekFcm, which Save reads back and submits.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.bean.EachDayData;
import com.fenvofen.managerstudent.parent.util.TimeFormat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;

/**
 * Describe:设置没日数据 可用时间段和可用时长
 */
public class EachDayDataActy extends AbActivity implements View.OnClickListener {

    @BindView(R.id.tv_workday_between)
    TextView mTvWorkdayBetween;
    @BindView(R.id.tv_workday_time)
    TextView mTvWorkdayTime;
    @BindView(R.id.tv_weekday_between)
    TextView mTvWeekdayBetween;
    @BindView(R.id.tv_weekday_time)
    TextView mTvWeekdayTime;
    @BindView(R.id.rl_workday_between)
    RelativeLayout mRlWorkdayBetween;
    @BindView(R.id.rl_workday_time)
    RelativeLayout mRlWorkdayTime;
    @BindView(R.id.rl_weekday_between)
    RelativeLayout mRlWeekdayBetween;
    @BindView(R.id.rl_weekday_time)
    RelativeLayout mRlWeekdayTime;
    @BindView(R.id.root)
    LinearLayout root;
    private Context mContext;

    /**
     * Type codes shared by the picker, by the "WEEKORWORK" extra sent to the range screen and by
     * the "type" extra read back from it.
     */
    private static int WEEKDAY = 1;
    private static int WORKDAY = 2;
    /**
     * Request code that onActivityResult matches to recognise a range result.
     */
    private static int SET_BETWEEN_TIME = 19202;

    private OptionsPickerView opMy;

    /**
     * Allowed usage lengths in minutes; -1 means not yet known, and in that case Save sends
     * nothing.
     */
    private int weekFcm = -1;
    private int workFcm = -1;

    /**
     * Hour options (0 up to a limit) and minute options (0, 15, 30, 45) for the picker's two
     * wheels; both are rebuilt each time the picker opens.
     */
    private ArrayList<String> cardItem1 = new ArrayList<>();
    private ArrayList<String> cardItem2 = new ArrayList<>();

    private String mId;
    private String mDayStartTime;
    private String mWeekStartTime;

    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_seteachdaydata);
        ButterKnife.bind(this);
        mContext = this;
        // Child id sent as sonId on both the load request and the save request.
        mId = getIntent().getStringExtra("userId");
        initView();
        initData();
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "设置每日可用时长");
        mRlWorkdayBetween.setOnClickListener(this);
        mRlWorkdayTime.setOnClickListener(this);
        mRlWeekdayBetween.setOnClickListener(this);
        mRlWeekdayTime.setOnClickListener(this);

        // Save reads both range labels, which it expects as "start-end"; a label without a dash
        // makes strs1[1] or strs2[1] throw, and the catch then drops the save.
        WindowsUtil.setDefaultTextRightView(this, R.string.sm_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存
                String weekDayBetween = mTvWeekdayBetween.getText().toString();
                String workdayBetween = mTvWorkdayBetween.getText().toString();
                try {
                    String[] strs1 = weekDayBetween.split("-");
                    String[] strs2 = workdayBetween.split("-");
                    String weekStart = strs1[0];
                    String weekEnd = strs1[1];
                    String workStart = strs2[0];
                    String workEnd = strs2[1];

                    // An unset length becomes an empty string, which makes doSubmitTask return
                    // without sending a request.
                    String workTime = workFcm < 0 ? "" : String.valueOf(workFcm);
                    String weekTime = weekFcm < 0 ? "" : String.valueOf(weekFcm);

                    doSubmitTask(weekStart, weekEnd, workStart, workEnd, workTime, weekTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Wraps root so the error and empty states can replace it; tapping either state shows the
        // loading state and repeats initData.
        mBaseLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();

            }
        });
    }

    private void initData() {
        // 获取家控相关设置信息
        HttpManager.get("controlhome/getHomeEntryList.do")
                .params("sonId", mId)
                .execute(new CustomCallBack<EachDayData>() {

                    @Override
                    public void onError(ApiException e) {
                        // Skips the error state if the activity or the overlay is gone.
                        if (mContext == null || mBaseLoadService == null) {
                            return;
                        }
                        mBaseLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(EachDayData eachDayData) {
                        if (eachDayData == null && mContext != null && mBaseLoadService != null) {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                            return;
                        } else {
                            mBaseLoadService.showSuccess();
                        }
                        // The ranges are shown as start-end, the same format that the Save handler
                        // and initCardItem split on.
                        mDayStartTime = eachDayData.getDayStartTime();
                        String dayEndTime = eachDayData.getDayEndTime();
                        mWeekStartTime = eachDayData.getWeekStartTime();
                        String mWeekEndTime = eachDayData.getWeekEndTime();
                        String dayHour = eachDayData.getDayHour();
                        String weekHour = eachDayData.getWeekHour();

                        mTvWorkdayBetween.setText(mDayStartTime + "-" + dayEndTime);
                        mTvWeekdayBetween.setText(mWeekStartTime + "-" + mWeekEndTime);
                        // Lengths arrive as minute counts in strings. Both are parsed before
                        // either field is set, so a bad value leaves workFcm and weekFcm as they
                        // were and blanks both length labels.
                        try {
                            int day = Integer.parseInt(dayHour);
                            int week = Integer.parseInt(weekHour);
                            workFcm = day;
                            weekFcm = week;

                            String workDay = com.fenvofen.managerstudent.parent.util.TimeFormat.formatTime(day);
                            String weekDay = com.fenvofen.managerstudent.parent.util.TimeFormat.formatTime(week);

                            mTvWeekdayTime.setText(weekDay);
                            mTvWorkdayTime.setText(workDay);
                        } catch (NumberFormatException e) {
                            mTvWeekdayTime.setText("");
                            mTvWorkdayTime.setText("");
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Both current range labels are read here so each row can pass its range on: range rows
        // send it to SetBetweenTimeActy as BETWEENTIME, and length rows use its start to bound the
        // picker.
        String weekDayBetween = mTvWeekdayBetween.getText().toString();
        String workdayBetween = mTvWorkdayBetween.getText().toString();

        if (id == R.id.rl_workday_between) {
            startActivityForResult(new Intent(mContext, SetBetweenTimeActy.class)
                    .putExtra("WEEKORWORK", WORKDAY)
                    .putExtra("BETWEENTIME", workdayBetween), SET_BETWEEN_TIME);

        } else if (id == R.id.rl_workday_time) {
            setFcmTime(WORKDAY, workdayBetween);

        } else if (id == R.id.rl_weekday_between) {
            startActivityForResult(new Intent(mContext, SetBetweenTimeActy.class)
                    .putExtra("WEEKORWORK", WEEKDAY)
                    .putExtra("BETWEENTIME", weekDayBetween), SET_BETWEEN_TIME);

        } else if (id == R.id.rl_weekday_time) {
            setFcmTime(WEEKDAY, weekDayBetween);
        }
    }

    /**
     * Any empty argument ends the call silently; otherwise the six values go out as query
     * parameters of a GET. On success with a non-empty reply, the result is set to RESULT_OK and
     * the reply text is shown.
     */
    private void doSubmitTask(String weekStart, String weekEnd, String workStart, String workEnd, String workTime, String weekTime) {
        if (TextUtils.isEmpty(weekStart) || TextUtils.isEmpty(weekEnd) || TextUtils.isEmpty(workStart) || TextUtils.isEmpty(workEnd) || TextUtils.isEmpty(workTime) || TextUtils.isEmpty(weekTime)) {
            return;
        }
        HttpManager.get("controlhome/addHomeEntry.do")
                .params("sonId", mId)
                .params("dayStartTime", workStart)
                .params("dayEndTime", workEnd)
                .params("dayHour", workTime)
                .params("weekStartTime", weekStart)
                .params("weekEndTime", weekEnd)
                .params("weekHour", weekTime)
                .execute(new CustomCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            setResult(RESULT_OK);
                            showToast(s);
                        }
                    }
                });
    }

    private void setFcmTime(int weekday, String result) {
        initCardItem(weekday, result);
    }

    /**
     * Builds the wheel options from the range's start time, falling back to 17:30-22:00 when the
     * label is empty. The hour wheel runs from 0 to 22 minus the start hour, one less if the start
     * minutes are not "00". For 17:30 that is 22-17=5, minus 1, so 0 to 4. The start hour and
     * minute strings are then handed to the picker.
     */
    private void initCardItem(int type, String result) {
        cardItem1.clear();
        cardItem2.clear();

        String startTime;

        if (TextUtils.isEmpty(result)) {
            startTime = "17:30-22:00";
        } else {
            startTime = result;
        }

        // Expects "HH:MM-..."; a start without a colon or with a non-numeric hour throws here.
        String[] strs = startTime.split("-");
        String[] strsStart = strs[0].split(":");
        String hours = strsStart[0];
        String minu = strsStart[1];

        int intHour = Integer.parseInt(hours);

        int value = 22 - intHour;
        if (!"00".equals(minu)) {
            value = value - 1;
        }

        for (int i = 0; i <= value; i++) {
            cardItem1.add(String.valueOf(i));
        }

        cardItem2.add("0");
        cardItem2.add("15");
        cardItem2.add("30");
        cardItem2.add("45");

        showPicker(type, strsStart[0], strsStart[1]);
    }

    /**
     * On confirm, the chosen hour and minute become a count of minutes, which is checked against
     * the time left before 22:00, reduced by 30 when the start minutes are not zero. For start
     * 17:30 the limit is 5*60-30=270, so 4 h 45 (285) is refused with a toast. A choice of 4 h 30
     * (270) is stored in weekFcm or workFcm by type and shown formatted.
     */
    private void showPicker(final int type, final String strHour, final String strMin) {
        opMy = new OptionsPickerView.Builder(this,  new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String op1 = cardItem1.get(options1);
                String op2 = cardItem2.get(option2);

                int hour = Integer.parseInt(op1);
                int min = Integer.parseInt(op2);

                int time = hour * 60 + min;

                int intHour = Integer.parseInt(strHour);
                int intMin = Integer.parseInt(strMin);

                int totalCanMin = (22 - intHour) * 60 - (intMin == 0 ? 0 : 30);

                if (totalCanMin < time) {
                    showToast("时长不可超过" + com.fenvofen.managerstudent.parent.util.TimeFormat.formatTime(totalCanMin));
                } else {
                    if (type == WEEKDAY) {
                        weekFcm = time;
                        mTvWeekdayTime.setText(TimeFormat.formatTime(weekFcm));
                    } else if (type == WORKDAY) {
                        workFcm = time;
                        mTvWorkdayTime.setText(TimeFormat.formatTime(workFcm));
                    }
                }
            }
        })
                .setCancelText("取消")
                .setSubmitText("确认")
                .setSubmitColor(Color.parseColor("#ff7f31"))
                .setCancelColor(Color.parseColor("#535353"))
                .isDialog(false)
                .setLabels("小时", "分钟", "")
                .setContentTextSize(18)
                .isCenterLabel(true)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        // Only two wheels are used; the third list is null.
        opMy.setNPicker(cardItem1, cardItem2, null);
        opMy.show();
    }

    /**
     * After a new range arrives, lowers the stored length for that type to the same limit the
     * picker uses if the length now exceeds it, and refreshes its label. A shorter stored length
     * is left alone. Example: start 20:00 gives 2*60=120, so a stored 180 becomes 120.
     */
    private void checkCanUseTime(int type, String totalTime) {
        String[] str = totalTime.split("-");
        String[] strsStart = str[0].split(":");

        int intHour = Integer.parseInt(strsStart[0]);
        int intMin = Integer.parseInt(strsStart[1]);

        int totalCanMin = (22 - intHour) * 60 - (intMin != 0 ? 30 : 0);

        if (type == WORKDAY) {
            if (workFcm > totalCanMin) {
                workFcm = totalCanMin;
                mTvWorkdayTime.setText(com.fenvofen.managerstudent.parent.util.TimeFormat.formatTime(workFcm));
            }
        } else if (type == WEEKDAY) {
            if (weekFcm > totalCanMin) {
                weekFcm = totalCanMin;
                mTvWeekdayTime.setText(com.fenvofen.managerstudent.parent.util.TimeFormat.formatTime(weekFcm));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == SET_BETWEEN_TIME) {
            // The range screen returns the new range as "StartTime" and the type it was for as
            // "type". A type other than 1 or 2 updates no label, and checkCanUseTime then changes
            // no length either, though it still parses the range.
            String totalTime = data.getStringExtra("StartTime");
            int type = data.getIntExtra("type", -1);

            if (type == WEEKDAY) {
                mTvWeekdayBetween.setText(totalTime);
            } else if (type == WORKDAY) {
                mTvWorkdayBetween.setText(totalTime);
            }

            checkCanUseTime(type, totalTime);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
