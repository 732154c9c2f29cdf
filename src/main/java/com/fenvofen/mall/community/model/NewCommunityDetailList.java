/*
 * Response wrapper for a community's detail feed. It pairs the inherited HttpStateModel status
 * fields with a NewCommunityMessage page that holds paging counts and share entries.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.community.model.NewCommunityMessage;

import com.fenvofen.mall.model.HttpStateModel;

import java.io.Serializable;

/**
 * 获取机构详情，动态群聊
 */


public class NewCommunityDetailList extends HttpStateModel implements Serializable {

    /**
     * code : 0
     * message : {"page":1,"pageSize":10,"totalCount":1,"totalPages":1,"totalUnReadCount":10,"result":["list":["
     * id":"","
     * userId":"","
     * communityId":""]]}
     * status : success
     * valid : true
     */


    public NewCommunityMessage message;

    /**
     * Prints only message; the inherited status fields are left out.
     */
    @Override
    public String toString() {
        return "NewCommunityDetailList{" +
                "message=" + message +
                '}';
    }
}
