/*
 * Extends HttpStateModel with one CommunityMessage payload, imported from another package rather
 * than the same-named class here, and prints it.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.hot_share.entity.CommunityMessage;

import com.fenvofen.mall.model.HttpStateModel;

import java.io.Serializable;

public class CommunityDetailList extends HttpStateModel implements Serializable {
    public CommunityMessage message;

    @Override
    public String toString() {
        return "CommunityDetailList{" +
                "message=" + message +
                '}';
    }
}
