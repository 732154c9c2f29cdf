package com.fenvofen.mall.notify.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolBean implements Parcelable {
    private String id;
    private String name;
    private String searchId;
    private String teacherName;
    private boolean newSchool;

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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isNewSchool() {
        return newSchool;
    }

    public void setNewSchool(boolean newSchool) {
        this.newSchool = newSchool;
    }

    public SchoolBean() {
    }

    protected SchoolBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        searchId = in.readString();
        teacherName = in.readString();
        newSchool = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(searchId);
        dest.writeString(teacherName);
        dest.writeByte((byte) (newSchool ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolBean> CREATOR = new Creator<SchoolBean>() {
        @Override
        public SchoolBean createFromParcel(Parcel in) {
            return new SchoolBean(in);
        }

        @Override
        public SchoolBean[] newArray(int size) {
            return new SchoolBean[size];
        }
    };
}
