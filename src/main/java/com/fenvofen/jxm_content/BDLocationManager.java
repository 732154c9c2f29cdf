/*
 * Wraps a Baidu LocationClient as a process-wide singleton that finds the user's position, caches
 * it in shared preferences and uploads it to the server. A caller passes a CallBack to
 * onCreateLocationListener: if the stored fix is under a minute old it is returned at once,
 * otherwise a listener is registered and the client started. The first fix after that is saved,
 * the cached flag is set, and the coordinates are uploaded, with success or failure reported
 * through the same CallBack. unAttachrLocationListener stops the client and drops the CallBack, so
 * results that arrive later reach nobody.
 */
package com.fenvofen.jxm_content;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenvofen.account.AccountCore;
import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.jxm_content.chat.utils.TimeDateUtils;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BDLocationManager {
    private static final String TAG = "BDLocationManager";
    public Context mContext;
    public LocationClient mLocationClient = null;
    private static BDLocationManager MANAGER = null;
    private BDLocationListener myListener;
    /**
     * Set once the first fix after a cache miss has been saved and uploaded, so the fixes that
     * keep arriving about every second do not each trigger an upload; it stays true until
     * onCreateLocationListener finds the cache expired. volatile makes each write visible to any
     * thread that reads it.
     */
    private volatile boolean cached;

    /**
     * The Context from the first call is kept for the life of the instance; contexts passed to
     * later calls are ignored, and every later call returns the same manager.
     */
    public static BDLocationManager getInstance(Context mContext) {
        if (MANAGER == null) {
            MANAGER = new BDLocationManager(mContext);
        }
        return MANAGER;
    }

    /**
     * The client is created and configured here, so getLocationClient never returns null once an
     * instance exists.
     */
    private BDLocationManager(Context mContext) {
        this.mContext = mContext;
        init();
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void init() {
        mLocationClient = new LocationClient(mContext);
        initLocation();

    }

    /**
     * Unregisters the listener and stops the client only if a fetch registered one. The CallBack
     * is cleared in every case, so an upload still in flight finishes without notifying anyone.
     */
    public void unAttachrLocationListener() {
        if (mLocationClient != null && myListener != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
            Log.d(TAG, "unAttachrLocationListener: ");
        }
        if (mCallBack != null) {
            mCallBack = null;
        }
    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }


    /**
     * Sets high-accuracy, GPS-enabled positioning in bd09ll coordinates with address, description
     * and POI data. After start the client keeps delivering fixes about every second until stop is
     * called.
     */
    private void initLocation() {

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系

        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔，单位ms

        option.setIsNeedAddress(true);//需要地址信息

        option.setOpenGps(true);//使用gps

        option.setLocationNotify(true);//当gps有效时输出GPS结果

        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);//stop的时候杀死定位SDK的进程

        option.SetIgnoreCacheException(false);//收集CRASH信息

        option.setEnableSimulateGps(false);//过滤gps仿真结果

        mLocationClient.setLocOption(option);
    }


    /**
     * Sends the fix's longitude and latitude asynchronously. The CallBack gets success with this
     * same fix only when the HTTP call succeeds and the body reports valid; a network failure
     * calls failure, and a successful but invalid response notifies nobody.
     */
    private void upload(final BDLocation bdLocation) {
        Log.d(TAG, "upload() called with: bdLocation = [" + bdLocation + "]");
        MainService service = DataResource.createService(MainService.class);
        Call<HttpStateModels> uploadlocation = service.uploadlocation(bdLocation.getLongitude(), bdLocation.getLatitude());
        if (Constant.DEBUG) {
            Log.d(TAG, "upload: service.uploadlocation(");
        }
        uploadlocation.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Any exception while reading the response, such as a null body, is printed and
                // swallowed here instead of propagating out of the callback.
                try {
                    if (response != null && response.isSuccessful() && response.body().isValid()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "upload: onResponse" + response.body());
                            Log.d(TAG, "onResponse() called with: call = [" + bdLocation.getLongitude() + "], response = [" + bdLocation.getLatitude() + "]");
                        }
                        if (mCallBack != null) {
                            mCallBack.success(bdLocation);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: onFailure");
                }
                if (mCallBack != null) {
                    mCallBack.failure();
                }
            }
        });

    }

    /**
     * Needs a non-null CallBack, as set by onCreateLocationListener. Only a logged-in user is
     * located; otherwise failure is reported at once.
     */
    public void fetchPersonLocation() {
        if (AccountCore.getInstance(mContext).getLogin()) {
            Log.d(TAG, "uploadPersonLocation: init");
            // Removing the previous listener first keeps a single listener registered when this
            // runs again.
            if (myListener != null) {
                mLocationClient.unRegisterLocationListener(myListener);
            }
            myListener = new MyBDLocationListener();
            mLocationClient.registerLocationListener(myListener);
            mLocationClient.start();
            // The stored coordinates are reported right away, before any new fix arrives, so the
            // caller can get success twice: now with the cached position, and again with the fresh
            // one after a successful upload.
            mCallBack.success(getBDLocationFromCache());
        } else {
            Log.d(TAG, "uploadPersonLocation: UnLogin");
            mCallBack.failure();
        }
    }

    private class MyBDLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (Constant.DEBUG) {
                Log.d(TAG, "onReceiveLocation: " + bdLocation);
            }
            double latitude;
            double longitude;
            latitude = bdLocation.getLatitude();    //获取纬度信息
            longitude = bdLocation.getLongitude();    //获取经度信息
            if (Constant.DEBUG) {
                Log.d(TAG, "onReceiveLocation: " + bdLocation.getAddrStr());
            }
            if (Constant.DEBUG) {
                Log.d(TAG, "latitude:" + latitude + " longitude: " + longitude);
            }
            // Only the first fix since the flag was reset is saved and uploaded; later fixes are
            // only logged.
            if (!cached) {
                setPersonLocationPersistence(bdLocation.getLongitude(), bdLocation.getLatitude());
                cached = true;
                upload(bdLocation);
            }
        }

    }

    /**
     * Coordinates are stored as floats, which hold about seven significant digits; for a longitude
     * above 100 the float spacing is about 0.0000076, so roughly five decimal places survive. The
     * save time is what isExpire measures against.
     */
    private void setPersonLocationPersistence(double lon, double lat) {
        SPUtils.setFloat(mContext, "lon", ((float) lon));
        SPUtils.setFloat(mContext, "lat", ((float) lat));
        long lastUploadTime = TimeDateUtils.getNow().getTime();
        SPUtils.setLong(mContext, "lastUploadTime", lastUploadTime);
    }

    /**
     * If reading fails, the trace is printed and a BDLocation without the stored coordinates set
     * is returned instead of null.
     */
    private BDLocation getPersonLocation() {
        BDLocation bdLocation = new BDLocation();
        try {
            double lon = SPUtils.getFloat(mContext, "lon").floatValue();
            double lat = SPUtils.getFloat(mContext, "lat").floatValue();
            bdLocation.setLongitude(lon);
            bdLocation.setLatitude(lat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bdLocation;
    }

    private BDLocation getBDLocationFromCache() {
        return getPersonLocation();
    }

    /**
     * Expired means more than 60,000 ms since the last saved fix. Saved at 1,000,000 and checked
     * at 1,050,000 gives 50,000, so the cache is used; checked at 1,070,000 gives 70,000, so a new
     * fix is fetched. Exactly 60,000 still counts as fresh.
     */
    private boolean isExpire() {
        long lastUploadTime = SPUtils.getLong(mContext, "lastUploadTime");
        long currentUploadTime = TimeDateUtils.getNow().getTime();
        if (Constant.DEBUG) {
            Log.d(TAG, "upload: currentUploadTime " + currentUploadTime + "lastUploadTime:" + lastUploadTime);
        }
        boolean isexpire = (currentUploadTime - lastUploadTime) > 60 * 1000;
        Log.d(TAG, "isExpire:getPersonLocation().getLatitude() " + getPersonLocation().getLatitude() + " getPersonLocation().getLongitude()" + getPersonLocation().getLongitude() + " isexpire" + isexpire);
        return isexpire;
    }

    /**
     * Replaced by each onCreateLocationListener call and cleared by unAttachrLocationListener, so
     * only one caller is notified at a time.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void success(BDLocation mbdLocation);

        void failure();
    }

    /**
     * Replaces any earlier CallBack. A fresh cache answers synchronously; otherwise cached is
     * reset before fetchPersonLocation so the next fix is saved and uploaded again.
     */
    public void onCreateLocationListener(CallBack callBack) {
        setmCallBack(callBack);
        if (!isExpire()) {
            if (Constant.DEBUG) {
                Log.d(TAG, "onCreateLocationListener:from Cached");
            }
            mCallBack.success(getBDLocationFromCache());
        } else {
            if (Constant.DEBUG) {
                Log.d(TAG, "onCreateLocationListener:from unCached");
            }
            cached = false;
            fetchPersonLocation();
        }
    }
}
