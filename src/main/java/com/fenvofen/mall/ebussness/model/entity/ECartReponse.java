/*
 * Cart response with the same count, integer price and formatted price as ECartCount, plus the
 * item list. A null list prints as null.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.util.List;

public class ECartReponse {
    public int count;
    public int price;
    public String priceStr;
    public List<ECartsEntity> list;

    @Override
    public String toString() {
        return "ECartReponse{" +
                "count=" + count +
                ", price=" + price +
                ", priceStr='" + priceStr + '\'' +
                ", list=" + list +
                '}';
    }
}
