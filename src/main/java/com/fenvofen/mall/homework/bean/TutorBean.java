/*
 * Carries a community and tutor pair (ids and names) between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the four strings in one fixed order, and Parcel
 * uses CREATOR to rebuild instances.
 */
package com.fenvofen.mall.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorBean implements Parcelable {
    /**
     * Fields start as "" when built with the no-argument constructor; a null passed to a setter is
     * kept and written to the parcel as null.
     */
    private String communityId = "";
    private String communityName = "";
    private String tutorId = "";
    private String tutorName = "";

    /**
     * Reads in exactly the order writeToParcel writes; swapping two lines would silently exchange
     * values.
     */
    protected TutorBean(Parcel in) {
        communityId = in.readString();
        communityName = in.readString();
        tutorId = in.readString();
        tutorName = in.readString();
    }

    public static final Creator<TutorBean> CREATOR = new Creator<TutorBean>() {
        @Override
        public TutorBean createFromParcel(Parcel in) {
            return new TutorBean(in);
        }

        @Override
        public TutorBean[] newArray(int size) {
            return new TutorBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(communityId);
        parcel.writeString(communityName);
        parcel.writeString(tutorId);
        parcel.writeString(tutorName);
    }

    public TutorBean() {
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getTutorId() {
        return tutorId;
    }

    public void setTutorId(String tutorId) {
        this.tutorId = tutorId;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }
}
