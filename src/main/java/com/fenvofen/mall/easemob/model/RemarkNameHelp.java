/*
 * Contract for reading and storing a remark name by user id.
 */
package com.fenvofen.mall.easemob.model;

public interface RemarkNameHelp {
    String getName(String userId);

    void setName(String userId,String name);
}
