package com.fenvofen.mall.model.pojo;

import java.io.Serializable;

/**
 * Field names match the keys in the sample above exactly, so renaming a field stops it being
 * filled from the response.
 */
@SuppressWarnings(value = {"unused"})
public class QQAccessToken implements Serializable {

    /**
     * ret : 0
     * msg :
     * openid : <openid>
     * access_token : <access_token>
     * pay_token : <pay_token>
     * expires_in : 7776000
     * pf : desktop_m_qq-10000144-android-2002-
     * pfkey : <pfkey>
     * login_cost : 99
     * query_authority_cost : 455
     * authority_cost : 9123
     */

    public int ret;
    public String msg;
    public String openid;
    public String access_token;
    public String pay_token;
    public int expires_in;
    public String pf;
    public String pfkey;
    public int login_cost;
    public int query_authority_cost;
    public int authority_cost;


}
