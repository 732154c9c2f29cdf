/*
 * Response wrapper for one activity's details. It inherits the HTTP status fields and carries the
 * activity entity in message.
 */
package com.fenvofen.mall.friend.model;

import com.fenvofen.mall.model.HttpStateModel;

public class ActyDetailResponse extends HttpStateModel {
    public NearlyActyEntitiy message;

    @Override
    public String toString() {
        return "ActyDetailResponse{" +
                "message=" + message +
                '}';
    }
}
