/*
 * Wraps another PayResource and forwards pay to it unchanged; the private constructor leaves
 * newInstance as the only way to build one.
 */
package com.fenvofen.mall.ebussness.model.entity.pay;

public class PayResourceProxy implements PayResource {

  private PayResourceProxy(PayResource payClient) {
    this.payClient = payClient;
  }

  PayResource payClient;

  public static PayResourceProxy newInstance(PayResource real) {
    return new PayResourceProxy(real);
  }

  /**
   * A null wrapped client is not rejected at construction and only fails here with a
   * NullPointerException.
   */
  @Override public void pay(PayCallback callback) {
    payClient.pay(callback);
  }
}
