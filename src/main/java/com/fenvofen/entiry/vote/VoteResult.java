package com.fenvofen.entiry.vote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 单个选项的投票统计：选项文字、票数、百分比（如 "45%"）和投票人。
 */
public class VoteResult implements Parcelable {
    private String voteItemStr;
    private int voteItemCount;
    private String voteItemPercent;
    private List<User> voteUsers;

    protected VoteResult(Parcel in) {
        voteItemStr = in.readString();
        voteItemCount = in.readInt();
        voteItemPercent = in.readString();
        voteUsers = in.createTypedArrayList(User.CREATOR);
    }

    public static final Creator<VoteResult> CREATOR = new Creator<VoteResult>() {
        @Override
        public VoteResult createFromParcel(Parcel in) {
            return new VoteResult(in);
        }

        @Override
        public VoteResult[] newArray(int size) {
            return new VoteResult[size];
        }
    };

    public String getVoteItemStr() {
        return voteItemStr;
    }

    public int getVoteItemCount() {
        return voteItemCount;
    }

    public String getVoteItemPercent() {
        return voteItemPercent;
    }

    public List<User> getVoteUsers() {
        return voteUsers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voteItemStr);
        dest.writeInt(voteItemCount);
        dest.writeString(voteItemPercent);
        dest.writeTypedList(voteUsers);
    }
}
