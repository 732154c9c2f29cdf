package com.fenvofen.phonemall.bean;

/**
 * 一条售后申请（serviceVersion 1 退货，2 维修，3 换货；state 2 已寄回）。
 */
public class ExchangeDto {
    private String id;
    private String mobileVersion;
    private int serviceVersion;
    private String problem;
    private String aliPayNum;
    private String name;
    private String schoole;
    private String classRoom;
    private String contactNum;
    private String address;
    private int state;
    private String stateStr;
    private String orderTimeStr;

    public String getId() {
        return id;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public int getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(int serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setAliPayNum(String aliPayNum) {
        this.aliPayNum = aliPayNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoole(String schoole) {
        this.schoole = schoole;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getOrderTimeStr() {
        return orderTimeStr;
    }
}
