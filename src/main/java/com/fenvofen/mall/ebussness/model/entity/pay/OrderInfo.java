/*
 * Holds the fields of an Alipay order request and serialises them in toString into an
 * ampersand-joined string of key="value" pairs, ending with sign and sign_type.
 */
package com.fenvofen.mall.ebussness.model.entity.pay;

import com.fenvofen.mall.Constant;

public class OrderInfo {

  /**
   * Built once from Constant.SERVER_ADDRESS; toString writes this value, not the notify_url field.
   */
  private static final String NOTIFY_URL = Constant.SERVER_ADDRESS + "mall/order/notify.do";

  // 商户PID
  public String partner;
  // 商户收款账号
  public String seller_id;
  // 商户网站唯一订单号
  public String out_trade_no;
  // 商品名称
  public String subject;
  // 商品详情
  public String body = "测试";
  // 商品金额
  public String total_fee;
  // 服务器异步通知页面路径
  public String notify_url;
  // 服务接口名称， 固定值
  public String service = "mobile.securitypay.pay";
  // 支付类型， 固定值
  public String payment_type = "1";
  // 参数编码， 固定值
  public String _input_charset = "utf-8";
  // 设置未付款交易的超时时间
  public String it_b_pay = "30m";

  public String sign;
  public String sign_type = "RSA";

  /**
   * Values are inserted without escaping and a null field prints as the text null; body, service,
   * payment_type, _input_charset and it_b_pay are written as fixed literals, so changing those
   * fields does not change the output. For example, partner set to p1 starts the result with
   * partner="p1"&seller_id=.
   */
  @Override
  public String toString() {
    String orderInfo = "partner" + "=" + "\"" + partner + "\"";

    orderInfo += "&seller_id" + "=" + "\"" + seller_id + "\"";

    orderInfo += "&out_trade_no" + "=" + "\"" + out_trade_no + "\"";

    orderInfo += "&subject" + "=" + "\"" + subject + "\"";

    orderInfo += "&body" + "=" + "\"" + "测试" + "\"";

    orderInfo += "&total_fee" + "=" + "\"" + total_fee + "\"";

    orderInfo += "&notify_url" + "=" + "\"" + NOTIFY_URL + "\"";

    orderInfo += "&service" + "=" + "\"" + "mobile.securitypay.pay" + "\"";

    orderInfo += "&payment_type" + "=" + "\"" + "1" + "\"";

    orderInfo += "&_input_charset" + "=" + "\"" + "utf-8" + "\"";

    orderInfo += "&it_b_pay" + "=" + "\"" + "30m" + "\"";

    orderInfo += "&sign" + "=" + "\"" + sign + "\"";

    orderInfo += "&sign_type" + "=" + "\"" + sign_type + "\"";

    return orderInfo;
  }
}
