// Stand-in for SocialSdk (com.march.socialsdk, WeChat/QQ sign-in and share), written from this project's callers: what is shared.
package com.march.socialsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareObj implements Parcelable {
    private final String title;
    private final String desc;
    private final String thumbImagePath;
    private final String targetUrl;

    private ShareObj(String title, String desc, String thumbImagePath, String targetUrl) {
        this.title = title;
        this.desc = desc;
        this.thumbImagePath = thumbImagePath;
        this.targetUrl = targetUrl;
    }

    public static ShareObj buildAppObj(String title, String desc, String thumbImagePath, String targetUrl) {
        return new ShareObj(title, desc, thumbImagePath, targetUrl);
    }

    public static ShareObj buildWebObj(String title, String desc, String thumbImagePath, String targetUrl) {
        return new ShareObj(title, desc, thumbImagePath, targetUrl);
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(thumbImagePath);
        dest.writeString(targetUrl);
    }

    public static final Creator<ShareObj> CREATOR = new Creator<ShareObj>() {
        @Override
        public ShareObj createFromParcel(Parcel in) {
            return new ShareObj(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public ShareObj[] newArray(int size) {
            return new ShareObj[size];
        }
    };
}
