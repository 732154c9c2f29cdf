/*
 * Cart item with an order state that maps to display text and a color resource. States 1 and 2 get
 * their own text and green, and any other value counts as completed.
 */
package com.fenvofen.mall.ebussness.model.entity;

import com.fenvofen.mall.R;

public class EBusinessOrderGoods extends ECartsEntity {



    public int state;


    public String getStateStr() {
        return state == 1 ? "已经下单，未支付" :
                (state == 2 ? "已经支付，宝贝正在物流途中" : "已经送货，交易完成");
    }

    public void setStateStr(String stateStr) {
    }

    public int getStateColor() {
        return state == 1 || state == 2 ? R.color.shape_green : R.color.colorPrimary;
    }
}
