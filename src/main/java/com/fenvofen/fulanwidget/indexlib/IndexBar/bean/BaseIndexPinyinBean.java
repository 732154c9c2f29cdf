/*
 * Abstract bean that adds a pinyin string field on top of BaseIndexTagBean; subclasses must still
 * supply getTarget and isNeedToPinyin from IIndexTargetInterface.
 */
package com.fenvofen.fulanwidget.indexlib.IndexBar.bean;

/*************************************
 * 功能描述：实现此接口会自动生成拼音索引
 **********************************/
public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
