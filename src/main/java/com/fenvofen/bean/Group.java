package com.fenvofen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 班级社群：id 为社群 id，groupId 为其聊天群 id，searchId 为展示给用户的搜索号。
 */
public class Group implements Serializable, Parcelable {
    private String id;
    private String name;
    private String groupId;
    private String searchId;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSearchId() {
        return searchId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public Group() {
    }

    protected Group(Parcel in) {
        id = in.readString();
        name = in.readString();
        groupId = in.readString();
        searchId = in.readString();
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(groupId);
        dest.writeString(searchId);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
