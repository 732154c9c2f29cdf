/*
 * Holds a token response: access and refresh tokens, an expires_in lifetime, the user's openid and
 * unionid, and the granted scope, with a toString listing all six.
 */
package com.fenvofen.mall.model.pojo;

import java.io.Serializable;

public class WXAccessToken implements Serializable {

    /**
     * access_token : <access_token>
     * expires_in : 7200
     * refresh_token : <refresh_token>
     * openid : <openid>
     * scope : bd,bn,cit,con,ctt,lnd,pos,cpy,edr,rvm,emg,exn,res,wex,wi,sdu
     * unionid : <unionid>
     */

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    /**
     * All granted scopes arrive as one comma-separated string, as in the sample, so a single scope
     * must be found by splitting on commas.
     */
    public String scope;
    public String unionid;

    @Override
    public String toString() {
        return "WXAccessToken{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
