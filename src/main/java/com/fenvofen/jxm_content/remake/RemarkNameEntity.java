/*
 * Holds one remark record from the server; the remark cache joins startUserId and endUserId into
 * one string to key the remark text.
 */
package com.fenvofen.jxm_content.remake;

public class RemarkNameEntity {

    public String id;

    public String startUserId;

    public String endUserId;

    public  String remark;

    @Override
    public String toString() {
        return "RemarkNameEntity{" +
                "id='" + id + '\'' +
                ", startUserId='" + startUserId + '\'' +
                ", endUserId='" + endUserId + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
