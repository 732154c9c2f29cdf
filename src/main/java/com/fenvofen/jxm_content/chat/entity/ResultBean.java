package com.fenvofen.jxm_content.chat.entity;

import java.io.Serializable;

/**
 * 送礼结果
 */
public class ResultBean implements Serializable {
}
