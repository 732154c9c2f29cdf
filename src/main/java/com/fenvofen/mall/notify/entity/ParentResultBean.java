package com.fenvofen.mall.notify.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a parent adding a child to a class; type picks the final step (1..7).
 */
public class ParentResultBean implements Parcelable {
    private int type;
    private String childName;
    private String communityName;
    private String reason;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ParentResultBean() {
    }

    protected ParentResultBean(Parcel in) {
        type = in.readInt();
        childName = in.readString();
        communityName = in.readString();
        reason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(childName);
        dest.writeString(communityName);
        dest.writeString(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParentResultBean> CREATOR = new Creator<ParentResultBean>() {
        @Override
        public ParentResultBean createFromParcel(Parcel in) {
            return new ParentResultBean(in);
        }

        @Override
        public ParentResultBean[] newArray(int size) {
            return new ParentResultBean[size];
        }
    };
}
