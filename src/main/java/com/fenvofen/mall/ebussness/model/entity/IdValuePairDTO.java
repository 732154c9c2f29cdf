package com.fenvofen.mall.ebussness.model.entity;

import java.io.Serializable;

/**
 * 一对 id 与名称（商品图片、规格等）
 */
public class IdValuePairDTO implements Serializable {
    public String id;
    public String name;

    @Override
    public String toString() {
        return "IdValuePairDTO{id='" + id + "', name='" + name + "'}";
    }
}
