package com.fenvofen.jxm_content.friend.entity;

/**
 * Code "2" is the placeholder that the getTags methods add.
 */
public class TagEntity {


    /**
     * tag : 领域名称
     * code : 领域编号
     */

    public String tag;
    public String code;

}
