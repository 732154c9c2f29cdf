/*
 * Model contract for the phone steps of sign-up: checking whether a number is registered, fetching
 * the picture captcha and requesting an SMS code.
 */
package com.fenvofen.jxm_pcenter.login.model;

import com.fenvofen.jxm_pcenter.login.view.OnPhoneCodeListener;
import com.fenvofen.jxm_pcenter.login.view.OnPicCodeListener;

public interface PhoneModel {
    void vertifyOldUser(String phone, OnPhoneCodeListener listener);

    void getPicCode(OnPicCodeListener listener);

    void getPhoneCode(byte[] phone, OnPhoneCodeListener listener);

}
