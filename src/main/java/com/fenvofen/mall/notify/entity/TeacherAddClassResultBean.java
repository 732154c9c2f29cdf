package com.fenvofen.mall.notify.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherAddClassResultBean implements Parcelable {
    private String applyCommunity;
    private String applyPerson;
    private String applyReason;

    public String getApplyCommunity() {
        return applyCommunity;
    }

    public void setApplyCommunity(String applyCommunity) {
        this.applyCommunity = applyCommunity;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public void setApplyPerson(String applyPerson) {
        this.applyPerson = applyPerson;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public TeacherAddClassResultBean() {
    }

    protected TeacherAddClassResultBean(Parcel in) {
        applyCommunity = in.readString();
        applyPerson = in.readString();
        applyReason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applyCommunity);
        dest.writeString(applyPerson);
        dest.writeString(applyReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeacherAddClassResultBean> CREATOR = new Creator<TeacherAddClassResultBean>() {
        @Override
        public TeacherAddClassResultBean createFromParcel(Parcel in) {
            return new TeacherAddClassResultBean(in);
        }

        @Override
        public TeacherAddClassResultBean[] newArray(int size) {
            return new TeacherAddClassResultBean[size];
        }
    };
}
