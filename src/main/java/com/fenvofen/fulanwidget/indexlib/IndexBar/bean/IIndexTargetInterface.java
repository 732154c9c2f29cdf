package com.fenvofen.fulanwidget.indexlib.IndexBar.bean;

/*************************************
 * 功能描述：新增实体类接口
 * 备注： 如果接入需要支持 ‘中文转拼音’，isNeedToPinyin 返回 true
 **********************************/
public interface IIndexTargetInterface {
    public String getTarget();

    /**
     * True when the getTarget() text is Chinese and needs converting to pinyin.
     */
    public boolean isNeedToPinyin();
}
