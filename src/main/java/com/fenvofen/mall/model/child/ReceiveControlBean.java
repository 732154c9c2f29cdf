package com.fenvofen.mall.model.child;

/**
 * Plain holder for userId, id and userKey; no field is checked here.
 */
public class ReceiveControlBean {

    /**
     * userId : string
     * id : string
     * userKey : string
     */

    public String userId;
    public String id;
    public String userKey;

}
