/*
 * Holds two counts, success and failed, both zero until set.
 */
package com.fenvofen.managerstudent.entity.child;

public class TransferBindResultBean {

    public int success;
    public int failed;
}
