/*
 * Adds a settable pinyin string to the tag bean base and declares the index target interface; the
 * pinyin stays null until it is set.
 */
package com.fenvofen.jxm_content.widget.indexlib.IndexBar.bean;

/**
 * BaseIndexPinyinBean就是比BaseIndexTagBean多了一个baseIndexPinyin字段
 */
public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
