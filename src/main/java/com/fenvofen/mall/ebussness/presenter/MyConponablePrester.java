/*
 * Loads the user's vouchers filtered by state and redeems a code through the e-business service,
 * reporting each outcome to a MyConponableView. Both methods show a progress state, enqueue a
 * Retrofit call and answer from its callback. When the call fails or returns an unsuccessful HTTP
 * reply, they fall back to the localized error_data text. The view is set at construction and is
 * the only state the two requests share.
 */
package com.fenvofen.mall.ebussness.presenter;

import android.util.Log;

import com.ab.util.AbStrUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.model.entity.VouchersResponse;
import com.fenvofen.mall.ebussness.ui.iview.MyConponableView;
import com.fenvofen.mall.model.HttpRecharge;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyConponablePrester implements IPresenter {
    private static final String TAG = "MyConponablePrester";
    /**
     * State values for the stateType argument of getVouchers; OrdersPresenter sends a literal
     * equal to UNUSED.
     */
    public static final String USED ="used";
    public static final String EXPIRATION ="expiration";
    public static final String UNUSED ="unused";

    public MyConponablePrester(MyConponableView view) {
        this.view = view;
    }

    private MyConponableView view;
    /**
     * Passes stateType unchanged to the service. A successful reply's body goes straight to
     * showSuccess, and any other outcome shows the error_data text.
     */
    public void getVouchers(String stateType) {
        view.showProgress();
        Call<VouchersResponse> call = DataResource.INSTANCE.createService(EbusinessService.class).getVouchers(stateType);
       call.enqueue(new Callback<VouchersResponse>() {
           @Override
           public void onResponse(Call<VouchersResponse> call, Response<VouchersResponse> response) {
               if (response != null && response.isSuccessful()) {
                   if (Constant.DEBUG) {
                       Log.d(TAG, "getVouchers:response.body() " + response.body().toString());
                   }
                   view.showSuccess(response.body());
               } else {
                   if (Constant.DEBUG) {
                       Log.d(TAG, "getVouchers:response.isSuccessful() " + response.isSuccessful()  + response.message());
                   }
                   view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
               }

           }

           @Override
           public void onFailure(Call<VouchersResponse> call, Throwable t) {
               if (Constant.DEBUG) {
                   Log.e(TAG, "onFailure: " + t.getMessage());
               }
               view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));

           }
       });

    }

    /**
     * Redemption counts as successful only when the HTTP call succeeds and the body's code is the
     * string 200. In that case the server's msg is shown as success text; a body with any other
     * code has its msg shown as the error.
     */
    public void reCharge(String code) {
        view.showRecharteProgress();
        Call<HttpRecharge> call = DataResource.INSTANCE.createService(EbusinessService.class).recharge(code);
        call.enqueue(new Callback<HttpRecharge>() {
            @Override
            public void onResponse(Call<HttpRecharge> call, Response<HttpRecharge> response) {
                if (response != null && response.isSuccessful()) {
                    if (Constant.DEBUG) {
                        Log.d(TAG, "getVouchers:response.body() " + response.body().toString());
                    }
                    HttpRecharge entity = response.body();
                    // Comparing from the literal sends a null code down the error branch instead
                    // of throwing.
                    if ("200".equals(entity.code)) {
                        view.showRechargeSuccess(entity.msg);
                    } else {
                        view.showRechargeError(entity.msg);
                    }

                } else {
                    if (Constant.DEBUG) {
                        Log.d(TAG, "getVouchers:response.isSuccessful() " + response.isSuccessful() + response.message());
                    }
                    view.showRechargeError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                }
                // Runs after both branches of a completed reply, as it does in onFailure, so the
                // recharge progress is cleared whatever the result.
                view.hiddenRechargeProgress();
            }

            @Override
            public void onFailure(Call<HttpRecharge> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.e(TAG, "onFailure: " + t.getMessage());
                }
                view.showRechargeError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                view.hiddenRechargeProgress();
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {


    }
}
