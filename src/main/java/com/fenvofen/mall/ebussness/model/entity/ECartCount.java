/*
 * Cart summary with item count, an integer price and its formatted text; the sample pairs price
 * 4300 with ￥43.00.
 */
package com.fenvofen.mall.ebussness.model.entity;

public class ECartCount {


    /**
     * count : 6
     * price : 4300
     * priceStr : ￥43.00
     */

    public int count;
    public int price;
    public String priceStr;

    @Override
    public String toString() {
        return "ECartCount{" +
                "count=" + count +
                ", price=" + price +
                ", priceStr='" + priceStr + '\'' +
                '}';
    }
}
