package com.fenvofen.phonemall.bean;

/**
 * 商城列表里的一部手机；style 是用“、”隔开的颜色款式。
 */
public class GoodsInfo {
    private String id;
    private String name;
    private String avatar;
    private double money;
    private String label;
    private String style;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getMoney() {
        return money;
    }

    public String getLabel() {
        return label;
    }

    public String getStyle() {
        return style;
    }
}
