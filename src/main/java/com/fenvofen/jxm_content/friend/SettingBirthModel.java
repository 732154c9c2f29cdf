/*
 * Sends a year, month and day to the service's age update and reports the outcome through a
 * two-method CallBack.
 */
package com.fenvofen.jxm_content.friend;

import com.fenvofen.jxm_content.MainService;
import com.fenvofen.retrofit.HttpStateModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingBirthModel {

    private MainService service;
    public SettingBirthModel(MainService service) {
        this.service=service;
    }

    public void updateBirth(int year, int month, int day, final CallBack callBack){
        Call<HttpStateModels> setBirth = service.updateUserAge(year, month, day);
        setBirth.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // success is called only when the HTTP call succeeded and the body reports itself
                // valid, and it passes on the server's message. A non-success status, an invalid
                // body or a network error all end in failure with no detail.
                if( response!=null &&response.isSuccessful()){
                    if (response.body().isValid()) {
                        String message = response.body().message;
                        callBack.success(message);
                    }else {
                        callBack.failure();
                    }
                }else {
                    callBack.failure();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                callBack.failure();
            }
        });

    }

    public interface CallBack{
        void success(String message);
        void failure();
    }
}
