package com.fenvofen.mall.developmentclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程报名名单中的一人。
 */
public class UserListBean implements Parcelable {
    private String userName;
    private String avator;

    public UserListBean() {
    }

    protected UserListBean(Parcel in) {
        userName = in.readString();
        avator = in.readString();
    }

    public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
        @Override
        public UserListBean createFromParcel(Parcel in) {
            return new UserListBean(in);
        }

        @Override
        public UserListBean[] newArray(int size) {
            return new UserListBean[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public String getAvator() {
        return avator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(avator);
    }
}
