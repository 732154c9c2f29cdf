package com.fenvofen.managerstudent;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.entity.MapList;
import com.fenvofen.managerstudent.entity.PHomeInfo;
import com.zhouyou.http.exception.ApiException;

/**
 * The last location the child's phone ("sonId") reported, as a marker on the map.
 */
public class MapShowActy extends AbActivity {
    private MapView mMapView;
    private AMap aMap;
    private TextView mTvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_map_show);
        String userName = getIntent().getStringExtra("userName");
        WindowsUtil.initDisplayDefaultTitle(this, (userName == null ? "" : userName) + "的位置");
        mMapView = (MapView) findViewById(R.id.map_view);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        HttpManager.get("controlphone/getSevenMapNow.do")
                .params("sonId", getIntent().getStringExtra("sonId"))
                .execute(new CustomCallBack<PHomeInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        mTvLocation.setText("暂时无法获取位置");
                    }

                    @Override
                    public void onSuccess(PHomeInfo data) {
                        MapList dto = data == null ? null : data.getDto();
                        if (dto == null || TextUtils.isEmpty(dto.getLatitude()) || TextUtils.isEmpty(dto.getLongitude())) {
                            mTvLocation.setText("暂无位置信息");
                            return;
                        }
                        LatLng latLng = new LatLng(Double.parseDouble(dto.getLatitude()), Double.parseDouble(dto.getLongitude()));
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.sm_head)));
                        mTvLocation.setText("纬度 " + dto.getLatitude() + "，经度 " + dto.getLongitude());
                    }
                });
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
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
