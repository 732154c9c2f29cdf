package com.fenvofen.mall.vote.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvofen.bean.Picker;

/**
 * 投票发送到的班级（选择班级页），checked（Picker）为是否选中。
 */
public class VoteClass extends Picker implements Parcelable {
    private String id;
    private String name;

    protected VoteClass(Parcel in) {
        id = in.readString();
        name = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<VoteClass> CREATOR = new Creator<VoteClass>() {
        @Override
        public VoteClass createFromParcel(Parcel in) {
            return new VoteClass(in);
        }

        @Override
        public VoteClass[] newArray(int size) {
            return new VoteClass[size];
        }
    };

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
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
