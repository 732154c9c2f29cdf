/*
 * Groups the order-flow requests: delivery addresses, the order list, order deletion and creation,
 * experience info, unused vouchers and payment data. Holds no state; each method receives the view
 * to report to, enqueues one Retrofit call and answers from its callback. Most methods treat a
 * successful HTTP reply as success and anything else as a fixed error message; deletion, creation
 * and payment also require the body's code to be the string 200. Several callbacks wrap their work
 * in a try block whose catch prints the stack trace.
 */
package com.fenvofen.mall.ebussness.presenter;

import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.ebussness.model.entity.EOrderInfoDTO;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.model.entity.ExpencesInfo;
import com.fenvofen.mall.ebussness.model.entity.SignOrderResponse;
import com.fenvofen.mall.ebussness.model.entity.VouchersResponse;
import com.fenvofen.mall.ebussness.ui.iview.AddressAddView;
import com.fenvofen.mall.ebussness.ui.iview.AdressEbusiVIew;
import com.fenvofen.mall.ebussness.ui.iview.CommenActionView;
import com.fenvofen.mall.ebussness.ui.iview.ExperenceView;
import com.fenvofen.mall.ebussness.ui.iview.GetOrderView;
import com.fenvofen.mall.ebussness.ui.iview.IGenertorView;
import com.fenvofen.mall.ebussness.ui.iview.OrderListView;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.model.HttpStateModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersPresenter {

    private static final String TAG = "OrdersPresenter";

    /**
     * Shows progress before enqueueing, then passes the address list unchanged to showAdresses.
     */
    public void getAllAdaress(final AdressEbusiVIew view) {
        Call<List<AdressEntity>> call = DataResource.INSTANCE.createService(EbusinessService.class).getOrderAdressList();
        view.showProgress();
        call.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: getAllAdaress" + response.body());
                        }
                        view.showAdresses(response.body());
                        view.hiddenProgress();
                        // Returning here keeps the success path from falling through to the error
                        // message below.
                        return;
                    }
                    // Reached when the reply is null or unsuccessful; the text is a fixed string,
                    // not anything the server sent.
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                t.printStackTrace();
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");

            }
        });

    }

    /**
     * Sends six fields of entity as separate arguments. The reply is a list whose first element is
     * treated as the saved address, and an empty list is reported as an error.
     */
    public void postOneAdress(AdressEntity entity, final AddressAddView view) {
        Call<List<AdressEntity>> call = DataResource.INSTANCE.createService(EbusinessService.class).postOrderAdress(
                entity.userName,
                entity.address,
                entity.telephone,
                entity.province,
                entity.city,
                entity.district
        );
        call.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: postOneAdress" + response.body());
                        }
                        List<AdressEntity> list = response.body();
                        if (list.size() > 0) {
                            // This local entity shadows the method's entity parameter and holds
                            // the address as the server returned it.
                            AdressEntity entity = list.get(0);
                            view.showSussess(entity);
                        } else {
                            view.showError("服务器提交了一个错误");
                        }
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                    view.hiddenProgress();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                t.printStackTrace();
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");

            }
        });
    }
    /**
     * Passes the whole order list, empty or not, to showSussess; its size is not checked here.
     */
    public void getOrders( final OrderListView view) {
        Call<List<EOrderInfoDTO>> call = DataResource.INSTANCE.createService(EbusinessService.class).getOrderList();

        call.enqueue(new Callback<List<EOrderInfoDTO>>() {
            @Override
            public void onResponse(Call<List<EOrderInfoDTO>> call, Response<List<EOrderInfoDTO>> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: postOneAdress" + response.body());
                        }
                        List<EOrderInfoDTO> list = response.body();
                        view.showSussess(list);
                    } else {
                        view.showError("服务器提交了一个错误");

                    }

                    view.hiddenProgress();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<EOrderInfoDTO>> call, Throwable t) {
                t.printStackTrace();
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");

            }
        });

    }

    /**
     * No-argument overload with an empty body; payment data is requested by pay(String,
     * GetOrderView).
     */
    public void pay() {

    }

    /**
     * Removes the order with the given id. Success needs both a successful HTTP reply and a body
     * code equal to 200, and is reported with a fixed success text rather than any server message.
     */
    public void deleOrder(String id, final CommenActionView view) {
        Call<HttpStateModel> call = DataResource.INSTANCE.createService(EbusinessService.class).removeOrder(id);
        view.showProgress();
        call.enqueue(new Callback<HttpStateModel>() {
            @Override
            public void onResponse(Call<HttpStateModel> call, Response<HttpStateModel> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: postOneAdress" + response.body());
                        }
                        HttpStateModel entity = response.body();
                        if (entity.code.equals("200")) {
                            view.showSussess("操作成功");
                        } else {
                            view.showError("服务器提交了一个错误");
                        }
                    } else {
                        view.showError("服务器提交了一个错误");
                    }

                    view.hiddenProgress();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModel> call, Throwable t) {
                t.printStackTrace();
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");

            }
        });
    }

    /**
     * Sends the address id, card id, voucher id and buyer message exactly as given. On a 200 code,
     * the server's message is shown as the success text.
     */
    public void createOrder(String consigneeId, int cardId, String voucherId, String buyerMessage,
                            final CommenActionView view) {
        if (Constant.DEBUG) {
            Log.d(TAG, "createOrder() called with: addressId = [" + consigneeId + "], usedExp = [" + cardId
                    + "], voucherId = [" + voucherId + "], message = [" + buyerMessage + "], view = [" + view + "]");
        }
        Call<HttpStateModels> callCreateOrder = DataResource.INSTANCE.createService(EbusinessService.class)
                .createOrder(consigneeId, cardId, voucherId, buyerMessage);
        callCreateOrder.enqueue(new Callback<HttpStateModels>() {

            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onResponse: createOrder" + response.raw().message());
                }
                if (response != null && response.isSuccessful()) {
                    if (Constant.DEBUG) {
                        Log.d(TAG, "onResponse: createOrder" + response.body());
                    }
                    // HttpStateModels carries its text in message, which becomes the success text
                    // passed to the view.
                    HttpStateModels entity = response.body();
                    if (entity.code.equals("200")) {
                        view.showSussess(entity.message);
                    } else {
                        view.showError("服务器提交了一个错误");
                    }
                } else {
                    view.showError("服务器提交了一个错误");
                }
                view.hiddenProgress();
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                if (Constant.DEBUG) {
                    Log.d(TAG, "onResponse: createOrder" + t.getMessage());
                }
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");

            }
        });
    }

    /**
     * Reports payment success to the view synchronously, with no request of its own.
     */
    public void notifySuccess(CommenActionView view) {
        view.showSussess("支付成功");
    }

    /**
     * Passes the experience info body as it is to showSeccuess; any unsuccessful reply shows the
     * fixed error text.
     */
    public void getMyExepence(final ExperenceView<ExpencesInfo> view) {
        Call<ExpencesInfo> call = DataResource.INSTANCE.createService(EbusinessService.class).getExperiences();
        call.enqueue(new Callback<ExpencesInfo>() {

            @Override
            public void onResponse(Call<ExpencesInfo> call, Response<ExpencesInfo> response) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onResponse: createOrder" + response.raw().message());
                }
                if (response != null && response.isSuccessful()) {
                    if (Constant.DEBUG) {
                        Log.d(TAG, "onResponse: createOrder" + response.body());
                    }
                    ExpencesInfo entity = response.body();
                    view.showSeccuess(entity);
                } else {
                    view.showError("服务器提交了一个错误");
                }
                view.hiddenProgress();

            }

            @Override
            public void onFailure(Call<ExpencesInfo> call, Throwable t) {
                t.printStackTrace();
                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: getMyExepence" + t.getMessage());
                }
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");
            }
        });
    }

    /**
     * Always requests the unused state, the same string as MyConponablePrester.UNUSED, and hands
     * the reply body to showSuccess.
     */
    public void getVouchers(final IGenertorView<VouchersResponse> view) {
        Call<VouchersResponse> call = DataResource.INSTANCE.createService(EbusinessService.class).getVouchers("unused");
        call.enqueue(new Callback<VouchersResponse>() {
            @Override
            public void onResponse(Call<VouchersResponse> call, Response<VouchersResponse> response) {
                if (response != null && response.isSuccessful()) {
                    Log.d(TAG, "getVouchers:response.body() " + response.body().toString());
                    view.showSuccess(response.body());
                } else {
                    view.showError("服务器提交了一个错误");

                }
                view.hiddenProgress();
            }

            @Override
            public void onFailure(Call<VouchersResponse> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: getVouchers" + t.getMessage());
                }
                view.hiddenProgress();
                view.showError("服务器提交了一个错误");

            }
        });
    }

    /**
     * Requests payment data for orderId. On a 200 code, the sign string inside the body's message
     * object goes to showOrderInfoSeccuess; any other result shows the fixed payment-failure text.
     */
    public void pay(String orderId, final GetOrderView view) {
        view.showOrderInfoProgress();
        Call<SignOrderResponse> call = DataResource.INSTANCE.createService(EbusinessService.class).pay(orderId);
        call.enqueue(new Callback<SignOrderResponse>() {
            @Override
            public void onResponse(Call<SignOrderResponse> call, Response<SignOrderResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        SignOrderResponse entity = response.body();
                        if ("200".equals(entity.code)) {
                            if (Constant.DEBUG) {
                                Log.d(TAG, "onResponse: body.message.sign" + entity.message.sign);
                            }
                            view.showOrderInfoSeccuess(entity.message.sign);
                        } else {
                            view.showErrorOrderInfo("支付失败");
                        }

                    } else {
                        view.showErrorOrderInfo("支付失败");
                    }
                    view.hiddenOrderInfoprogress();

                } catch (Exception e) {
                    // This catch also reports the failure and hides the progress, so an exception
                    // while reading the body, such as from a null message, still ends the
                    // order-info progress state.
                    e.printStackTrace();
                    view.showErrorOrderInfo("支付失败");
                    view.hiddenOrderInfoprogress();
                }
            }

            @Override
            public void onFailure(Call<SignOrderResponse> call, Throwable t) {
                // A network failure reports the same payment-failure text as a rejected reply.
                t.printStackTrace();
                view.showErrorOrderInfo("支付失败");
                view.hiddenOrderInfoprogress();
            }
        });

    }
}
