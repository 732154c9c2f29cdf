package com.fenvofen.jxm_content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.chat.EMImageMessageBody;

/**
 * 聊天中的一张图片：消息 id 和图片消息体（大图浏览用）
 */
public class ImgBodyBean implements Parcelable {
    private String id;
    private EMImageMessageBody body;

    public ImgBodyBean(String id, EMImageMessageBody body) {
        this.id = id;
        this.body = body;
    }

    protected ImgBodyBean(Parcel in) {
        id = in.readString();
        body = in.readParcelable(EMImageMessageBody.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public EMImageMessageBody getBody() {
        return body;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(body, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImgBodyBean> CREATOR = new Creator<ImgBodyBean>() {
        @Override
        public ImgBodyBean createFromParcel(Parcel in) {
            return new ImgBodyBean(in);
        }

        @Override
        public ImgBodyBean[] newArray(int size) {
            return new ImgBodyBean[size];
        }
    };
}
