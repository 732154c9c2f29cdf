/*
 * Holds new comment entries as read by Gson: a count plus a list of ListBean. Each ListBean maps
 * JSON keys to X-suffixed fields through @SerializedName, so the JSON names stay "id", "parentId"
 * and so on while the Java names differ. Only ListBean is Parcelable. It writes its fields in one
 * fixed order and nests HwCommentData children through the typed-list calls. The outer HwNewcommit
 * has no parcel support.
 */
package com.fenvofen.mall.homework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HwNewcommit {

    /**
     * Read as-is from the response; nothing here ties it to list.size().
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Gson leaves this null when the JSON has no "list" key, so callers check before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Parcelable so a single entry can be put into an Intent or Bundle; its JSON
     * mapping and its parcel layout are independent of each other.
     */
    public static class ListBean  implements Parcelable {

        @SerializedName("id")
        private String idX;
        @SerializedName("parentId")
        private String parentIdX;
        @SerializedName("contactId")
        private String contactIdX;
        @SerializedName("userId")
        private String userIdX;
        @SerializedName("backId")
        private String backIdX;
        /**
         * Numeric fields stay 0 when their key is missing from the JSON.
         */
        @SerializedName("level")
        private int levelX;
        @SerializedName("type")
        private int typeX;
        @SerializedName("role")
        private int roleX;
        @SerializedName("description")
        private String descriptionX;
        @SerializedName("second")
        private int secondX;
        @SerializedName("cover")
        private String coverX;
        @SerializedName("fileUrl")
        private String fileUrlX;
        @SerializedName("dateTime")
        private String dateTimeX;
        @SerializedName("userName")
        private String userNameX;
        @SerializedName("userUrl")
        private String userUrlX;
        /**
         * Declared as Object, so Gson fills it with whatever JSON type arrives (a String, a number
         * as Double, a map or a list). It is not written to the parcel, so it is null after
         * unparcelling.
         */
        @SerializedName("backName")
        private Object backNameX;
        /**
         * The last three fields keep their JSON names as Java names, so their annotations only
         * restate them.
         */
        @SerializedName("read")
        private int read;
        @SerializedName("scrawlUrl")
        private String scrawlUrl;
        @SerializedName("status")
        private int status;
        /**
         * Children are HwCommentData, not ListBean, so nested entries use the other class's field
         * names and parcel format.
         */
        @SerializedName("alist")
        private List<HwCommentData> alistX;

        /**
         * Gson uses this no-argument constructor, which is why fields missing from the JSON keep
         * their Java defaults.
         */
        public ListBean() {
        }

        /**
         * Lists the X fields and alistX; read, scrawlUrl and status are not printed.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "idX='" + idX + '\'' +
                    ", parentIdX='" + parentIdX + '\'' +
                    ", contactIdX='" + contactIdX + '\'' +
                    ", userIdX='" + userIdX + '\'' +
                    ", backIdX='" + backIdX + '\'' +
                    ", levelX=" + levelX +
                    ", typeX=" + typeX +
                    ", roleX=" + roleX +
                    ", descriptionX='" + descriptionX + '\'' +
                    ", secondX=" + secondX +
                    ", coverX='" + coverX + '\'' +
                    ", fileUrlX='" + fileUrlX + '\'' +
                    ", dateTimeX='" + dateTimeX + '\'' +
                    ", userNameX='" + userNameX + '\'' +
                    ", userUrlX='" + userUrlX + '\'' +
                    ", backNameX=" + backNameX +

                    ", alistX=" + alistX +
                    '}';
        }

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getParentIdX() {
            return parentIdX;
        }

        public void setParentIdX(String parentIdX) {
            this.parentIdX = parentIdX;
        }

        public String getContactIdX() {
            return contactIdX;
        }

        public void setContactIdX(String contactIdX) {
            this.contactIdX = contactIdX;
        }

        public String getUserIdX() {
            return userIdX;
        }

        public void setUserIdX(String userIdX) {
            this.userIdX = userIdX;
        }

        public String getBackIdX() {
            return backIdX;
        }

        public void setBackIdX(String backIdX) {
            this.backIdX = backIdX;
        }

        public int getLevelX() {
            return levelX;
        }

        public void setLevelX(int levelX) {
            this.levelX = levelX;
        }

        public int getTypeX() {
            return typeX;
        }

        public void setTypeX(int typeX) {
            this.typeX = typeX;
        }

        public int getRoleX() {
            return roleX;
        }

        public void setRoleX(int roleX) {
            this.roleX = roleX;
        }

        public String getDescriptionX() {
            return descriptionX;
        }

        public void setDescriptionX(String descriptionX) {
            this.descriptionX = descriptionX;
        }

        public int getSecondX() {
            return secondX;
        }

        public void setSecondX(int secondX) {
            this.secondX = secondX;
        }

        public String getCoverX() {
            return coverX;
        }

        public void setCoverX(String coverX) {
            this.coverX = coverX;
        }

        public String getFileUrlX() {
            return fileUrlX;
        }

        public void setFileUrlX(String fileUrlX) {
            this.fileUrlX = fileUrlX;
        }

        public String getDateTimeX() {
            return dateTimeX;
        }

        public void setDateTimeX(String dateTimeX) {
            this.dateTimeX = dateTimeX;
        }

        public String getUserNameX() {
            return userNameX;
        }

        public void setUserNameX(String userNameX) {
            this.userNameX = userNameX;
        }

        public String getUserUrlX() {
            return userUrlX;
        }

        public void setUserUrlX(String userUrlX) {
            this.userUrlX = userUrlX;
        }

        /**
         * Returns the raw Object that Gson produced, so callers test its runtime type before
         * casting.
         */
        public Object getBackNameX() {
            return backNameX;
        }

        public void setBackNameX(Object backNameX) {
            this.backNameX = backNameX;
        }


        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public String getScrawlUrl() {
            return scrawlUrl;
        }

        public void setScrawlUrl(String scrawlUrl) {
            this.scrawlUrl = scrawlUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<HwCommentData> getAlistX() {
            return alistX;
        }

        public void setAlistX(List<HwCommentData> alistX) {
            this.alistX = alistX;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is five strings (idX to backIdX), three ints (levelX, typeX, roleX),
         * descriptionX, secondX, five strings (coverX to userUrlX), read, scrawlUrl, status, then
         * alistX. ListBean(Parcel) must read in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.idX);
            dest.writeString(this.parentIdX);
            dest.writeString(this.contactIdX);
            dest.writeString(this.userIdX);
            dest.writeString(this.backIdX);
            dest.writeInt(this.levelX);
            dest.writeInt(this.typeX);
            dest.writeInt(this.roleX);
            dest.writeString(this.descriptionX);
            dest.writeInt(this.secondX);
            dest.writeString(this.coverX);
            dest.writeString(this.fileUrlX);
            dest.writeString(this.dateTimeX);
            dest.writeString(this.userNameX);
            dest.writeString(this.userUrlX);
            dest.writeInt(this.read);
            dest.writeString(this.scrawlUrl);
            dest.writeInt(this.status);
            // writeTypedList stores each HwCommentData through its own writeToParcel without a
            // class name. A null list is stored as a marker, which createTypedArrayList below
            // turns back into null.
            dest.writeTypedList(this.alistX);
        }

        /**
         * backNameX is never read here, matching its absence from writeToParcel.
         */
        protected ListBean(Parcel in) {
            this.idX = in.readString();
            this.parentIdX = in.readString();
            this.contactIdX = in.readString();
            this.userIdX = in.readString();
            this.backIdX = in.readString();
            this.levelX = in.readInt();
            this.typeX = in.readInt();
            this.roleX = in.readInt();
            this.descriptionX = in.readString();
            this.secondX = in.readInt();
            this.coverX = in.readString();
            this.fileUrlX = in.readString();
            this.dateTimeX = in.readString();
            this.userNameX = in.readString();
            this.userUrlX = in.readString();
            this.read = in.readInt();
            this.scrawlUrl = in.readString();
            this.status = in.readInt();
            // Uses HwCommentData.CREATOR to rebuild each child; unlike the readList path in
            // HwCommentData, a list written as null stays null here.
            this.alistX = in.createTypedArrayList(HwCommentData.CREATOR);
        }

        /**
         * Parcel finds this field by name through reflection when unparcelling ListBean, so it
         * must stay public static final and be named CREATOR.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
