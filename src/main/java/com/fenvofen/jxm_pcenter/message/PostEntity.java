package com.fenvofen.jxm_pcenter.message;

import java.io.Serializable;

/**
 * 消息所属的帖子；appImageList 为逗号分隔的图片地址
 */
public class PostEntity implements Serializable {
    public String appImageList;
    public String plainText;
}
