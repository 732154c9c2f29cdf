package com.fenvofen.phonemall.bean;

/**
 * 一个可售后的机型和它的维修价目图。
 */
public class ExchangeDataBean {
    private String model;
    private String costPicUrl;

    public String getModel() {
        return model;
    }

    public String getCostPicUrl() {
        return costPicUrl;
    }
}
