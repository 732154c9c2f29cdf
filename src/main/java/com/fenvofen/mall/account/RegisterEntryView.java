/*
 * Defines the callbacks a registration view offers: error and taken-name messages, phone and
 * user-name check results, verify-image display, moving to the next page, progress hiding, the
 * relate flag and the password.
 */
package com.fenvofen.mall.account;

import android.graphics.Bitmap;

import com.fenvofen.jxm_pcenter.AnchViews;

public interface RegisterEntryView extends AnchViews {
  void showErrorUserName(String s);
  void showErrorImageCode(String s);
  void showErrorPwd(String s);
  void showErrorPhoneNumber(String s);
  void showNextPage(RegisterActivity.RegisterEntry entry);
  void showPhoneExist(String s);
  void showUseNameExist(String s);
  void showSuccessPhoneNotExist();
  void showSuccessUsernameNotExist();
  void showVerifyBitmap(Bitmap bitmap);
  void showVerifyBitmapError();

  boolean getIsNeedRelate();
  String  getUserPassword();
  void hideProgress();
}
