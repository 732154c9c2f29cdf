/*
 * Holds one remark record from the server: its id, the two user ids it links and the remark text.
 * toString prints every field for logging.
 */
package com.fenvofen.mall.easemob.model;

public class RemarkNameEntity {

    public String id;
    public String startUserId;
    public String endUserId;
    public String remark;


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
