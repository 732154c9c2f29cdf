/*
 * Carries one order's delivery details, state, discounts and goods as public fields; totalPrice
 * and expressPrice are ints in hundredths, read as decimals through the getters.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息
 *
 */
public class EOrderInfoDTO {
    public String id;
    public String orderNumber;
    public int state;
    public int totalPrice;
    public String address;
    public String receiver;
    public String phoneNumber;
    public int expressPrice;
    public String date;
    public int expOff;
    public int voucherOff;
    public String userName;
    public List<EBusinessOrderGoods> goodsList=new ArrayList<>();



    public double getTotalPrice() {
        return totalPrice/100.0;
    }

    public double getExpressPrice() {
        return expressPrice/100.0;
    }

}
