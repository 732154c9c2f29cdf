/*
 * Shows a student's reported position on a Baidu map, together with this device's own location.
 * onCreate binds the MapView and posts a position request with the stored cookie and user id.
 * Location updates are registered at the same time. The reply is parsed with fastjson. Its first
 * log entry becomes a marker and the map target at zoom 18, and that is also where mBaiduMap is
 * obtained. Device fixes that arrive while mBaiduMap is still null are dropped. The map's
 * lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.fenvofen.mall.watchStuLocation;



import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.BDLocationManager;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.utils.utils.WindowsUtil;

public class StudentLoactionActy extends AbActivity{


    private static final String TAG = "StudentLoactionActy";
    @BindView(R.id.bmapView)
    MapView mMapView;

    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    /**
     * Latest device fix, overwritten on every successful location callback.
     */
    private double mCurrentLat = 0;
    private double mCurrentLon = 0;
    private float mCurrentAccracy;
    private float direction;
    /**
     * Last location data handed to the map, rebuilt on each fix.
     */
    private MyLocationData locData;
    /**
     * Null until a reply with code "200" and at least one log is handled. Until then the location
     * callback returns without drawing.
     */
    BaiduMap mBaiduMap;
    boolean isFirstLoc = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_location_acty);
        // Binds mMapView before the request and listener below can reach it.
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this,"安全定位");
        getStudentPosistion();
        // Registered here and removed in onDestroy through unAttachrLocationListener.
        BDLocationManager.getInstance(this).onCreateLocationListener(new BDLocationManager.CallBack() {
            @Override
            public void success(BDLocation location) {
                Log.d(TAG, "success() called with: bdLocation = [" + location.getLatitude() + "-" + location.getLongitude() + "]");
                // Skips the fix while the map has not yet been taken from mMapView, for example
                // before the position reply arrives.
                if (mBaiduMap==null || location == null || mMapView == null) {
                    return;
                }

                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();

                mCurrentAccracy = location.getRadius();
                // Accuracy is the fix radius. Direction comes from mCurrentDirection, which is 0
                // and never updated in this class.
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // Drawn only because setMyLocationEnabled(true) was called when mBaiduMap was
                // obtained.
                mBaiduMap.setMyLocationData(locData);

            }

            @Override
            public void failure() {
                showToast(R.string.error_location);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the map is destroyed, pairing with the registration in onCreate.
        BDLocationManager.getInstance(this).unAttachrLocationListener();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView gets its resume and pause calls only through these forwarded lifecycle methods.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    /**
     * Posts the own user id and a selDate parameter with the locally stored cookie as a header.
     * The progress dialog is shown in onStart and removed in onFinish, whatever the outcome.
     */
    public void getStudentPosistion() {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.putHeader("Cookie", FLApplication.dbsp.getLocCookies());
        abRequestParams.put("userId", UserInfoDetail.getOwnUserId());
        abRequestParams.put("selDate", "");
        AbHttpUtil instance = AbHttpUtil.getInstance(getApplicationContext());
        instance.post(Constant.SERVER_ADDRESS_K6KT_APP + "/positionMge/getStudentPosition.do", abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.d(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], content = [" + content + "]");
                // The status is read from the JSON field code, not from the HTTP statusCode.
                LocationResponse locationResponse = JSON.parseObject(content, LocationResponse.class);
                if("200".equals(locationResponse.code)){
                    // An empty log list leaves the map untouched. When there are several entries,
                    // only the first is shown.
                    if(locationResponse.message.logs.size() >0){
                        Logs mLogs = locationResponse.message.logs.get(0);
                        Log.d(TAG, " logs = [" + mLogs + "]");
                        LatLng point = new LatLng(mLogs.lat,mLogs.lon);
                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_gcoding);
                        OverlayOptions option = new MarkerOptions()
                                .position(point)
                                .icon(bitmap);
                        // The first assignment of mBaiduMap. After this, location callbacks start
                        // updating the device's position on the map.
                        mBaiduMap = mMapView.getMap();
                        mBaiduMap.setMyLocationEnabled(true);
                        mBaiduMap.addOverlay(option);
                        // 移动到某经纬度
                        MapStatus.Builder builder2 = new MapStatus.Builder();
                        // For example, a log with lat 30.5 and lon 114.3 centres the map on that
                        // point at zoom level 18.
                        builder2.target(point).zoom(18.0f);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));

                    }

                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Failures are only logged. The user sees the dialog close in onFinish with
                // nothing drawn.
                Log.d(TAG, "onFailure() called with: statusCode = [" + statusCode + "], content = [" + content + "], error = [" + error + "]");
            }



            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();

            }
        });
    }
}
