/*
 * Serializable pairing of a goods id with a count, both kept as strings, with a toString that
 * prints both for logging.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.io.Serializable;

public class GoodsAdress implements Serializable{
    public String goodsId;
    public String count;

    @Override
    public String toString() {
        return "GoodsAdress{" +
                "goodsId='" + goodsId + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
