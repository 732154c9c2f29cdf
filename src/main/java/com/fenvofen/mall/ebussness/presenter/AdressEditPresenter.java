/*
 * Loads, marks as default and deletes the user's saved addresses on behalf of an AdressEditView.
 * Each method gets EbusinessService from the DataResource singleton, shows its own progress
 * indicator and enqueues a Retrofit call whose result comes back in onResponse or onFailure. For
 * setting the default and deleting, any HTTP 2xx reply counts as success and the HttpStateModels
 * body is only logged in debug builds, never inspected. An exception thrown inside onResponse is
 * printed and swallowed, so the view then gets neither a success nor an error call.
 */
package com.fenvofen.mall.ebussness.presenter;

import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.ui.iview.AdressEditView;
import com.fenvofen.mall.model.HttpStateModels;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdressEditPresenter implements IPresenter{
    private static final String TAG = "AdressEditPresenter";
    private AdressEditView view;
    private AdressEditPresenter(AdressEditView view){
        this.view = view;
    }

    /**
     * Only way to create the presenter, because the constructor is private.
     */
    public static AdressEditPresenter newInstance(AdressEditView v){
         return new AdressEditPresenter(v);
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

    /**
     * The body is passed on unchecked, so a null body reaches showAdresses as null; only non-2xx
     * replies and network failures produce showError.
     */
    public void getAllAdaress(){
        DataResource source = DataResource.INSTANCE;
        EbusinessService service = source.createService(EbusinessService.class);
        Call<List<AdressEntity>> orderAdressList = service.getOrderAdressList();
        view.showProgress();
        orderAdressList.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                try {
                    if (response!=null&&response.isSuccessful()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: getAllAdaress" + response.body());
                        }
                        view.showAdresses(response.body());
                    }else{
                        view.showError("服务器提交了一个错误");
                    }
                }catch (Exception e){
                    // Exceptions from showAdresses or showError end here and are only printed; the
                    // view is not told.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                t.printStackTrace();
                view.showError("服务器提交了一个错误");
            }
        });
    }

    /**
     * The address is identified by its id alone, and nothing here reloads the address list after
     * success.
     */
    public void setDefaultAdress(String id){
        DataResource source = DataResource.INSTANCE;
        EbusinessService service = source.createService(EbusinessService.class);
        Call<HttpStateModels> postOrderAdressList = service.setDefaultAdress(id);
        view.showSetDefultProgress();
        postOrderAdressList.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Hidden before branching so the indicator closes on both the success and the
                // error path of a delivered response.
                view.hiddenSetDefultProgress();
                try {
                    if (response!=null&&response.isSuccessful()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: setDefaultAdress" + response.body());
                        }
                        view.showSetDefultSucess();
                    }else{
                        view.showSetDefultError("服务器提交了一个错误");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                t.printStackTrace();
                view.hiddenSetDefultProgress();
                view.showSetDefultError("服务器提交了一个错误");
            }
        });
    }

    /**
     * Same flow as setDefaultAdress, but with deleteAdress and the view's delete progress and
     * result methods.
     */
    public void setDeleteAdress(String id){
        DataResource source = DataResource.INSTANCE;
        EbusinessService service = source.createService(EbusinessService.class);
        Call<HttpStateModels> postOrderAdressList = service.deleteAdress(id);
        view.showDeleteProgress();
        postOrderAdressList.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                view.hiddenDeleteProgress();
                try {
                    if (response!=null&&response.isSuccessful()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: setDefaultAdress" + response.body());
                        }
                        view.showDelelteSucess();
                    }else{
                        view.showDeleteError("服务器提交了一个错误");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // Network failures hide the indicator too, so every outcome of the call closes it.
                t.printStackTrace();
                view.hiddenDeleteProgress();
                view.showDeleteError("服务器提交了一个错误");
            }
        });
    }
}
