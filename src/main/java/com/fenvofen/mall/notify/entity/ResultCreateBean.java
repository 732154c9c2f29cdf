package com.fenvofen.mall.notify.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class just created.
 */
public class ResultCreateBean implements Parcelable {
    private String id;
    private String name;
    private String searchId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public ResultCreateBean() {
    }

    protected ResultCreateBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        searchId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(searchId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultCreateBean> CREATOR = new Creator<ResultCreateBean>() {
        @Override
        public ResultCreateBean createFromParcel(Parcel in) {
            return new ResultCreateBean(in);
        }

        @Override
        public ResultCreateBean[] newArray(int size) {
            return new ResultCreateBean[size];
        }
    };
}
