package com.fenvofen.mall.developmentclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选课页的班级（extendedcourse/getThreeCommunityList.do）：teacher 为本班老师，bind 已绑定孩子，mate 已匹配。
 */
public class ClassBean implements Parcelable {
    private String id;
    private String communityName;
    private boolean teacher;
    private boolean bind;
    private boolean mate;

    public ClassBean() {
    }

    protected ClassBean(Parcel in) {
        id = in.readString();
        communityName = in.readString();
        teacher = in.readByte() != 0;
        bind = in.readByte() != 0;
        mate = in.readByte() != 0;
    }

    public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
        @Override
        public ClassBean createFromParcel(Parcel in) {
            return new ClassBean(in);
        }

        @Override
        public ClassBean[] newArray(int size) {
            return new ClassBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCommunityName() {
        return communityName;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public boolean isBind() {
        return bind;
    }

    public boolean isMate() {
        return mate;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(communityName);
        dest.writeByte((byte) (teacher ? 1 : 0));
        dest.writeByte((byte) (bind ? 1 : 0));
        dest.writeByte((byte) (mate ? 1 : 0));
    }
}
