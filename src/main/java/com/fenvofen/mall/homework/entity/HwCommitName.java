package com.fenvofen.mall.homework.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家长在班级里的一个小孩：isLoad 是否已交本次作业，isTrue 为 0 时是家长自己添加的名字（可编辑）。
 */
public class HwCommitName implements Parcelable {
    private String userId;
    private String userName;
    private String imgUrl;
    private int isLoad;
    private int isTrue;
    private boolean choose;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsLoad() {
        return isLoad;
    }

    public int getIsTrue() {
        return isTrue;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(imgUrl);
        dest.writeInt(isLoad);
        dest.writeInt(isTrue);
        dest.writeByte(choose ? (byte) 1 : 0);
    }

    protected HwCommitName(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        imgUrl = in.readString();
        isLoad = in.readInt();
        isTrue = in.readInt();
        choose = in.readByte() != 0;
    }

    public static final Creator<HwCommitName> CREATOR = new Creator<HwCommitName>() {
        @Override
        public HwCommitName createFromParcel(Parcel in) {
            return new HwCommitName(in);
        }

        @Override
        public HwCommitName[] newArray(int size) {
            return new HwCommitName[size];
        }
    };
}
