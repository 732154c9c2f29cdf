/*
 * Obtains the device position through the location SDK, keeps the last position in the app's
 * key-value store, and reports results to one registered CallBack. onCreateLocationListener is the
 * entry point: it stores the callback and returns the stored position at once if it is at most one
 * minute old. Otherwise it clears the cached flag and calls fetchPersonLocation. For a logged-in
 * account, that method registers a fresh listener, starts the client and immediately hands back
 * the stored position. The first fix the listener then receives is saved with the current time and
 * uploaded, and the server response ends in success or failure on the callback.
 */
package com.fenvofen.mall.ebussness.model.entity;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.TimeDateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BDLocationManager {
    private static final String TAG = "BDLocationManager";

    public Context mContext;
    public LocationClient mLocationClient = null;
    /**
     * Reset to false before each fresh fetch and set to true by the listener after its first fix.
     * This means only one fix per fetch is stored and uploaded. It is volatile so that a write on
     * one thread is seen by reads on another.
     */
    private volatile boolean cached;
    private CallBack mCallBack;


    public interface CallBack {
        void success(BDLocation bdLocation);

        void failure();
    }

    private static BDLocationManager MANAGER;


    /**
     * Creates MANAGER on the first call only. Later calls ignore their context argument, so the
     * Context from the first caller is the one held for the life of the instance.
     */
    public static BDLocationManager getInstance(Context context) {
        if (MANAGER == null) {
            MANAGER = new BDLocationManager(context);
        }
        return MANAGER;
    }

    private BDLocationManager(Context context) {
        this.mContext = context;
        init();
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Calling this again replaces mLocationClient with a new client that has no listener
     * registered and has not been started.
     */
    public void init() {
        mLocationClient = new LocationClient(mContext);
        initLocation();
    }


    private BDLocationListener myListener;


    /**
     * Unregisters the listener and stops the client only when both exist. The callback is cleared
     * in every case, so an upload response arriving afterwards calls neither success nor failure.
     */
    public void unAttachrLocationListener() {
        if (mLocationClient != null && myListener != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
            Log.d(TAG, "unAttachrLocationListener: ");
        }
        if (mCallBack != null) {
            //help gc
            mCallBack = null;
        }

    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    /**
     * The non-zero scan span means the client keeps delivering fixes after start until stop is
     * called. The cached flag, not these options, is what limits storing and uploading to the
     * first fix.
     */
    private void initLocation() {
        LocationClientOption localOption = new LocationClientOption();
        //高精度定位模式
        localOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //地图坐标系
        localOption.setCoorType("bd09ll");
        //定位间隔，单位毫秒
        int span = 1000;
        localOption.setScanSpan(span);
        //获取地址信息
        localOption.setIsNeedAddress(true);
        //打开GPS
        localOption.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        localOption.setLocationNotify(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        localOption.setIgnoreKillProcess(false);
        localOption.SetIgnoreCacheException(false);
        //不允许模拟GPS
        localOption.setEnableSimulateGps(false);

        localOption.setIsNeedLocationDescribe(true);
        localOption.setIsNeedLocationPoiList(true);

        mLocationClient.setLocOption(localOption);
    }

    /**
     * Sends the fix's longitude, then latitude, through uploadlocation asynchronously. The outcome
     * reaches mCallBack later, from the enqueue callbacks, after upload has already returned.
     */
    private void upload(final BDLocation bdLocation) {
        Log.d(TAG, "upload() called with: bdLocation = [" + bdLocation + "]");
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<HttpStateModels> uploadlocation = service.uploadlocation(bdLocation.getLongitude(), bdLocation.getLatitude());

        if (Constant.DEBUG)
            Log.d(TAG, "upload: service.uploadlocation(");
        // success fires only for a successful HTTP response whose body is valid. Any other
        // response calls failure; an exception here calls neither success nor failure.
        uploadlocation.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                try {

                    HttpStateModels body;

                    // The assignment inside the condition reads the body once, and
                    // short-circuiting keeps isValid from running on a null body. On success the
                    // callback receives the uploaded fix itself, not data from the response.
                    if (response != null && response.isSuccessful() && (body = response.body()) != null && body.isValid()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "upload: onResponse" + String.valueOf(response.body()));
                            Log.d(TAG, "onResponse() called with: call = [" + bdLocation.getLongitude() + "], response = [" + bdLocation.getLatitude() + "]");
                        }

                        if (mCallBack != null) {
                            mCallBack.success(bdLocation);
                        }
                    } else if (mCallBack != null) {
                        mCallBack.failure();
                    }

                } catch (Exception e) {
                    // This also catches exceptions thrown inside the callback's own success or
                    // failure methods. They are printed and not passed on.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {

                // Reached on network errors or errors while processing the response. Failure is
                // reported once, if a callback is still set.
                t.printStackTrace();

                if (Constant.DEBUG)
                    Log.d(TAG, "onFailure: onFailure");

                if (mCallBack != null)
                    mCallBack.failure();
            }
        });

    }


    /**
     * For a logged-in account this replaces any earlier listener, starts the client and reports
     * the stored position right away; the fresh fix arrives later through the listener. A
     * logged-out account gets failure and the client is not started. Both branches call mCallBack
     * directly, so a callback must be set first, as onCreateLocationListener does.
     */
    public void fetchPersonLocation() {
        if (AccountCore.getInstance(mContext).getLogin()) {
            Log.d(TAG, "uploadPersonLocation: init");
            // Unregistering first stops repeated calls from stacking listeners, each of which
            // would store and upload fixes.
            if (myListener != null) {
                mLocationClient.unRegisterLocationListener(myListener);
            }
            myListener = new MyBDLocationListener();
            mLocationClient.registerLocationListener(myListener);
            mLocationClient.start();
            //1.请求地理位置，并准备回调
            //先返回缓存中的位置
            mCallBack.success(getBDLocationFromCache());
        } else {
            Log.d(TAG, "uploadPersonLocation: UnLogin");
            mCallBack.failure();
        }

    }


    /**
     * 保存位置和本次保存的时间
     */
    private void setPersonLocationPersistence(double lon, double lat
    ) {
        // Stored as float, so only about seven significant digits survive. For example, a
        // longitude of 116.4039123 reads back as roughly 116.40391.
        FLApplication.dbsp.putFloat("lon", ((float) lon));
        FLApplication.dbsp.putFloat("lat", ((float) lat));

        // isExpire compares against this timestamp, so each newly stored fix restarts the
        // one-minute window.
        long currentTime = TimeDateUtils.getNow().getTime();
        FLApplication.dbsp.putLong("lastUploadTime", currentTime);
    }

    /**
     * 获取本地存储对象
     *
     * @return object
     */
    private BDLocation getPersonLocation() {
        // Only longitude and latitude are set on the new BDLocation. If reading the store throws,
        // the object is returned with whatever values the constructor left.
        BDLocation bdLocation = new BDLocation();

        try {
            // Widened back from the stored float, so the value carries float rounding rather than
            // the original double.
            double lon = FLApplication.dbsp.getFloat("lon");
            double lat = FLApplication.dbsp.getFloat("lat");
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
     * 缓存的位置是否已超过一分钟
     *
     * @return
     */
    private boolean isExpire() {
        long lastUploadTime = FLApplication.dbsp.getLong("lastUploadTime");
        long currentUploadTime = TimeDateUtils.getNow().getTime();

        if (Constant.DEBUG)
            Log.d(TAG, "upload: currentUploadTime " + currentUploadTime + "lastUploadTime:" + lastUploadTime);
        // Expired only when more than 60000 ms have passed. For a fix saved at t=100000, a check
        // at t=160000 (difference exactly 60000) is still fresh, and one at t=160001 is expired.
        boolean isexpire = currentUploadTime - lastUploadTime > (1000 * 60) ? true : false;
        // Reads the store twice more, only to log the stored coordinates.
        Log.d(TAG, "isExpire:getPersonLocation().getLatitude() " + getPersonLocation().getLatitude() + " getPersonLocation().getLongitude()" + getPersonLocation().getLongitude() + " isexpire" + isexpire);
        return isexpire;

    }

    /**
     * The callback passed here replaces any earlier one. In the fresh case, success runs
     * synchronously before this method returns.
     */
    public void onCreateLocationListener(CallBack callBack) {
        setmCallBack(callBack);
        if (!isExpire()) {
            if (Constant.DEBUG)
                Log.d(TAG, "onCreateLocationListener:from Cached");

            mCallBack.success(getBDLocationFromCache());
        } else {
            if (Constant.DEBUG)
                Log.d(TAG, "onCreateLocationListener:from unCached");
            // Reset so that the listener stores and uploads the next fix it receives.
            cached = false;
            fetchPersonLocation();
        }
    }


    /**
     * 实现实位回调监听
     */
    private class MyBDLocationListener implements BDLocationListener {
        /**
         * Called for every fix the client delivers while it runs. After the first fix following a
         * reset, calls only log.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (Constant.DEBUG)
                Log.d(TAG, "onReceiveLocation: " + location);


            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息

            if (Constant.DEBUG)
                Log.d(TAG, "onReceiveLocation: " + location.getAddrStr());
            //Receive Location
            if (Constant.DEBUG)
                Log.d(TAG, "latitude:" + latitude + " longitude: " + longitude);

            // The fix is saved and the flag set before upload starts, so fixes arriving while the
            // upload is in flight are ignored.
            if (!cached) {
                setPersonLocationPersistence(location.getLongitude(), location.getLatitude());
                cached = true;
                upload(location);

            }
        }


    }
}
