/*
 * Drives a temporary-order (checkout) screen through a TempOrderView. It issues asynchronous
 * Retrofit calls on services built by DataResource.createService, plus one form POST through
 * AbHttpUtil, and hands each result to a view callback. Screen loading is a chain started by
 * getAllTempOrderList: the optional selection step, then getAllCartList, then getMyExepence, then
 * getAllAdaress, each started from the previous step's success callback. createOrder and pay are
 * separate flows with their own progress indicators. The one field set after construction is
 * selectedId, which must be set before getAllTempOrderList for the selection step to run.
 */
package com.fenvofen.mall.ebussness.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.ebussness.model.entity.ECartReponse;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.model.entity.ExpencesInfo;
import com.fenvofen.mall.ebussness.model.entity.SignOrderResponse;
import com.fenvofen.mall.ebussness.ui.iview.TempOrderView;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.model.HttpStateModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TempOrderPresenter implements IPresenter {

    private static final String TAG = "TempOrderPresenter";
    /**
     * Read only by getAllTempOrderList; a null or empty value skips the cart-selection request and
     * goes straight to the cart list.
     */
    private String selectedId;
    private TempOrderView view;
    /**
     * Instances come only from newInstance; the view passed here receives every callback for the
     * presenter's lifetime.
     */
    private TempOrderPresenter(TempOrderView v){
        this.view = v;
    }
    public static TempOrderPresenter newInstance(TempOrderView v){
        return new TempOrderPresenter(v);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Only stores the id; nothing is sent until the next getAllTempOrderList call.
     */
    public void setSelectedId(String ebcId) {
        this.selectedId = ebcId;
    }

    /**
     * Last step of the loading chain, started by getMyExepence after it succeeds. It never touches
     * the main progress indicator, because getMyExepence has already hidden it.
     */
    public void getAllAdaress() {
        DataResource dataResource = DataResource.INSTANCE;
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<List<AdressEntity>> call = ebusinessService.getOrderAdressList();
        call.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                // Exceptions thrown while the view handles the list are caught here and only
                // printed, so the screen gets no error for them.
                try{
                    // isSuccessful is true only for HTTP 2xx; any other status is reported as an
                    // address error.
                    if(response!=null&&response.isSuccessful()){
                        if(Constant.DEBUG)Log.d(TAG, "onResponse: getAllAdaress"+response.body());
                        view.showAdresses(response.body());
                    }else{
                        view.showAddressError("服务器提交了一个错误");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                t.printStackTrace();
                view.showAddressError("服务器提交了一个错误");
            }
        });
    }


    /**
     * Starts a chain in which each step starts the next one only when it succeeds: optional
     * selection, then cart list, then experience, then addresses. The progress shown here is
     * hidden by the getMyExepence callbacks, by a rejected selection code or by a failed cart list
     * request. Other failures before that step leave it showing.
     */
    public void getAllTempOrderList() {
        view.showProgress();
        // TextUtils.isEmpty is true for both null and "", so either value skips the selection
        // step.
        if(TextUtils.isEmpty(selectedId)){
            getAllCartList(1);
        }else{
            addSelectedIds(selectedId);
        }
    }


    /**
     * Only addressId, usedExp, voucherId and message are sent; sumPrice is read locally to pick
     * the outcome. For example, sumPrice 0.0 leads to notifySuccess and no payment screen, while
     * 25.5 passes the returned message to createOrderSussess.
     */
    public void createOrder(String addressId,int usedExp,String voucherId,String message,double sumPrice) {

        if(Constant.DEBUG)Log.d(TAG, "createOrder() called with: addressId = [" + addressId + "], usedExp = [" + usedExp + "], voucherId = [" + voucherId + "], message = [" + message + "], sumPrice = [" + sumPrice + "]");
        view.showOrderCreateProgress();
        DataResource dataResource = DataResource.INSTANCE;
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<HttpStateModels> call = ebusinessService.createOrder(addressId,usedExp,voucherId,message);
        call.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if(Constant.DEBUG)Log.d(TAG, "onResponse: createOrder"+response.raw().message());
                if(response!=null&&response.isSuccessful()){
                    if(Constant.DEBUG)Log.d(TAG, "onResponse: createOrder"+response.body());
                    HttpStateModels httpStateModel = response.body();
                    // The code is compared as the string "200", so an HTTP 2xx reply can still be
                    // reported as an error.
                    if(!httpStateModel.code.equals("200")){
                        view.showCreateOrderError("服务器提交了一个错误");
                    }else{
                        // On success the message field carries the order identifier that is handed
                        // to the view.
                        String orderId = httpStateModel.message;
                        // The comparison is exact, so only an amount equal to 0.0 skips payment.
                        if(sumPrice==0.0){
                            notifySuccess();
                        }else{
                            view.createOrderSussess(httpStateModel.message);
                        }
                    }
                }else{
                    view.showCreateOrderError("服务器提交了一个错误");
                }
                // Runs after both branches so that the order-creation progress is hidden whatever
                // the body said.
                view.hiddenrderCreateProgress();
            }
            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                if(Constant.DEBUG)Log.d(TAG, "onFailure onResponse: createOrder"+t.getMessage());
                view.showCreateOrderError("服务器提交了一个错误");
                view.hiddenrderCreateProgress();
            }
        });
    }

    public void notifySuccess() {
        view.notifyServerUpdateOrder("支付成功");
    }

    /**
     * Third step of the chain. On success it shows the experience info and then starts
     * getAllAdaress.
     */
    public void getMyExepence() {
        DataResource dataResource = DataResource.INSTANCE;
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<ExpencesInfo> call = ebusinessService.getExperiences();
        call.enqueue(new Callback<ExpencesInfo>() {
            @Override
            public void onResponse(Call<ExpencesInfo> call, Response<ExpencesInfo> response) {
                if(Constant.DEBUG)Log.d(TAG, "onResponse: getMyExepence"+response.raw().message());
                if(response!=null&&response.isSuccessful()){
                    if(Constant.DEBUG)Log.d(TAG, "onResponse: getMyExepence"+response.body());
                    ExpencesInfo info  = response.body();
                    view.showExperenceSeccuess(info);
                    getAllAdaress();
                }else{
                    view.showExperenceError("服务器提交了一个错误");
                }
                // Hides the main progress on success and on an HTTP error alike. The address
                // request started above is still pending at this point.
                view.hiddenProgress();
            }

            @Override
            public void onFailure(Call<ExpencesInfo> call, Throwable t) {
                t.printStackTrace();
                view.showExperenceError("服务器提交了一个错误");
                if(Constant.DEBUG)Log.d(TAG, "onFailure: getMyExepence"+t.getMessage());
                view.hiddenProgress();
            }
        });//end  user experence
    }

    /**
     * Sends the ids string unchanged to the cart-selection endpoint. On a "200" code it starts
     * getAllCartList(1).
     */
    public void addSelectedIds(String ids) {
        DataResource dataResource = DataResource.INSTANCE;
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<HttpStateModel> call = ebusinessService.cartSelects(ids);
        call.enqueue(new Callback<HttpStateModel>() {
            @Override
            public void onResponse(Call<HttpStateModel> call, Response<HttpStateModel> response) {
                try{
                    if(response!=null&&response.isSuccessful()){
                        HttpStateModel httpStateModel = response.body();
                        if(Constant.DEBUG)Log.d(TAG, "onResponse: addSelectedIds"+httpStateModel);
                        // Any code other than "200" reports an error, hides the progress and stops
                        // the chain. A null body or code throws and is reported through the catch below.
                        if(httpStateModel.code.equals("200")){
                            view.showAddSelectedSussess("操作成功");
                            getAllCartList(1);
                        }else{
                            view.showAddSelectedError("服务器提交了一个错误");
                            view.hiddenProgress();
                        }
                    }else{
                        // An HTTP error here only reports a message; it leaves the progress
                        // showing and stops the chain.
                        view.showAddSelectedError("服务器提交了一个错误");
                        if(Constant.DEBUG)Log.d(TAG, "cartSelects onResponse: 服务器提交了一个错误");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    view.showAddSelectedError("服务器提交了一个错误");
                }
            }

            @Override
            public void onFailure(Call<HttpStateModel> call, Throwable t) {
                t.printStackTrace();
                // A transport failure goes through the view's general showError, not
                // showAddSelectedError.
                view.showError("数据解析失败");
                if(Constant.DEBUG)Log.d(TAG, " cartSelects onFailure: 服务器提交了一个错误"+ t.getMessage());
            }
        });

    }

    /**
     * The type value is passed through unchanged to getCartList. On success the list is shown and
     * getMyExepence continues the chain.
     */
    public void getAllCartList(int type) {
        DataResource dataResource = DataResource.INSTANCE;
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<ECartReponse> call = ebusinessService.getCartList(type);
        call.enqueue(new Callback<ECartReponse>() {
            @Override
            public void onResponse(Call<ECartReponse> call, Response<ECartReponse> response) {
                try{
                    if(response!=null&&response.isSuccessful()){
                        if(Constant.DEBUG)Log.d(TAG, "onResponse: getAllCartList"+response.body());
                        view.showTempOrderList(response.body());
                        getMyExepence();
                    }else{
                        // A non-2xx reply reports an error but leaves the main progress visible;
                        // only onFailure below hides it.
                        view.showTempOrderListError("服务器提交了一个错误");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ECartReponse> call, Throwable t) {
                t.printStackTrace();
                view.showTempOrderListError("数据解析失败");
                view.hiddenProgress();
            }
        });
    }

    /**
     * Posts str to the express-amount endpoint with AbHttpUtil instead of Retrofit. The base URL
     * ends in "?" and no query pairs are appended here.
     */
    public void getExpressAmount(String str ) {
        String url = Constant.SERVER_ADDRESS+"mall/order/expressAmount.do?";

        AbRequestParams param = new AbRequestParams();
        // The session cookie stored in FLApplication.dbsp is forwarded as a Cookie header only
        // when one exists.
        String sid = FLApplication.dbsp.getString("cookie");
        if (sid != null)
            param.putHeader("Cookie", sid);
        // The helper is obtained with the view's context, so the view must be able to supply one
        // when this runs.
        AbHttpUtil mApiHttpUtil = AbHttpUtil.getInstance(view.getContext());
        mApiHttpUtil.post(url,param, str, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                super.onStart();
                // The main progress is shown when the request starts; none of these callbacks
                // hides it.
                view.showProgress();
            }

            @Override
            public void onSuccess(int statusCode, final String contents) {
                super.onSuccess(statusCode, contents);
                // The raw response text goes to the view unparsed. Any exception thrown while the
                // view handles it is reported as an express-amount error.
                try{
                    if(Constant.DEBUG)Log.d(TAG, "onResponse: getExpressAmount"+contents);
                    view.showexpressAmount(contents);
                    view.showSuccess();
                }catch(Exception e){
                    e.printStackTrace();
                    Log.d(TAG, "  onResponse: 服务器提交了一个错误"+contents);
                    view.showExpressAmountError("服务器提交了一个错误");
                }
            }
            @Override
            public void onFailure(int statusCode,  String contents,
                                  Throwable error) {
                if(Constant.DEBUG)Log.d(TAG, "onFailure: getExpressAmount"+statusCode+"-"+contents);
                view.showExpressAmountError("服务器提交了一个错误");
                Log.d(TAG, "onFailure onResponse: 服务器提交了一个错误"+contents);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Requests signed payment data for orderNo and shows the order-info progress for the duration
     * of the call.
     */
    public void pay(String orderNo) {
        view.showOrderInfoProgress();
        DataResource dataResource = DataResource.INSTANCE;
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<SignOrderResponse> call = ebusinessService.pay(orderNo);
        call.enqueue(new Callback<SignOrderResponse>() {
            @Override
            public void onResponse(Call<SignOrderResponse> call, Response<SignOrderResponse> response) {
                try{
                    if(response!=null&&response.isSuccessful()){
                        SignOrderResponse httpStateModel = response.body();
                        // Putting the constant first means a null code yields "支付失败" instead of an
                        // exception. A null body or message still throws and is caught below.
                        if("200".equals(httpStateModel.code)){
                            if(Constant.DEBUG)Log.d(TAG, "onResponse: body.message.sign" + httpStateModel.message.sign);
                            view.showOrderInfoSeccuess(httpStateModel.message.sign);
                        }else{
                            view.showErrorOrderInfo("支付失败");
                        }
                    }
                    // Reached after both code branches and also for a non-2xx reply, which hides
                    // the progress without showing any message.
                    view.hiddenOrderInfoprogress();
                }catch(Exception e){
                    e.printStackTrace();
                    // The catch hides the progress too, so every outcome of this call ends with
                    // the indicator hidden.
                    view.showErrorOrderInfo("支付失败");
                    view.hiddenOrderInfoprogress();
                }
            }
            @Override
            public void onFailure(Call<SignOrderResponse> call, Throwable t) {
                t.printStackTrace();
                view.showErrorOrderInfo("支付失败");
                view.hiddenOrderInfoprogress();
            }
        });
    }
}
