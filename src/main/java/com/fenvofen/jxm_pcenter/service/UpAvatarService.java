/*
 * Bound service that uploads a new avatar as a base64 string and reports the result to one
 * registered listener. A client binds, casts the returned binder to MyBinder, reaches the service
 * through getMyService() to call setCallback, and then calls setData. The HTTP reply arrives
 * asynchronously and goes to whatever callback is set at that moment.
 */
package com.fenvofen.jxm_pcenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.jxm_pcenter.entity.UpAvatarBean;
import com.fenvofen.utils.UserUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class UpAvatarService extends Service {



    /**
     * A single listener is shared by all binder calls. A later setCallback replaces it, and while
     * it is null the results are dropped.
     */
    private Callback callback;

    public UpAvatarService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every one refers back to this same service instance
        // and its callback.
        return new MyBinder();
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public class MyBinder extends Binder {

        public void setData(String base64) {
            // Posts the base64 image as the imgpath1 parameter and returns at once; the outcome is
            // delivered to the callback methods below.
            EasyHttp.post("personal/updateavatar.do")
                    .params("imgpath1", base64)
                    .execute(new SimpleCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                            if (callback != null)
                                callback.onError(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String response) {
                            UpAvatarBean upAvatarBean = GsonUtil.parseJsonWithGson(response, UpAvatarBean.class);
                            // The avatar cache update and the notification both run only while a
                            // callback is set. The URL comes from the parsed response.
                            if (callback != null) {
                                //更新缓存用户信息
                                UserUtils.setAvatar(upAvatarBean.getImageUrl());
                                callback.onDataChange(upAvatarBean.getImageUrl());
                            }
                        }

                    });
        }

        public UpAvatarService getMyService() {
            return UpAvatarService.this;
        }
    }

    public interface Callback {
        void onDataChange(String imageUrl);

        void onError(String e);
    }
}
