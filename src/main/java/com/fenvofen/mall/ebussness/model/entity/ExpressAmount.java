/*
 * Pairs a delivery address with its goods list. It is Serializable, and goodsList stays null until
 * assigned.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.io.Serializable;
import java.util.List;

public class ExpressAmount implements Serializable{
   public  String address;
    public List<GoodsAdress> goodsList;


    @Override
    public String toString() {
        return "ExpressAmount{" +
                "address='" + address + '\'' +
                ", goodsList=" + goodsList +
                '}';
    }
}
