/*
 * Status plus a CommunityShareEntity payload in message. toString shows only that payload, not the
 * code.
 */
package com.fenvofen.mall.DDComponentBase.vote.entity;

/**
 * 获取该资源的详情类
 */
public class ShareDetailResponse extends HttpStateModel {

    @Override
    public String toString() {
        return "ShareDetailResponse{" +
                "message=" + message +
                '}';
    }

    public CommunityShareEntity message;

}
