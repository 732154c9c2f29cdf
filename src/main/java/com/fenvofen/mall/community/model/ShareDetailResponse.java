/*
 * Response wrapper for one share's detail: a CommunityShareEntity as message beside the inherited
 * status fields.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.model.HttpStateModel;

public  class ShareDetailResponse extends HttpStateModel {

    /**
     * code : 0
     * message : {"forumId":"","id":"","forumDetailId":"","type":"","text":"","createDate":"","userId":"","userName":"","nickName":"","avator":"","time":"","fileList":[],"activities":[]}
     * status : success
     * valid : true
     */

    public CommunityShareEntity message;

    /**
     * Prints only message; the inherited fields are omitted.
     */
    @Override
    public String toString() {
        return "ShareDetailResponse{" +
                "message=" + message +
                '}';
    }
}
