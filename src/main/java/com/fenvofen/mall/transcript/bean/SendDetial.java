/*
 * Holds one detail record with two ids, a rank, a score and a level, and lets it travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order, because a Parcel is read back strictly in the order it was
 * written. CREATOR is what Android uses to rebuild single instances and arrays.
 */
package com.fenvofen.mall.transcript.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SendDetial implements Parcelable {

    private String groupExamDetailId;
    private String id;
    private int rank;
    private double score;
    private int scoreLevel;

    /**
     * Builds an empty record to be filled through the setters; the numeric fields start at 0 and
     * the strings at null.
     */
    public SendDetial() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any new field must be
     * added to both places together.
     */
    public SendDetial(Parcel in) {
        groupExamDetailId = in.readString();
        id = in.readString();
        rank = in.readInt();
        score = in.readDouble();
        scoreLevel = in.readInt();
    }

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
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    public static final Creator<SendDetial> CREATOR = new Creator<SendDetial>() {
        @Override
        public SendDetial createFromParcel(Parcel in) {
            return new SendDetial(in);
        }

        @Override
        public SendDetial[] newArray(int size) {
            // The new array holds only null entries, which the caller then fills.
            return new SendDetial[size];
        }
    };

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
        return "SendDetial{" +
                "groupExamDetailId='" + groupExamDetailId + '\'' +
                ", id='" + id + '\'' +
                ", rank=" + rank +
                ", score=" + score +
                ", scoreLevel=" + scoreLevel +
                '}';
    }
}
