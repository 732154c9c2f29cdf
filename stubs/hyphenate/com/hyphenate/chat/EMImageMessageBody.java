// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: image body (the local file, and the URL the chat stand-in keeps it at once sent).
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody implements Parcelable {
    String localUrl;
    String remoteUrl;
    String secret;
    String thumbnailLocalPath;

    public EMImageMessageBody(File imageFile) {
        localUrl = imageFile.getAbsolutePath();
        thumbnailLocalPath = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
        dest.writeString(thumbnailLocalPath);
    }

    public static final Creator<EMImageMessageBody> CREATOR = new Creator<EMImageMessageBody>() {
        @Override
        public EMImageMessageBody createFromParcel(Parcel in) {
            EMImageMessageBody body = new EMImageMessageBody(new File(in.readString()));
            body.remoteUrl = in.readString();
            body.secret = in.readString();
            body.thumbnailLocalPath = in.readString();
            return body;
        }

        @Override
        public EMImageMessageBody[] newArray(int size) {
            return new EMImageMessageBody[size];
        }
    };
}
