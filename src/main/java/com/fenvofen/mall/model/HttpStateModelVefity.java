/*
 * Extends the message-carrying status model with a cacheKeyId string; toString prints only
 * cacheKeyId.
 */
package com.fenvofen.mall.model;

public class HttpStateModelVefity extends HttpStateModels {

    public String cacheKeyId;

    @Override
    public String toString() {
        return "HttpStateModelVefity{" +
                "cacheKeyId='" + cacheKeyId + '\'' +
                '}';
    }
}
