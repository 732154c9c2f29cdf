package com.fenvofen.liveclass.bean;



/**
 * 充值的支付宝订单串。
 */
public class PayBean {
    private String order;

    public String getOrder() {
        return order;
    }
}
