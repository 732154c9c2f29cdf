package com.fenvofen.transcript;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家长绑定的孩子（bind/getAllBindDtos.do）。
 */
public class ChildBean implements Parcelable {
    private String userId;
    private String nickName;
    private String avator;

    protected ChildBean(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        avator = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(avator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
        @Override
        public ChildBean createFromParcel(Parcel in) {
            return new ChildBean(in);
        }

        @Override
        public ChildBean[] newArray(int size) {
            return new ChildBean[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvator() {
        return avator;
    }
}
