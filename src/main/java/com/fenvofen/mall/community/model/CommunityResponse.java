/*
 * Extends HttpStateModel with a list of CommunityEntity records as its message payload, which
 * toString prints.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.model.HttpStateModel;

import java.io.Serializable;
import java.util.List;

public class CommunityResponse extends HttpStateModel implements Serializable {
    public List<CommunityEntity> message;

    @Override
    public String toString() {
        return "CommunityResponse{" +
                "message=" + message +
                '}';
    }
}
