package com.fenvofen.mall.developmentclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvofen.entiry.FileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一门课程（extendedcourse/selectNewExtendedCourseList.do 等）：type 1 抢课 2 报名；status 1 报名中 2 学习中 3 已学完；stage 见课程详情；stop 1 暂停；role 1 老师 2 家长。
 */
public class LessonBean implements Parcelable {
    private String id;
    private String courseName;
    private String typeName;
    private String description;
    private String teacherName;
    private String roomName;
    private String gradeName;
    private String batch;
    private String week;
    private String lessonType;
    private String voteStartTime;
    private String voteEndTime;
    private String applyStartTime;
    private String applyEndTime;
    private int userAllNumber;
    private int classUserNumber;
    private int type;
    private int stage;
    private int status;
    private int stop;
    private int role;
    private List<FileBean> attachements = new ArrayList<>();

    public LessonBean() {
    }

    protected LessonBean(Parcel in) {
        id = in.readString();
        courseName = in.readString();
        typeName = in.readString();
        description = in.readString();
        teacherName = in.readString();
        roomName = in.readString();
        gradeName = in.readString();
        batch = in.readString();
        week = in.readString();
        lessonType = in.readString();
        voteStartTime = in.readString();
        voteEndTime = in.readString();
        applyStartTime = in.readString();
        applyEndTime = in.readString();
        userAllNumber = in.readInt();
        classUserNumber = in.readInt();
        type = in.readInt();
        stage = in.readInt();
        status = in.readInt();
        stop = in.readInt();
        role = in.readInt();
        attachements = (ArrayList<FileBean>) in.readSerializable();
    }

    public static final Creator<LessonBean> CREATOR = new Creator<LessonBean>() {
        @Override
        public LessonBean createFromParcel(Parcel in) {
            return new LessonBean(in);
        }

        @Override
        public LessonBean[] newArray(int size) {
            return new LessonBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDescription() {
        return description;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getBatch() {
        return batch;
    }

    public String getWeek() {
        return week;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getVoteStartTime() {
        return voteStartTime;
    }

    public String getVoteEndTime() {
        return voteEndTime;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public int getUserAllNumber() {
        return userAllNumber;
    }

    public int getClassUserNumber() {
        return classUserNumber;
    }

    public int getType() {
        return type;
    }

    public int getStage() {
        return stage;
    }

    public int getStatus() {
        return status;
    }

    public int getStop() {
        return stop;
    }

    public int getRole() {
        return role;
    }

    public List<FileBean> getAttachements() {
        return attachements;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(courseName);
        dest.writeString(typeName);
        dest.writeString(description);
        dest.writeString(teacherName);
        dest.writeString(roomName);
        dest.writeString(gradeName);
        dest.writeString(batch);
        dest.writeString(week);
        dest.writeString(lessonType);
        dest.writeString(voteStartTime);
        dest.writeString(voteEndTime);
        dest.writeString(applyStartTime);
        dest.writeString(applyEndTime);
        dest.writeInt(userAllNumber);
        dest.writeInt(classUserNumber);
        dest.writeInt(type);
        dest.writeInt(stage);
        dest.writeInt(status);
        dest.writeInt(stop);
        dest.writeInt(role);
        dest.writeSerializable(attachements == null ? new ArrayList<FileBean>() : new ArrayList<>(attachements));
    }
}
