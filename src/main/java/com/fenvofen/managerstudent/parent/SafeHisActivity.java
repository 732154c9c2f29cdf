/*
 * Shows a child's location and movement on an AMap 2D map, for the child id read from the "sonId"
 * intent extra. On create it asks the server for the current position and places a marker there.
 * The header history button opens a date picker limited to the past. The chosen day is sent with
 * the id to the history endpoint, and the returned points are drawn as one polyline centred on the
 * middle point. MapView lifecycle calls are forwarded from the activity's own lifecycle methods.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.MapList;
import com.fenvofen.managerstudent.entity.PHomeInfo;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 安全行为：历史轨迹
 */

public class SafeHisActivity extends AutoLayoutActivity {

    private String NOWLOC_URL = "controlphone/getMapNow.do?";

    private String HISTORY_URL = "controlphone/getSimpleMapListEntry.do?";
    private MapView mMapView;
    AMap aMap;
    private UiSettings mUiSettings;
    private ImageView mBack;
    private TextView mHistory;

    /**
     * Sent as the sonId parameter in every request; it is null if the starting intent lacks the
     * extra.
     */
    private String mUserId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_safehis);
        mMapView = (MapView) findViewById(R.id.history_map);
        // MapView needs onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("sonId");
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            // Hides the scale bar and zoom buttons.
            mUiSettings.setScaleControlsEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
        }
        initView();
        getNowLoc();

    }

    /**
     * 获取当前日期的地图信息
     */
    private void getNowHis() {
        // Formats today's date as yyyy-MM-dd, the same day format getDateHistory sends.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        HttpManager.get(HISTORY_URL).params("sonId", mUserId).params("dataTime", String.valueOf(time)).execute(new CustomCallBack<List<MapList>>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(SafeHisActivity.this, "请稍后再试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<MapList> mapLists) {
                // With no points the map is left untouched and the user is asked to pick another
                // date.
                if (mapLists == null || mapLists.size() == 0) {
                    Toast.makeText(SafeHisActivity.this, "请选择其他时间...", Toast.LENGTH_SHORT).show();
                    return;
                }
                drawLines(mapLists);
            }
        });
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.header_iv_back);
        mHistory = (TextView) findViewById(R.id.header_history);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTime();
            }
        });

    }

    /**
     * 获取当前的定位信息
     */
    private void getNowLoc() {
        HttpManager.get(NOWLOC_URL).params("sonId", mUserId).execute(new CustomCallBack<PHomeInfo>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(SafeHisActivity.this, "请稍后再试...", Toast.LENGTH_SHORT).show();
                Logger.d(e.getMessage().toString());
            }

            @Override
            public void onSuccess(PHomeInfo data) {
                if (data == null) {
                    return;
                }
                if (data.getDto()==null){
                    return;
                }
                String latitude = data.getDto().getLatitude();
                String longitude = data.getDto().getLongitude();
                // Empty coordinate strings mean no known position, so no marker is placed.
                if ("".equals(latitude) || "".equals(longitude)) {
                    return;
                }
                LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // Centres first, then zooms to level 15; the 0.5/0.5 anchor puts the middle of the
                // icon on the position.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.sm_head))
                        .draggable(true));
            }
        });

    }

    private void setTime() {
        // Declared long so that 240 * oneMonth is a long product. As an int product it would
        // overflow, since 240 × 2592000000 ≈ 6.2e11, far beyond the int maximum of about 2.1e9.
        // The picker range runs from that far back up to now, so no future date can be picked.
        long oneMonth = 30L * 24 * 60 * 60 * 1000;
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        Date date = new Date(millseconds);
                        //处理历史轨迹
                        getDateHistory(date);
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(" ")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 240 * oneMonth)
                .setMaxMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#6F6F6F"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(Color.parseColor("#d2d2d2"))
                .setWheelItemTextSelectorColor(Color.parseColor("#000000"))
                .setWheelItemTextSize(16)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "27");

    }

    /**
     * 处理历史轨迹
     *
     * @param date
     */
    private void getDateHistory(Date date) {
        // The time of day is dropped, so any moment on a given day becomes that day's yyyy-MM-dd
        // string in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        HttpManager.get(HISTORY_URL).params("sonId", mUserId).params("dataTime", String.valueOf(time)).execute(new CustomCallBack<List<MapList>>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(SafeHisActivity.this, "请稍后再试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<MapList> mapLists) {
                if (mapLists == null || mapLists.size() == 0) {
                    Toast.makeText(SafeHisActivity.this, "请选择其他时间...", Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.d("maplist:" + mapLists.size());
                drawLines(mapLists);
            }
        });
    }

    /**
     * 画轨迹
     *
     * @param mapLists
     */
    private void drawLines(List<MapList> mapLists) {
        // Clearing happens before the size check, so it removes the current-location marker and
        // any old line even when the result is too short to draw.
        aMap.clear();
        List<LatLng> latLngs = new ArrayList<>();

        // A line needs at least two points, so a single-point day shows a toast and leaves the map
        // empty.
        if (mapLists.size() < 2) {
            Toast.makeText(SafeHisActivity.this, "没有历史轨迹...", Toast.LENGTH_SHORT).show();
            return;
        }

        /**
         * 将地图移动到中间
         */
        MapList mid = mapLists.get(mapLists.size() / 2);
        // The camera centres on index size/2: for 5 points that is index 2, the true middle, and
        // for 4 points it is also index 2, the later of the two middle points.
        String midlon = mid.getLongitude();
        String midlat = mid.getLatitude();
        LatLng midLatLngs = new LatLng(Double.parseDouble(midlat), Double.parseDouble(midlon));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(midLatLngs));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        // Each point is parsed from its string coordinates in the same latitude-then-longitude
        // order LatLng takes.
        for (MapList list : mapLists) {
            String latitude = list.getLatitude();
            String longitude = list.getLongitude();
            LatLng loc = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            latLngs.add(loc);
        }


        // All points, in server order, become one 10-pixel orange polyline.
        PolylineOptions options = new PolylineOptions();
        options.width(10);
        options.color(Color.parseColor("#FF9933"));
        options.addAll(latLngs);
        aMap.addPolyline(options);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK with an empty intent to the caller and finishes directly, so the
        // default back handling in super is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
