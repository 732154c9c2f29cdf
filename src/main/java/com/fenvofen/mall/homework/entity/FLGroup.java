package com.fenvofen.mall.homework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvofen.bean.Picker;

/**
 * 接收作业的班级；checked 为选择页的勾选状态。
 */
public class FLGroup extends Picker<FLGroup> implements Parcelable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte(checked ? (byte) 1 : 0);
    }

    protected FLGroup(Parcel in) {
        id = in.readString();
        name = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<FLGroup> CREATOR = new Creator<FLGroup>() {
        @Override
        public FLGroup createFromParcel(Parcel in) {
            return new FLGroup(in);
        }

        @Override
        public FLGroup[] newArray(int size) {
            return new FLGroup[size];
        }
    };
}
