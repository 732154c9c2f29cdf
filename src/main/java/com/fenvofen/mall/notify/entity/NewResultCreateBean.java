package com.fenvofen.mall.notify.entity;

public class NewResultCreateBean {
    private int status;
    private String applyPerson;
    private String applyTargrt;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public void setApplyPerson(String applyPerson) {
        this.applyPerson = applyPerson;
    }

    public String getApplyTargrt() {
        return applyTargrt;
    }

    public void setApplyTargrt(String applyTargrt) {
        this.applyTargrt = applyTargrt;
    }

}
