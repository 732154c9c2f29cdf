package com.fenvofen.mall.notify.common;

import com.fenvofen.mall.notify.entity.SecondReply;

/**
 * Posted when a second-level reply is tapped: the parent row's position and the reply.
 */
public class RvWithRvEvent {
    private int position;
    private SecondReply reply;

    public RvWithRvEvent(int position, SecondReply reply) {
        this.position = position;
        this.reply = reply;
    }
}
