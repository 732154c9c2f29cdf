/*
 * Fetches a user's tag and free-time data over the network and hands the result to a CallBack.
 * Both getTagsAndTimes overloads lead to getTagTime. getTagTime enqueues one asynchronous request
 * and reports either onSuccess with the parsed UserMata or onFailure with a fixed message. The
 * static currenttime, shared by every instance, records when a success last arrived on the cached
 * path. The boolean overload uses it to skip requests made within a day of that success.
 */
package com.fenvofen.jxm_content.tagTimeView;

import android.os.SystemClock;
import android.util.Log;

import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.friend.entity.UserMata;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 获取标签时间的数据
* */
public class MyTagsTimeModel {

    private static final String TAG = "MyTagsTimeModel";
    /**
     * SystemClock.elapsedRealtime value, in milliseconds, of the last success recorded on the
     * cached path; zero means none yet. Being static, it is shared across all instances and
     * nothing here resets it.
     */
    public static long currenttime;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, compared against differences of elapsedRealtime
     * readings.
     */
    public static long ONEDAY = 24 * 60 * 60 * 1000;
    public boolean cached;

    public void getTagsAndTimes(String userId, final CallBack callBack){
        getTagTime(userId, callBack);
    }

    /**
     * With cached true, this fetches when no success is recorded yet or more than a day has passed
     * since the recorded one; otherwise callBack is never invoked. With cached false it neither
     * fetches nor calls back.
     */
    public void getTagsAndTimes(boolean cached, String userId, final CallBack callBack){
        this.cached = cached;
        if (cached) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Example: with the last success at 1,000,000 ms and now at 87,500,000 ms, the
            // difference of 86,500,000 exceeds ONEDAY, so a request goes out; at 50,000,000 ms
            // nothing happens.
            if (currenttime == 0 || elapsedRealtime - currenttime > ONEDAY) {
                getTagTime(userId, callBack);
            }
        }
    }

    public void getTagTime(String userId, final CallBack callBack) {
        MainService service = DataResource.createService(MainService.class);
        Call<HttpResponse<UserMata>> userMateData = service.getUserMateData(userId);
        userMateData.enqueue(new Callback<HttpResponse<UserMata>>() {
            @Override
            public void onResponse(Call<HttpResponse<UserMata>> call, Response<HttpResponse<UserMata>> response) {
                try {
                    if (response.isSuccessful() && response.body().isValid()) {
                        UserMata mUserMata = response.body().message;
                        if (callBack != null) {
                            callBack.onSuccess(mUserMata);
                            // cached is read when the response arrives, not when the request was
                            // made, so whichever call last set the field decides whether the time
                            // is recorded. The time is also recorded only when a callBack was
                            // given.
                            if (cached){
                                currenttime = SystemClock.elapsedRealtime();
                            }
                        }
                    } else if (callBack != null) {
                        callBack.onFailure("请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<HttpResponse<UserMata>> call, Throwable t) {
                if (Constant.DEBUG)
                    Log.d(getClass().getSimpleName(), "===== applyFriend fail: " + t.getMessage());
                if (callBack != null) {
                    callBack.onFailure("请求失败");
                }
            }
        });
    }

    public void updateFreeTimes() {

    }

    public void updateTag() {

    }

    public void updateAge() {

    }

    public interface CallBack {
        void onSuccess(UserMata mUserMata);
        void onFailure(String error);
    }

}
