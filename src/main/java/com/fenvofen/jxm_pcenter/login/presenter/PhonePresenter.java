/*
 * Presenter contract for the phone screen. onDestroy detaches the view.
 */
package com.fenvofen.jxm_pcenter.login.presenter;

public interface PhonePresenter {
    void checkMobile(String phone);

    void getPicCode();

    void getPhoneCode(byte[] phone);

    void onDestroy();
}
