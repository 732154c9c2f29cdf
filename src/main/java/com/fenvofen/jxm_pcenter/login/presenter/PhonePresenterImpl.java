/*
 * Forwards the phone check, captcha and SMS requests to PhoneModelImpl and registers itself as the
 * listener for each one. Replies arrive asynchronously and are relayed to the PhoneView. Once
 * onDestroy has cleared the view, every callback first checks for null and drops its result.
 */
package com.fenvofen.jxm_pcenter.login.presenter;

import android.graphics.drawable.Drawable;

import com.fenvofen.jxm_pcenter.login.model.PhoneModel;
import com.fenvofen.jxm_pcenter.login.model.PhoneModelImpl;
import com.fenvofen.jxm_pcenter.login.view.OnPhoneCodeListener;
import com.fenvofen.jxm_pcenter.login.view.OnPicCodeListener;
import com.fenvofen.jxm_pcenter.login.view.PhoneView;

public class PhonePresenterImpl implements PhonePresenter, OnPicCodeListener,OnPhoneCodeListener {
    private PhoneView mainView;
    private PhoneModel mModel;

    public PhonePresenterImpl(PhoneView view) {
        this.mainView = view;
        mModel = new PhoneModelImpl();
    }

    @Override
    public void checkMobile(String phone) {
        mModel.vertifyOldUser(phone,this);
    }

    @Override
    public void getPicCode() {
        mModel.getPicCode(this);
    }

    @Override
    public void getPhoneCode(byte[] phone) {
        mModel.getPhoneCode(phone,this);
    }

    @Override
    public void onDestroy() {
        // Call this when the screen goes away, so replies that arrive later are not delivered to
        // it.
        mainView = null;
    }

    @Override
    public void onError(String err) {
        if (mainView != null) mainView.showError(err);
    }

    @Override
    public void onPhoneUsed(Boolean isUsed,String phone) {
            // The phone number supplied by the model is not passed on to the view.
            if (mainView != null) mainView.onPhoneUsed(isUsed);
    }

    @Override
    public void onSuccess(String cacheKeyId) {
        // The view receives the cacheKeyId from the SMS response.
        if (mainView != null) mainView.onPhoneCodeSend(cacheKeyId);
    }

    @Override
    public void onPicCodeSuccess(Drawable drawable) {
        if (mainView != null) mainView.showPicCode(drawable);
    }

}
