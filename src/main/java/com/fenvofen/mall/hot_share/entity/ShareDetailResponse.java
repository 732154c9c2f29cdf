/*
 * Carries a server reply whose message is a single NewCommunityShareEntity. toString shows only
 * that message.
 */
package com.fenvofen.mall.hot_share.entity;

import com.fenvofen.mall.hot_share.common.HttpStateModel;

public class ShareDetailResponse extends HttpStateModel {
    
    public NewCommunityShareEntity message;
    
    @Override
    public String toString() {
        return "ShareDetailResponse{" +
                "message=" + message +
                '}';
    }
}
