/*
 * Plain holder of three strings: id, userId and userKey.
 */
package com.fenvofen.managerstudent.entity.child;

public class ReceiveControlBean {

    public String id;
    public String userId;
    public String userKey;
}
