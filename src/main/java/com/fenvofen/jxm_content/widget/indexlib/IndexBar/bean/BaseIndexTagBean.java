package com.fenvofen.jxm_content.widget.indexlib.IndexBar.bean;

import com.fenvofen.jxm_content.widget.indexlib.suspension.ITitleCategoryInterface;

/**
 * 索引栏数据的基类：baseIndexTag 为所属分组（如首字母），也是悬停标题
 */
public abstract class BaseIndexTagBean implements ITitleCategoryInterface {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public String getTitleCategory() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
