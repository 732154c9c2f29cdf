package com.fenvofen.mall.forum.listener;

import android.os.Bundle;
import android.view.View;

import com.fenvofen.mall.forum.entity.FReplyDTO;

/**
 * 评论及回复监听器
 */
public interface CommentReplyLisenter {

    //跳转详情页
    void startDetailActForResult(Bundle args);

    //点赞
    void starReply(FReplyDTO fReplyDTO);

    //评论回复
    void commentReply(FReplyDTO fReplyDTO);

    //评论的回复的回复
    void commentInnerReply(String pComment, FReplyDTO fReplyDTO);

    //分享
    void showShareView(View pView, FReplyDTO fReplyDTO);

}
