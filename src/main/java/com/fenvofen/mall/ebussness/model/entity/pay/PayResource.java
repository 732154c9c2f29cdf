/*
 * Single-method abstraction for starting a payment whose result arrives later through the given
 * PayCallback.
 */
package com.fenvofen.mall.ebussness.model.entity.pay;

public interface PayResource {

  void pay(PayCallback callback);
}
