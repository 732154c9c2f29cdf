/*
 * Base for indexed list items that adds a settable pinyin string to the tag data inherited from
 * BaseIndexTagBean, while subclasses supply the IIndexTargetInterface methods.
 */
package com.fenvofen.mall.easemob.widget.indexlib.IndexBar.bean;

import com.fenvofen.fulanwidget.indexlib.IndexBar.bean.BaseIndexTagBean;

public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
