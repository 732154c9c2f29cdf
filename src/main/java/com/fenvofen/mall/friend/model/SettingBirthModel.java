/*
 * Sends a new birth date through the injected MainService and reports the outcome to a CallBack.
 * The Retrofit call runs asynchronously, and success receives the server's message string. A
 * non-2xx status, an invalid body or a network error all end in failure() with no details.
 */
package com.fenvofen.mall.friend.model;

import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.model.HttpStateModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingBirthModel {

    private MainService service;

    public SettingBirthModel(MainService service) {
        this.service = service;
    }

    /**
     * callBack must not be null, because both outcomes call it without a check.
     */
    public void updateBirth(final int year, int month, int day, final CallBack callBack) {

        Call<HttpStateModels> httpStateModelsCall = service.updateUserAge(year, month, day);
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (null != response && response.isSuccessful() && response.body().isValid()) {
                    String s = response.body().message;
                    callBack.success(s);
                } else {
                    callBack.failure();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                callBack.failure();
            }
        });

    }

    public interface CallBack {
        void success(String msg);

        void failure();
    }
}
