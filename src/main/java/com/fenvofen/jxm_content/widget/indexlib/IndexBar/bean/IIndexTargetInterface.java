/*
 * Implemented by index items to give their target text and to say whether that text needs pinyin
 * conversion.
 */
package com.fenvofen.jxm_content.widget.indexlib.IndexBar.bean;

public interface IIndexTargetInterface {
    String getTarget();

    boolean isNeedToPinyin();
}
