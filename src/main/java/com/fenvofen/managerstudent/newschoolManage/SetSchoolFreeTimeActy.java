/*
 * Shows one app's free-time setting for a community and lets the user change it. onCreate binds
 * the views, reads the app and community ids from the launching intent, wires the listeners, then
 * loads the setting with a GET request. The returned bean is kept in mBean and rendered by showUI.
 * Tapping a row opens SetSchoolUserTimeActy for a result, passing mBean and a type code; a result
 * code of 2 reloads the data and sets isRefresh, so onStop posts a ManangeEventBean. Turning the
 * switch off sends a request that clears the today-only value, then reloads.
 */
package com.fenvofen.managerstudent.newschoolManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.R;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class SetSchoolFreeTimeActy extends BaseActivity {
    private String appId, communityId, appNamestr, appIcon;
    private TextView appName, freeTime, state;
    private ImageView icon;

    private Switch mSw;
    private RelativeLayout today, weekday, workday;
    /**
     * Request code that onActivityResult matches to recognise a return from the time editor.
     */
    private static final int SEYTTINH_TIME = 521;
    /**
     * Null until the first fetch succeeds; setTime ignores taps while it is null.
     */
    private SetTimeBean mBean;
    /**
     * Set once any edit comes back saved and never cleared, so every later onStop of this screen
     * sends the event.
     */
    private boolean isRefresh;
    /**
     * True only while showUI moves the switch itself, so the listener can tell that change from a
     * user's.
     */
    private boolean isUpdatingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sm_activity_set_school_free_time_acty);
        // findView must run before initIntent, which writes into appName and icon.
        findView();
        initIntent();
        initView();
        fetchData();

    }

    private void initIntent() {
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        communityId = intent.getStringExtra("communityId");
        appNamestr = intent.getStringExtra("appName");
        appIcon = intent.getStringExtra("appIcon");

        appName.setText(appNamestr);

        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // This assignment replaces the options built on the two lines above; bitmapTransform
        // starts a new options object with its own CenterCrop, the sm_apk placeholder and error
        // image, and caching of all data.
        options = RequestOptions.bitmapTransform(new CenterCrop())
                .placeholder(R.drawable.sm_apk)
                .error(R.drawable.sm_apk)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideUtils.getInstance(this).loadImageView(appIcon,icon,options);
    }

    /**
     * 获取配置数据
     */
    private void fetchData() {
        // No progress dialog is shown here; on error only a toast appears and mBean keeps its
        // previous value, which is null on the first load.
        HttpManager.get("controlschool/selectHomeAppList.do")
                .params("communityId", communityId)
                .params("appId", appId)
                .execute(new CustomCallBack<SetTimeBean>() {
                    @Override
                    public void onSuccess(SetTimeBean s) {
                        mBean = s;
                        showUI(s);
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    /**
     * 显示UI
     */
    private void showUI(SetTimeBean bean) {
        // The -1 start value is overwritten at once, so the "not set" branch runs only when the
        // server itself reports type -1. Example: type 0 with freeTime 20 shows "20" minutes
        // followed by an orange today-only tag; type 3 with freeTime 45 shows "45" minutes. Types
        // of 9 and above, or below -1, leave the time text as it was.
        int stateType = -1;
        stateType = bean.getToday().getType();

        // The state label is hidden unless the "not set" branch shows it again.
        state.setVisibility(View.GONE);
        if (stateType == -1) {
            state.setVisibility(View.VISIBLE);
            state.setText("未设置");
            freeTime.setText("");
        } else if (stateType == 0) {
            int time = bean.getToday().getFreeTime();
            // For a today-only setting a negative freeTime leaves the previous text in place.
            if (time >= 0) {
                String str = time + "分钟<font color='#FF6C00'>/仅今日</font>";
                freeTime.setText(Html.fromHtml(str));
            }

        } else if (stateType > 0 && stateType < 6) {
            freeTime.setText(bean.getToday().getFreeTime() + "分钟");
        } else if (stateType > 5 && stateType < 9) {
            freeTime.setText(bean.getToday().getFreeTime() + "分钟");
        }


        // The switch is on only for a today-only setting. The change listener is already
        // registered, so isUpdatingSwitch keeps it from running switchTodayFreeTime here.
        isUpdatingSwitch = true;
        // Type 0 is the today-only setting, and only that case shows the today row.
        if (stateType == 0) {
            mSw.setChecked(true);
            today.setVisibility(View.VISIBLE);
        } else {
            mSw.setChecked(false);
            today.setVisibility(View.GONE);
        }
        isUpdatingSwitch = false;
    }

    private void findView() {
        appName = (TextView) findViewById(R.id.appName);
        icon = (ImageView) findViewById(R.id.icon);
        freeTime = (TextView) findViewById(R.id.time);
        state = (TextView) findViewById(R.id.state);
        weekday = (RelativeLayout) findViewById(R.id.weekday);
        workday = (RelativeLayout) findViewById(R.id.workday);
        today = (RelativeLayout) findViewById(R.id.today);
        mSw = (Switch) findViewById(R.id.sw);

    }

    private void initView() {
        findViewById(R.id.sm_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Rows pass a type code to setTime: workday 1, weekday 2, today 0; the editor sends 2 to
        // the server as 6.
        workday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(1);
            }
        });


        weekday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(2);
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(0);
            }
        });

        // Turning the switch on only reveals the today row and sends nothing. Turning it off by
        // hand clears today's setting on the server. The flag guards only the off branch, because
        // the on branch has no request to suppress.
        mSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    today.setVisibility(View.VISIBLE);
                } else {
                    today.setVisibility(View.GONE);
                    if (!isUpdatingSwitch) {
                        switchTodayFreeTime();
                    }
                }
            }
        });

    }

    /**
     * 删除当天的设置
     */
    private void switchTodayFreeTime() {
        // Type 0 with freeTime -1 asks the server to clear the today-only value. On success
        // fetchData re-renders, and showUI then resets the switch from the server's state.
        HttpParams params = new HttpParams();
        params.put("type", "0");
        params.put("communityId", communityId);
        params.put("appId", appId);
        params.put("freeTime", "-1");
        HttpManager.get("controlschool/updateHomeAppTime.do")
                .params(params)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        removeProgressDialog();
                        showToast(s);
                        fetchData();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure nothing is reloaded, so the switch stays off and the today
                        // row hidden until the next fetch.
                        removeProgressDialog();
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("确定中...");
                    }
                });
    }

    /**
     * 设置时间
     *
     * @param type 0对应today，1对应workday，2对应weekday
     */
    private void setTime(int type) {
        // Taps before the first fetch has succeeded do nothing.
        if (mBean != null) {
            Intent intent = new Intent(this, SetSchoolUserTimeActy.class);
            intent.putExtra("bean", mBean);
            intent.putExtra("appId", appId);
            intent.putExtra("communityId", communityId);
            intent.putExtra("type", type);
            startActivityForResult(intent, SEYTTINH_TIME);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is the code SetSchoolUserTimeActy sets after a successful save; leaving it
        // any other way gives a different code and no reload.
        if (resultCode == 2 && requestCode == SEYTTINH_TIME) {
            fetchData();
            isRefresh = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The event goes out when the screen stops, not after each save, so one stop sends it once
        // however many edits were saved.
        if (isRefresh) {
            EventUtil.sendEvent(new ManangeEventBean("1"));
        }
    }

}
