/*
 * Fetches a user's UserMata through MainService with Retrofit and reports it to a CallBack. The
 * two-argument overload always requests. The flagged overload requests only when the flag is true
 * and no successful fetch has been stamped within the last day. The stamp currenttime is static,
 * so every instance shares the throttle.
 */
package com.fenvofen.mall.friend.model;

import android.os.SystemClock;
import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.model.UserMata;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTagsTimeModel {
    private static final String TAG = "MyTagsTimeModel";
    /**
     * Holds the elapsed-realtime milliseconds of the last stamped fetch. A value of 0 means no
     * fetch has been stamped yet.
     */
    public static long currenttime = 0l;
    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int before
     * widening to long.
     */
    public static long ONEDAY = 1000 * 60 * 60 * 24;
    /**
     * Set only by the flagged overload and read in the response callback. The two-argument
     * overload leaves it unchanged, so it keeps the last flag value.
     */
    public boolean cached;

    public void getTagsAndTimes(String userId, final CallBack mCallBack) {
        getTagTime(userId, mCallBack);
    }

    public void getTagsAndTimes(boolean isRenzheng, String userId, final CallBack mCallBack) {
        cached = isRenzheng;
        // only refetch when the cached data is older than one day
        if (isRenzheng) {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
            // edits to the clock cannot shift the one-day window.
            long now = SystemClock.elapsedRealtime();
            // currenttime starts at 0, so the first request always goes out; later ones wait a day.
            if (currenttime == 0 || now - currenttime > ONEDAY) {
                getTagTime(userId, mCallBack);
            }
        }
    }

    public void getTagTime(String userId, final CallBack mCallBack) {
        MainService service = DataResource.createService(MainService.class);
        Call<HttpResponse<UserMata>> userMateData = service.getUserMateData(userId);
        userMateData.enqueue(new Callback<HttpResponse<UserMata>>() {
            @Override
            public void onResponse(Call<HttpResponse<UserMata>> call, Response<HttpResponse<UserMata>> response) {
                try {
                    // A non-2xx status and a body that fails isValid both report the same failure
                    // message.
                    if (response.isSuccessful() && response.body().isValid()) {
                        UserMata mUserMata = response.body().message;
                        if (mCallBack != null) {
                            mCallBack.onSuccess(mUserMata);
                            // The stamp is set only when a callback exists and cached is true. A
                            // fetch with no callback therefore never starts the one-day wait.
                            if (cached) currenttime = SystemClock.elapsedRealtime();
                        }
                    } else if (mCallBack != null) {
                        mCallBack.onFailure("请求失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<HttpResponse<UserMata>> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(this.getClass().getSimpleName(), "===== applyFriend fail: " + t.getMessage());
                }
                if (mCallBack != null) {
                    mCallBack.onFailure("请求失败");
                }
            }
        });
    }


    public void updateTag()
    {

    }
    public void updateAge()
    {

    }
    public void updateFreeTimes()
    {

    }

    public interface CallBack {
        void onSuccess(UserMata mUserMata);

        void onFailure(String errmsg);
    }
}
