/*
 * Carries the order string that AliPayClient hands unchanged to PayTask.pay.
 */
package com.fenvofen.mall.ebussness.model.entity.pay;

public class AlipayPayParams {

  public AlipayPayParams(String orderinfo) {
    this.orderinfo = orderinfo;
  }

  public String orderinfo;
}
