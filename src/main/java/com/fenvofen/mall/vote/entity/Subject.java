package com.fenvofen.mall.vote.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvofen.bean.Picker;

/**
 * 学科（选择学科页），checked（Picker）为是否选中。
 */
public class Subject extends Picker implements Parcelable {
    private String id;
    private String name;

    protected Subject(Parcel in) {
        id = in.readString();
        name = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel in) {
            return new Subject(in);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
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
