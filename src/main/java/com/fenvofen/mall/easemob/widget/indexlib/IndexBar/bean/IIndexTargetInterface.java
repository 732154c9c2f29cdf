/*
 * Declares the two queries an indexed item answers: its target string and whether it needs pinyin
 * conversion.
 */
package com.fenvofen.mall.easemob.widget.indexlib.IndexBar.bean;

public interface IIndexTargetInterface {
    String getTarget();

    boolean isNeedToPinyin();
}
