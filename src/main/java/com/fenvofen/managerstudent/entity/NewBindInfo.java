package com.fenvofen.managerstudent.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bound child and whether this parent controls its phone; handed between screens as a Parcelable.
 */
public class NewBindInfo implements Parcelable {
    private String nickName;
    private String userId;
    private int isControl;

    protected NewBindInfo(Parcel in) {
        nickName = in.readString();
        userId = in.readString();
        isControl = in.readInt();
    }

    public static final Creator<NewBindInfo> CREATOR = new Creator<NewBindInfo>() {
        @Override
        public NewBindInfo createFromParcel(Parcel in) {
            return new NewBindInfo(in);
        }

        @Override
        public NewBindInfo[] newArray(int size) {
            return new NewBindInfo[size];
        }
    };

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsControl() {
        return isControl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(userId);
        dest.writeInt(isControl);
    }
}
