package com.fenvofen.mall.vote.newVote;

/**
 * 我的申请（appnewvote/selectMyOption.do）：申请 id 和申请内容。
 */
public class ApplyBean {
    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
