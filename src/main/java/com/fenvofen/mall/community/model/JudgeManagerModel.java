/*
 * Asks the server, through MainService.judgeOperation for a community id, whether the current user
 * is allowed to operate on that community. The answer comes back through a two-method callback.
 * The request runs asynchronously through Retrofit's enqueue, so the callback fires after
 * judgeManager has already returned, and callers must wait for it rather than read a result
 * directly.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.model.pojo.HttpStateBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JudgeManagerModel {
    public static void judgeManager(String communityId, final ResultCallback mResultCallback) {
        MainService netService = DataResource.createService(MainService.class);
        Call<HttpStateBoolean> httpStateModelsCall = netService.judgeOperation(communityId);
        httpStateModelsCall.enqueue(new Callback<HttpStateBoolean>() {
            @Override
            public void onResponse(Call<HttpStateBoolean> call, Response<HttpStateBoolean> response) {
                // Success needs all three: an HTTP success, a body that isValid, and a true
                // message flag. A non-success HTTP code, an invalid body, a false flag or a
                // network failure in onFailure all lead to onError.
                if (response.isSuccessful()) {
                    HttpStateBoolean stateModels = response.body();
                    if (stateModels.isValid() && stateModels.message) { // 运营端可以查看
                        mResultCallback.onSuccess();
                    } else {
                        mResultCallback.onError();
                    }
                  
                }else {
                    mResultCallback.onError();
                }
            }

            @Override
            public void onFailure(Call<HttpStateBoolean> call, Throwable t) {
                mResultCallback.onError();
            }
        });
    }


    /**
     * Each request ends in a call to one of these two methods, never both.
     */
    public interface ResultCallback{
        public void onSuccess();
        public void onError();
    }
}
