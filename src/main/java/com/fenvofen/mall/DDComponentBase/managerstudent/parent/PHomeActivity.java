/*
 * Shows a parent's home screen for a bound child. On creation it fetches the parent's bound
 * children, then sends a locate request for the selected child and polls its latest status once a
 * second, drawing the reported position as a map marker and filling the usage counts and times.
 * The static count picks the child as count modulo the list size, and each change-child tap
 * advances it. While a poll session runs, the change-child and locate controls stay disabled until
 * stopAlarm ends it: after five polls, on an unchanged position, or on destroy. The feature tiles
 * open child-specific screens, passing the selected id as sonId.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.entity.BindInfo;
import com.fenvofen.managerstudent.entity.PHomeInfo;
import com.fenvofen.managerstudent.parent.AntiAddictActivity;
import com.fenvofen.managerstudent.parent.ParentAppActivity;
import com.fenvofen.managerstudent.parent.ParentAppStoreActivity;
import com.fenvofen.managerstudent.parent.TelephotoBookActivity;
import com.fenvofen.managerstudent.parent.util.TimeFormat;
import com.fenvofen.mall.R;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;
import com.zhy.autolayout.AutoLayoutActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PHomeActivity extends AutoLayoutActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private ImageView mIvApp;
    private TextView mTvChildInfo;
    private TextView mTvChangeChild;

    private TextView mTvQqdh;
    private TextView mTvSendApp;
    private TextView mTvUseTime;
    private TextView mTvFcmTime;
    private TextView mTvCanUsetime;

    private MapView mMapView;

    /**
     * Obtained once from the MapView in onCreate, and cleared before each successful status
     * response so only the newest marker remains.
     */
    AMap aMap;
    private LatLng mLatLng;
    private MarkerOptions mMarkerOption;
    private UiSettings mUiSettings;
    /**
     * Bound children from the bind request; checkBind sets it to an empty list rather than null,
     * so showData can return on size zero before the response arrives.
     */
    private List<BindInfo> mBindInfos;
    private static final String BIND_URL = "bind/getBindDtos.do";
    /**
     * MAP_URL is polled for the latest status, and LOAD_CHILDLOC is requested once per session;
     * because the first poll waits one second, the LOAD_CHILDLOC request is sent before that poll
     * in both showData and turnActivity.
     */
    private static final String MAP_URL = "controlphone/getMapNow.do?";
    private static final String LOAD_CHILDLOC = "controlphone/loadStudentMap.do?";

    private LinearLayout mLlQqdh, mLlAqdw, mLlFcm;
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Static, so the selection survives this activity being recreated and is shared by every
     * instance; it only grows, and count % size maps it into range, e.g. with 3 children a count
     * of 4 selects index 1.
     */
    private static int count = 0;

    private LinearLayout mLlAppstore;
    private LinearLayout mMLlLoadingLoc;
    private Context mContext;
    /**
     * Coordinates from the previous poll; initMapInfo ends the session when a new response repeats
     * them.
     */
    private String tempLongitude = "";
    private String tempLatitude = "";
    /**
     * Polls made in the current session; stopAlarm resets it to 0 so the next session starts
     * counting again.
     */
    private int locCount = 0;
    /**
     * Request code for the child screens; a RESULT_OK return with this code makes onActivityResult
     * call showData again.
     */
    private static final int ACTIVITY_CODE = 0x01f4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_phome);
        mContext = this;
        mMapView = (MapView) findViewById(R.id.map);
        // The AMap MapView must receive the activity's lifecycle calls; this one is matched by
        // onResume, onPause, onDestroy and onSaveInstanceState below.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            // The scale and zoom controls are hidden, and zoom is instead set in code to 15
            // whenever a position is drawn.
            mUiSettings.setScaleControlsEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
        }
        mHandler = new Handler();
        // initAlarm must run before anything posts mRunnable, so it precedes checkBind, whose
        // success path starts polling.
        initAlarm();
        checkBind();
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.header_iv_back);
        mIvApp = (ImageView) findViewById(R.id.header_iv_app);
        mTvChildInfo = (TextView) findViewById(R.id.tv_childinfo);
        mTvChangeChild = (TextView) findViewById(R.id.tv_changechild);

        mTvQqdh = (TextView) findViewById(R.id.tv_qqdh);
        mTvSendApp = (TextView) findViewById(R.id.tv_sendedApp);
        mTvUseTime = (TextView) findViewById(R.id.tv_usetime);
        mTvFcmTime = (TextView) findViewById(R.id.tv_fcmtime);
        mTvCanUsetime = (TextView) findViewById(R.id.tv_canusetime);

        mLlQqdh = (LinearLayout) findViewById(R.id.ll_qqdh);
        mLlAqdw = (LinearLayout) findViewById(R.id.ll_aqdw);
        mLlFcm = (LinearLayout) findViewById(R.id.ll_fcm);
        mMLlLoadingLoc = (LinearLayout) findViewById(R.id.loading_loc);

        mIvApp.setVisibility(View.GONE);
        //设置点击事件
        mIvBack.setOnClickListener(this);
        mIvApp.setOnClickListener(this);
        mTvChangeChild.setOnClickListener(this);

        mLlQqdh.setOnClickListener(this);
        mLlAqdw.setOnClickListener(this);
        mLlFcm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // These checks are independent ifs rather than else-ifs, but a view id matches at most one
        // of them.
        if (view.getId() == R.id.header_iv_back) {
            finish();
        }

        if (view.getId() == R.id.header_iv_app) {
            turnActivity(5);
        }
        if (view.getId() == R.id.tv_changechild) {
            // Advancing count selects the next child cyclically, and showData then starts a fresh
            // locate session for that child.
            count++;
            showData();
        }

        if (view.getId() == R.id.ll_qqdh) {
            turnActivity(1);
        }

        if (view.getId() == R.id.ll_aqdw) {
            turnActivity(2);
        }

        if (view.getId() == R.id.ll_fcm) {
            turnActivity(3);
        }
    }

    /**
     * Maps a tile code to its action for the selected child: codes 1, 3, 4 and 5 open a screen
     * with sonId under ACTIVITY_CODE, and code 2 starts a locate session in place. A selected
     * child with a null or empty id shows a toast and aborts. With no bound children the id stays
     * empty and the action still proceeds.
     */
    private void turnActivity(int pos) {
        String id = "";
        if (mBindInfos != null && mBindInfos.size() > 0) {
            int size = mBindInfos.size();
            int index = count % size;
            BindInfo info = mBindInfos.get(index);
            id = info.getUserId();
            if (id == null || id.equals("")) {
                Toast.makeText(mContext, "获取孩子信息失败", Toast.LENGTH_LONG).show();
                return;
            }
        }

        Intent intent = new Intent();
        switch (pos) {
            case 1:
                intent.setClass(mContext, TelephotoBookActivity.class);
                intent.putExtra("sonId", id);
                startActivityForResult(intent, ACTIVITY_CODE);
                break;
            case 2:
                // Polling is scheduled first, but its first run waits one second, so the locate
                // request below goes out before the first status poll.
                startGetDataAlarm();
                sendLocCommand(id);
                // Both controls stay disabled until stopAlarm, so no second session can overlap
                // this one and the child cannot be switched mid-session.
                mTvChangeChild.setEnabled(false);
                mLlAqdw.setEnabled(false);
                break;
            case 3:
                intent.setClass(mContext, AntiAddictActivity.class);
                intent.putExtra("sonId", id);
                startActivityForResult(intent, ACTIVITY_CODE);
                break;
            case 4:
                intent.setClass(mContext, ParentAppStoreActivity.class);
                intent.putExtra("sonId", id);
                startActivityForResult(intent, ACTIVITY_CODE);
                break;
            case 5:
                intent.setClass(mContext, ParentAppActivity.class);
                intent.putExtra("sonId", id);
                startActivityForResult(intent, ACTIVITY_CODE);
                break;
        }
    }

    private void initAlarm() {
        // Polls the child's location every second, giving up after five attempts
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Incremented before the limit check: runs 1 to 4 reschedule, and the fifth run
                // (locCount 5) shows the timeout and stops, after making five status requests in
                // all.
                locCount++;
                String id = "";
                // Re-reads the selected child on every run rather than capturing it once, using
                // the same count % size rule as turnActivity.
                if (mBindInfos != null && mBindInfos.size() > 0) {
                    int size = mBindInfos.size();
                    int index = count % size;
                    BindInfo info = mBindInfos.get(index);
                    id = info.getUserId();
                }
                // The response arrives asynchronously, so the repeated-position check in
                // initMapInfo can end the session independently of this counter.
                getData(id);
                Logger.d("请求次数:" + locCount + ",时间:" + System.currentTimeMillis());
                if (locCount > 4) {
                    Toast.makeText(mContext, "定位超时，请确认学生机开机且有网络", Toast.LENGTH_SHORT).show();
                    stopAlarm();
                } else {
                    // Re-posts itself with a one-second delay; stopAlarm's removeCallbacks cancels
                    // any post still pending.
                    mHandler.postDelayed(this, 1 * 1000);
                }
            }
        };
    }

    /**
     * 开始去获取数据
     */
    private void startGetDataAlarm() {
        // The first poll runs one second after this call, and the loading overlay stays visible
        // until stopAlarm hides it.
        mHandler.postDelayed(mRunnable, 1 * 1000);
        mMLlLoadingLoc.setVisibility(View.VISIBLE);
    }

    /**
     * Ends a poll session: resets the counter, hides the overlay, re-enables the controls disabled
     * at session start and cancels any pending run. With nothing pending, removeCallbacks does
     * nothing, which is why onDestroy can call this unconditionally.
     */
    private void stopAlarm() {
        locCount = 0;
        mMLlLoadingLoc.setVisibility(View.GONE);
        mLlAqdw.setEnabled(true);
        mTvChangeChild.setEnabled(true);
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Loads the parent's bound children. A null or empty result shows the unbind dialog. Otherwise
     * the list replaces mBindInfos, the change-child control appears only for two or more
     * children, and showData starts locating the selected child. Errors are only logged, which
     * leaves the list empty.
     */
    private void checkBind() {
        mBindInfos = new ArrayList<>();
        HttpManager.post(BIND_URL).execute(new CustomCallBack<List<BindInfo>>() {
            @Override
            public void onError(ApiException e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onSuccess(List<BindInfo> list) {
                if (list == null || list.size() == 0) {
                    showUnBindDialog();
                } else {
                    mBindInfos = list;
                    if (list.size() > 1) {
                        mTvChangeChild.setVisibility(View.VISIBLE);
                    }
                    showData();
                }
            }
        });
    }

    /**
     * Starts a locate session for the child at count % size, and does nothing while no children
     * are loaded.
     */
    private void showData() {
        int size = mBindInfos.size();
        if (size == 0) {
            return;
        }
        int index = count % size;
        BindInfo info = mBindInfos.get(index);
        String id = info.getUserId();
        sendLocCommand(id);
        startGetDataAlarm();
        mTvChangeChild.setEnabled(false);
        mLlAqdw.setEnabled(false);
    }

    /**
     * Requests the latest status for the given child id. Every failure shows a toast, so a failing
     * session can toast on each poll. A non-null result clears the map before redrawing it.
     */
    private void getData(String id) {
        HttpManager.get(MAP_URL).
                params("sonId", id).
                execute(new CustomCallBack<PHomeInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        Toast.makeText(PHomeActivity.this, "请稍后再试...", Toast.LENGTH_SHORT).show();
                        Logger.d(e.getMessage().toString());
                    }

                    @Override
                    public void onSuccess(PHomeInfo data) {
                        if (data != null) {
                            aMap.clear();
                            initMapInfo(data);
                        }
                    }
                });
    }

    /**
     * Fills the text views from the response and, when it carries a location record, compares that
     * position with the previous one and draws it.
     */
    private void initMapInfo(PHomeInfo data) {
        String userName = data.getUserName();
        // The update time falls back to an empty string when the response has no location record.
        String createTime = data.getDto() != null ? data.getDto().getCreateTime() : "";

        mTvChildInfo.setText(userName + "  数据最后更新时间: " + createTime);
        //今日请求电话
        mTvQqdh.setText(data.getPhoneCount() + "个");
        //今天应用
        mTvSendApp.setText(data.getAppCount() + "个");

        int useTime = data.getUseTime();
        int time = data.getTime();
        int reTime = data.getReTime();

        mTvUseTime.setText(TimeFormat.formatTime(useTime));
        mTvFcmTime.setText(TimeFormat.formatTime(time));
        mTvCanUsetime.setText(TimeFormat.formatTime(reTime));

        if (data.getDto() != null) {
            String latitude = data.getDto().getLatitude();
            String longitude = data.getDto().getLongitude();
            Logger.d("临时经纬度:" + tempLongitude + ":" + tempLatitude);
            // Coordinates equal to the previous poll's end the session; otherwise they are stored
            // for the next comparison. The marker below is drawn in either case.
            if (tempLatitude.equals(latitude) && tempLongitude.equals(longitude)) {
                stopAlarm();
            } else {
                tempLongitude = longitude;
                tempLatitude = latitude;
            }
            // Coordinates arrive as strings and are parsed only when both are non-empty.
            if (!"".equals(latitude) && !"".equals(longitude)) {
                LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // Centres the camera on the position, then sets zoom 15; the marker is anchored at
                // the centre of its icon.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.sm_head))
                        .draggable(true));
            }
        }
    }

    /**
     * Modal dialog for a parent with no bound child. It cannot be cancelled, and both of its
     * buttons finish this activity, either directly or after offering the scanner.
     */
    private void showUnBindDialog() {
        DialogInterface.OnClickListener onClickLis = new DialogInterface.OnClickListener() {
            @Override //这里的dialog参数就是弹出框口对象本身
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // default content when it is first shown.
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.sm_dialog_unbind);
        win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                finish();
            }
        });
        win.findViewById(R.id.dialog_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                RxPermissions rxPermissions = new RxPermissions(PHomeActivity.this); // where this is an Activity instance
                // The scanner opens only if camera permission is granted, and a denial shows a
                // toast; the activity finishes in both cases.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(mContext, CaptureActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(PHomeActivity.this, "相机权限已被禁止，请开启", Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Cancels any pending poll so mRunnable does not run again after the activity is
        // destroyed.
        stopAlarm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from a screen started with ACTIVITY_CODE triggers a refresh, and
        // showData then starts a new locate session for the selected child.
        if (resultCode == Activity.RESULT_OK && requestCode == ACTIVITY_CODE) {
            showData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Sends the locate request for the child; the response is only logged and does not affect
     * polling.
     */
    private void sendLocCommand(String id) {
        HttpManager.get(LOAD_CHILDLOC).
                params("sonId", id).
                execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.d(e.getMessage().toString());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Logger.d("发送定位指令:" + s + ",时间:" + System.currentTimeMillis());
                    }
                });
    }
}
