/*
 * Receives one of three payment outcomes, success, pending confirmation or anything else, each
 * with the raw result text and status code.
 */
package com.fenvofen.mall.ebussness.model.entity.pay;

public interface PayCallback {
  void onSuccess(String resultInfo, String resultStatus);

  void onWaitting(String resultInfo, String resultStatus);

  void onCancle(String resultInfo, String resultStatus);
}
