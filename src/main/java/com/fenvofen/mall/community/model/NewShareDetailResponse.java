/*
 * Response wrapper for a single share's detail. It carries a NewCommunityShareEntity as its
 * message next to the inherited status fields.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.hot_share.entity.ShareDetailResponse;

import com.fenvofen.mall.model.HttpStateModel;

public  class NewShareDetailResponse extends HttpStateModel {

    /**
     * code : 0
     * message : {"forumId":"","id":"","forumDetailId":"","type":"","text":"","createDate":"","userId":"","userName":"","nickName":"","avator":"","time":"","fileList":[],"activities":[]}
     * status : success
     * valid : true
     */

    public NewCommunityShareEntity message;

    /**
     * The printed label reads ShareDetailResponse rather than this class's name.
     */
    @Override
    public String toString() {
        return "ShareDetailResponse{" +
                "message=" + message +
                '}';
    }
}
