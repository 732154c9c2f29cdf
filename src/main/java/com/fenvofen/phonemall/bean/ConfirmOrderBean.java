package com.fenvofen.phonemall.bean;

/**
 * 一个手机订单：下单、确认订单时提交（orders/saveOrder.do），订单详情返回（payMethod 0 微信，1 支付宝）。
 */
public class ConfirmOrderBean {
    private String orderId;
    private String goodId;
    private int goodNum;
    private String style;
    private String addressId;
    private String payMethod;
    private double money;
    private MonetaryAddrDtoBean monetaryAddrDto;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public double getMoney() {
        return money;
    }

    public MonetaryAddrDtoBean getMonetaryAddrDto() {
        return monetaryAddrDto;
    }

    /**
     * 订单的收货地址。
     */
    public static class MonetaryAddrDtoBean {
        private String id;
        private String name;
        private String telphone;
        private String area;
        private String detail;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getArea() {
            return area;
        }

        public String getDetail() {
            return detail;
        }
    }
}
