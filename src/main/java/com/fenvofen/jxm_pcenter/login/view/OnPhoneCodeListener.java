/*
 * Receives the results of the phone existence check and the SMS code request. onError serves both.
 */
package com.fenvofen.jxm_pcenter.login.view;

public interface OnPhoneCodeListener {
    void onError(String err);
    void onPhoneUsed(Boolean isUsed,String phone);
    void onSuccess(String cacheKeyId);
}
