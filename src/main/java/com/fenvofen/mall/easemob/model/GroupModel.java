/*
 * Fetches a discussion group's details over Retrofit, caches them through ChatGroupInfoHelpImpl
 * and reports to a CallBack. Each call builds a service, enqueues the request and calls exactly
 * one of success or error, with error carrying a fixed failure text.
 */
package com.fenvofen.mall.easemob.model;

import android.content.Context;
import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupModel {


    public void getGroupInfo(final Context mContext, final String groupId, final CallBack callBack) {
        EbusinessService mService = DataResource.createService(EbusinessService.class);
        final Call<DiscussGroupInfo> groupInfoCall = mService.getDiscussGroupInfo(groupId);
        groupInfoCall.enqueue(new Callback<DiscussGroupInfo>() {
            @Override
            public void onResponse(Call<DiscussGroupInfo> call, Response<DiscussGroupInfo> response) {
                // Set just before success, so an exception thrown inside success is only logged
                // and does not also trigger error.
                boolean delivered = false;
                try {
                    if (response.isSuccessful()) {
                        DiscussGroupInfo body = response.body();
                        // A non-successful response, a non-"200" code, a null body or a failed
                        // cache update ends in error.
                        if (body.code.equals("200")) {
                            // Caches the details before callers see them; if this throws, success
                            // is skipped and error follows.
                            ChatGroupInfoHelpImpl.getInstance().updateGroupInfo(mContext, groupId, body.message);
                            delivered = true;
                            callBack.success(body.message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!delivered) {
                    callBack.error("获取群信息失败");
                }
            }

            @Override
            public void onFailure(Call<DiscussGroupInfo> call, Throwable t) {

                if (Constant.DEBUG) {
                    Log.d(this.getClass().getSimpleName(), "===== in EaseConversationAdapter getGroupInfo fail: " + t.getMessage());
                }
                // A failed request reaches error.
                callBack.error("获取群信息失败");
            }
        });
    }


    /**
     * Receives either the group details or a failure text.
     */
    public interface CallBack {
        void success(DiscussGroupInfo.MessageBean messageBean);

        void error(String message);
    }
}
