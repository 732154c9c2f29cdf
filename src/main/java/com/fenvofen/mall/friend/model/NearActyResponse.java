/*
 * Response wrapper for a nearby-activity listing. It inherits the HTTP status fields and carries
 * the entities in message.
 */
package com.fenvofen.mall.friend.model;

import com.fenvofen.mall.model.HttpStateModel;

public class NearActyResponse extends HttpStateModel {
    public NearActyEntitys message;

    @Override
    public String toString() {
        return "NearActyResponse{" +
                "message=" + message +
                '}';
    }
}
