package com.fenvofen.mall.model.pojo;

/**
 * 解除收藏返回数据
 */

public class RespCancelCollection {

    /**
     * code : 0
     * message : null
     */

    public String code;
    /**
     * Typed Object because the sample carries null here; check its runtime type before casting.
     */
    public Object message;
}
