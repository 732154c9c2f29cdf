package com.fenvofen.jxm_content.group;

import android.content.Context;
import android.util.Log;

import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;
import com.fenvofen.retrofit.DataResource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupModel {

    /**
     * Asynchronous. Retrofit on Android runs these callbacks on the main thread.
     */
    public void getGroupInfo(final Context mContext, final String groupId, final CallBack callBack){
        MainService mService = DataResource.createService(MainService.class);
        Call<DiscussGroupInfo> groupInfoCall = mService.getDiscussGroupInfoNew(groupId);
        groupInfoCall.enqueue(new Callback<DiscussGroupInfo>() {
            @Override
            public void onResponse(Call<DiscussGroupInfo> call, Response<DiscussGroupInfo> response) {
                try {
                    // success fires only for a successful response with a body, a non-null message
                    // and code "200". Any other reply calls error.
                    if (response.isSuccessful() && response.body() != null && response.body().message != null){
                        DiscussGroupInfo body = response.body();
                        // A null code throws here and is caught below, which reports an error
                        // to the caller.
                        if (body.code.equals("200")){
                            // The cached group info is updated before success, so the callback
                            // reads fresh data.
                            ChatGroupInfoHelpImpl.getInstance().updateGroupInfo(mContext,groupId, body.message);
                            callBack.success(body.message);
                            return;
                        }
                    }
                    callBack.error("获取群信息失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error("获取群信息失败");
                }
            }

            @Override
            public void onFailure(Call<DiscussGroupInfo> call, Throwable t) {
                if(Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== in EaseConversationAdapter getGroupInfo fail: "+t.getMessage());
                // error also fires when the request itself fails.
                callBack.error("获取群信息失败");
            }
        });

    }

    public interface CallBack{
        void success(DiscussGroupInfo.MessageBean bean);
        void error(String errorMsg);
    }

}
