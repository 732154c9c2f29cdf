package com.fenvofen.jxm_content.chat.entity;

import java.io.Serializable;

/**
 * 帖子（PostEntityResponse 的列表项）
 */
public class PostEntity implements Serializable {
}
