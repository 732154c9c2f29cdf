/*
 * Holds a title, icon fields and type ints as public fields, with only the view type kept behind a
 * setter and getter.
 */
package com.fenvofen.mall.model;

public class ApplicationsData {
    public String title;
    public String icon_url;
    public String icon_name;
    public int icon_res;
    public int appType;
    private int mViewType;

    public void setViewType(int mViewType) {
        this.mViewType = mViewType;
    }

    public int getViewType() {

        return mViewType;
    }

}
