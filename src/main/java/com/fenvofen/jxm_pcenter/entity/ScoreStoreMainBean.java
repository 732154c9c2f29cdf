package com.fenvofen.jxm_pcenter.entity;

/**
 * 积分商城首页
 */
public class ScoreStoreMainBean {
    private ScoreStoreBean list;

    public ScoreStoreBean getList() {
        return list;
    }
}
