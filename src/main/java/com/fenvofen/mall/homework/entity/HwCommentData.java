/*
 * Describes one comment entry that can nest entries of the same type in alist, forming a tree. It
 * supports both Serializable and Parcelable. writeToParcel and the Parcel constructor move the
 * fields in one fixed order. alist is written with writeList and read back with readList, and each
 * child is rebuilt through CREATOR by the same pair of methods.
 */
package com.fenvofen.mall.homework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HwCommentData implements Parcelable, Serializable {
    public String backId;
    public String contactId;
    public String dateTime;
    public String description;
    public String id;
    public int level;
    public String parentId;
    public int role;
    public int second;
    public int type;
    public String userId;
    public String userName;
    public String userUrl;
    public String backName;
    public String cover;
    public String fileUrl;
    public int read;
    public String scrawlUrl;
    public int status;
    /**
     * Children of this entry; each child may carry its own alist, and nothing here limits the
     * depth.
     */
    public List<HwCommentData> alist;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.backId);
        dest.writeString(this.contactId);
        dest.writeString(this.dateTime);
        dest.writeString(this.description);
        dest.writeString(this.id);
        dest.writeInt(this.level);
        dest.writeString(this.parentId);
        dest.writeInt(this.role);
        dest.writeInt(this.second);
        dest.writeInt(this.type);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userUrl);
        dest.writeString(this.backName);
        dest.writeString(this.cover);
        dest.writeString(this.fileUrl);
        dest.writeInt(this.read);
        dest.writeString(this.scrawlUrl);
        dest.writeInt(this.status);
        // writeList stores each element together with its class name, and readList needs the class
        // loader to resolve that name.
        dest.writeList(this.alist);
    }

    public HwCommentData() {
    }

    protected HwCommentData(Parcel in) {
        this.backId = in.readString();
        this.contactId = in.readString();
        this.dateTime = in.readString();
        this.description = in.readString();
        this.id = in.readString();
        this.level = in.readInt();
        this.parentId = in.readString();
        this.role = in.readInt();
        this.second = in.readInt();
        this.type = in.readInt();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userUrl = in.readString();
        this.backName = in.readString();
        this.cover = in.readString();
        this.fileUrl = in.readString();
        this.read = in.readInt();
        this.scrawlUrl = in.readString();
        this.status = in.readInt();
        // A fresh list is filled in place, so an alist that was null when written comes back as an
        // empty list, not null.
        this.alist = new ArrayList<HwCommentData>();
        in.readList(this.alist, HwCommentData.class.getClassLoader());
    }

    public static final Parcelable.Creator<HwCommentData> CREATOR = new Parcelable.Creator<HwCommentData>() {
        @Override
        public HwCommentData createFromParcel(Parcel source) {
            return new HwCommentData(source);
        }

        @Override
        public HwCommentData[] newArray(int size) {
            return new HwCommentData[size];
        }
    };
}
