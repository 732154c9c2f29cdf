/*
 * Sends new and edited shipping addresses to the server and reports each outcome to an
 * AddressAddorUpdateView. Each method builds the EbusinessService from the DataResource singleton,
 * shows a progress indicator, then enqueues the Retrofit call; the answer arrives later in
 * onResponse or onFailure, which Retrofit delivers on the Android main thread, so the view calls
 * there run on the UI thread. Success means an HTTP 2xx reply whose address list has at least one
 * entry, and only the first entry is passed on. The lifecycle methods do nothing, so the view
 * reference stays set and still receives responses that arrive after onDestroy.
 */
package com.fenvofen.mall.ebussness.presenter;

import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.model.entity.UpdateAdress;
import com.fenvofen.mall.ebussness.ui.iview.AddressAddorUpdateView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdressCreatePresenter implements IPresenter {
    private static final String TAG = "AdressCreatePresenter";
    private AddressAddorUpdateView view;

    private AdressCreatePresenter(AddressAddorUpdateView view) {
        this.view = view;
    }

    /**
     * Only way to build the presenter, since the constructor is private; the view given here is
     * used by every later callback.
     */
    public static AdressCreatePresenter newInstance(AddressAddorUpdateView v) {
        return new AdressCreatePresenter(v);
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
     * Sends the name, address, phone and the three region fields of the entity; its id is not
     * sent.
     */
    public void postOneAdress(AdressEntity addressEntity) {
        DataResource source = DataResource.INSTANCE;
        EbusinessService service = source.createService(EbusinessService.class);
        Call<List<AdressEntity>> postOrderAdressList = service.postOrderAdress(addressEntity.userName, addressEntity.address, addressEntity.telephone,addressEntity.province, addressEntity.city, addressEntity.district);
        view.showaddProgress();
        postOrderAdressList.enqueue(new Callback<List<AdressEntity>>() {
            @Override
            public void onResponse(Call<List<AdressEntity>> call, Response<List<AdressEntity>> response) {
                // A null body throws at size() and lands in the catch, which hides the progress and
                // reports an error to the view.
                try {
                    // A non-2xx status, such as a 404, takes the else branch and reports the same
                    // generic error string as an empty list.
                    if (response != null && response.isSuccessful()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: postOneAdress" + response.body());
                        }
                        List<AdressEntity> body = response.body();
                        // If the server returns three addresses, only body.get(0) reaches
                        // showAddSussess; an empty list is treated as a failure.
                        if (body.size() > 0) {
                            AdressEntity addressEntity = body.get(0);
                            view.showAddSussess(addressEntity);
                        } else {
                            view.showAddError("服务器提交了一个错误");
                        }
                    } else {
                        view.showAddError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.hiddenAddProgress();
                    view.showAddError("服务器提交了一个错误");
                }
            }

            @Override
            public void onFailure(Call<List<AdressEntity>> call, Throwable t) {
                // Network errors and failures to convert the body arrive here instead of in
                // onResponse.
                t.printStackTrace();
                view.hiddenAddProgress();
                view.showAddError("服务器提交了一个错误");
            }
        });
    }

    /**
     * Sends the entity's id ahead of the same fields postOneAdress sends, and expects an
     * UpdateAdress whose list holds the stored result.
     */
    public void updateOneAdress(AdressEntity addressEntity) {
        DataResource source = DataResource.INSTANCE;
        EbusinessService service = source.createService(EbusinessService.class);
        Call<UpdateAdress> postOrderAdressList = service.updateAdress(addressEntity.id,addressEntity.userName, addressEntity.address, addressEntity.telephone, addressEntity.province,addressEntity.city, addressEntity.district);

        view.showUpdateProgress();
        postOrderAdressList.enqueue(new Callback<UpdateAdress>() {
            @Override
            public void onResponse(Call<UpdateAdress> call, Response<UpdateAdress> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: postOneAdress" + response.body());
                        }
                        UpdateAdress updateAdress = response.body();
                        // A null body or null list throws here and is reported as an error by the catch.
                        List<AdressEntity> list = updateAdress.list;
                        // An empty list means no updated address came back and is shown as an
                        // update error.
                        if (list.size() > 0) {
                            AdressEntity addressEntity = list.get(0);
                            view.showUpdateSussess(addressEntity);
                        } else {
                            view.showUpdateError("服务器提交了一个错误");
                        }
                    } else {
                        view.showUpdateError("服务器提交了一个错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.hiddenAddProgress();
                    view.showUpdateError("服务器提交了一个错误");
                }
            }

            @Override
            public void onFailure(Call<UpdateAdress> call, Throwable t) {
                t.printStackTrace();
                view.hiddenAddProgress();
                view.showUpdateError("服务器提交了一个错误");
            }
        });
    }
}
