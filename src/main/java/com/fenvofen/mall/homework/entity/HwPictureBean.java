/*
 * Parcelable wrapper for a single picture URL string, which is its only parcel field; CREATOR
 * rebuilds it through the public Parcel constructor.
 */
package com.fenvofen.mall.homework.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HwPictureBean implements Parcelable {
    private String pictureFileUrl;

    public HwPictureBean() {
    }

    public String getPictureFileUrl() {
        return pictureFileUrl;
    }

    public void setPictureFileUrl(String pictureFileUrl) {
        this.pictureFileUrl = pictureFileUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pictureFileUrl);
    }

    /**
     * Public, unlike the Parcel constructors of the other beans, so code outside Parcel can also
     * build one straight from a Parcel positioned at this string.
     */
    public HwPictureBean(Parcel in) {
        this.pictureFileUrl = in.readString();
    }

    public static final Parcelable.Creator<HwPictureBean> CREATOR = new Parcelable.Creator<HwPictureBean>() {
        @Override
        public HwPictureBean createFromParcel(Parcel source) {
            return new HwPictureBean(source);
        }

        @Override
        public HwPictureBean[] newArray(int size) {
            return new HwPictureBean[size];
        }
    };
}
