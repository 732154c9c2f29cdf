/*
 * Carries one student's exam result, namely the group exam detail id, the record id, rank, numeric
 * score and score level, and implements Parcelable so it can be put into a Bundle or Intent.
 * Fields are written and read back in one fixed order.
 */
package com.fenvofen.mall.DDComponentBase.transcript.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SendDetial implements Parcelable {

    private String groupExamDetailId;
    private String id;
    private int rank;
    private double score;
    private int scoreLevel;


    public SendDetial() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, an int, a double,
     * then an int; changing the order on one side only would misread every later field.
     */
    public SendDetial(Parcel in) {
        groupExamDetailId = in.readString();
        id = in.readString();
        rank = in.readInt();
        score = in.readDouble();
        scoreLevel = in.readInt();
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR field to rebuild single instances and
     * arrays.
     */
    public static final Creator<SendDetial> CREATOR = new Creator<SendDetial>() {
        @Override
        public SendDetial createFromParcel(Parcel in) {
            return new SendDetial(in);
        }

        @Override
        public SendDetial[] newArray(int size) {
            return new SendDetial[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupExamDetailId);
        dest.writeString(id);
        dest.writeInt(rank);
        dest.writeDouble(score);
        dest.writeInt(scoreLevel);
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no special content flags are reported.
        return 0;
    }

    public String getGroupExamDetailId() {
        return groupExamDetailId;
    }

    public void setGroupExamDetailId(String groupExamDetailId) {
        this.groupExamDetailId = groupExamDetailId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    @Override
    public String toString() {
        // Debug text that lists every field with its value.
        return "SendDetial{" +
                "groupExamDetailId='" + groupExamDetailId + '\'' +
                ", id='" + id + '\'' +
                ", rank=" + rank +
                ", score=" + score +
                ", scoreLevel=" + scoreLevel +
                '}';
    }
}
