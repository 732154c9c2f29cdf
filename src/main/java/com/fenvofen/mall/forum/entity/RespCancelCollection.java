/*
 * Response with a string code and an untyped message payload, which callers must cast before use.
 */
package com.fenvofen.mall.forum.entity;

public class RespCancelCollection {
    public String code;
    public Object message;

}
