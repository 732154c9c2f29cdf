/*
 * Wraps a list of CommunityEntity search results in the message field; toString prints each entity
 * through its own toString.
 */
package com.fenvofen.mall.notify.entity;

import java.util.List;

public class SearchResponse {
    public List<CommunityEntity> message;

    @Override
    public String toString() {
        return "SearchResponse{" +
                "message=" + message +
                '}';
    }
}
