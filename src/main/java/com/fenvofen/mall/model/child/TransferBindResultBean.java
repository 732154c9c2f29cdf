/*
 * Holds two counts, success and failed, as plain integers defaulting to zero.
 */
package com.fenvofen.mall.model.child;

public class TransferBindResultBean {
    public int success;
    public int failed;
}
