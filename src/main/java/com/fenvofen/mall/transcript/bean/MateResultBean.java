package com.fenvofen.mall.transcript.bean;

public class MateResultBean {
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
