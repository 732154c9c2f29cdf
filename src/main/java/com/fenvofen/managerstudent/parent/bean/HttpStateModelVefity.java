/*
 * Extends HttpStateModels with a single cacheKeyId string. Its toString prints only that field and
 * none of the inherited state.
 */
package com.fenvofen.managerstudent.parent.bean;

import com.fenvofen.retrofit.HttpStateModels;

public class HttpStateModelVefity extends HttpStateModels {

    public  String cacheKeyId;

    @Override
    public String toString() {
        return "HttpStateModelVefity{" +
                "cacheKeyId='" + cacheKeyId + '\'' +
                '}';
    }
}
