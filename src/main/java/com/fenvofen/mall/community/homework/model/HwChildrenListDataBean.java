/*
 * Serializable record for one homework entry sent to a recipient. Its public fields are filled
 * directly, and toString prints every field for logging.
 */
package com.fenvofen.mall.community.homework.model;

import java.io.Serializable;
import java.util.List;

public class HwChildrenListDataBean implements Serializable {
    public String adminId;
    public String createTime;
    public String dateTime;
    public String description;
    public String id;
    public int month;
    public int number;
    public String recipientId;
    public String recipientName;
    public String sendUser;
    public String subject;
    public int type;
    /**
     * Image addresses as plain strings, unlike the attachment objects in the detail model. There
     * is no initializer, so this stays null until it is assigned.
     */
    public List<String> imageUrl;

    @Override
    public String toString() {
        // Joins every field into one string. String fields are quoted, and imageUrl prints through
        // the list's own toString, or as null.
        return "HwChildrenListDataBean{" +
                "adminId='" + adminId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", description='" + description + '\'' +
                ", id='" + id + '\'' +
                ", month=" + month +
                ", number=" + number +
                ", recipientId='" + recipientId + '\'' +
                ", recipientName='" + recipientName + '\'' +
                ", sendUser='" + sendUser + '\'' +
                ", subject='" + subject + '\'' +
                ", type=" + type +
                ", imageUrl=" + imageUrl +
                '}';
    }
}
