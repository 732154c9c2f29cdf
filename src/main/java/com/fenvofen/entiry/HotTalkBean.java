package com.fenvofen.entiry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 热门话题分页：count 为总数，list 为本页话题。
 */
public class HotTalkBean {
    private int count;
    private List<HotTalk> list;

    public int getCount() {
        return count;
    }

    public List<HotTalk> getList() {
        return list;
    }

    public static class HotTalk implements Parcelable {
        private String id;
        private String title;
        private String url;
        private int isPublic;

        public HotTalk() {
        }

        protected HotTalk(Parcel in) {
            id = in.readString();
            title = in.readString();
            url = in.readString();
            isPublic = in.readInt();
        }

        public static final Creator<HotTalk> CREATOR = new Creator<HotTalk>() {
            @Override
            public HotTalk createFromParcel(Parcel in) {
                return new HotTalk(in);
            }

            @Override
            public HotTalk[] newArray(int size) {
                return new HotTalk[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsPublic() {
            return isPublic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(url);
            dest.writeInt(isPublic);
        }
    }
}
