package com.fenvofen.jxm_home.bean;

/**
 * One entry of the homepage app grid (AppsGridHomepageAdapter).
 */
public class AppsData {

    private int iconRes;
    private String name;
    private String desc;
    private boolean redDot;

    public AppsData(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }
}
