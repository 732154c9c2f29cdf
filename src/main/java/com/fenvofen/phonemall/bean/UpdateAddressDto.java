package com.fenvofen.phonemall.bean;

/**
 * 保存收货地址时提交的内容（address/saveMonetaryAddr.do）。
 */
public class UpdateAddressDto {
    private String id;
    private String name;
    private String telphone;
    private String area;
    private String detail;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
