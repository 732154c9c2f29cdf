/*
 * Response body for the SMS code request. It adds cacheKeyId to the code and message fields
 * inherited from HttpStateModels.
 */
package com.fenvofen.jxm_pcenter.login.bean;

import com.fenvofen.retrofit.HttpStateModels;

public class HttpStateModelVefity extends HttpStateModels {
    /**
     * Passed to the listener's onSuccess only when the body's code is "200".
     */
    public String cacheKeyId;

    @Override
    public String toString() {
        return "HttpStateModelVefity{" +
                "cacheKeyId='" + cacheKeyId + '\'' +
                '}';
    }
}
