/*
 * Cart line item with product identity, an integer price and two formatted price texts, a quantity
 * and a selection flag. It also holds express company, tracking number, conversion values and a
 * template id. EBusinessOrderGoods extends it with an order state, and ECartReponse holds a list
 * of these items.
 */
package com.fenvofen.mall.ebussness.model.entity;

public class ECartsEntity {

    public String ebcId;
    public String id;
    public String pinpai;
    public String image;
    public String name;
    public String kind;
    public String objKinds;
    /**
     * Kept beside the ready-made priceStr and priceStr1. Nothing in this class recomputes those
     * texts when price or count changes.
     */
    public int price;
    public int count;
    public String priceStr;
    public String priceStr1;
    /**
     * Defaults to false, so a new item starts unselected until something sets it.
     */
    public boolean isChecked;

    /**
     * 所属的物流公司
     */
    public String exCompanyNo;

    /**
     * 单号
     */
    public String expressNo;

    /**
     * 重量换算体验值
     */
    public int experienceOff;

    /**
     * 重量换算粮票
     */
    public int voucherOff;

    public String exTempId;

    @Override
    public String toString() {
        return "ECartsEntity{" +
                "ebcId='" + ebcId + '\'' +
                ", id='" + id + '\'' +
                ", pinpai='" + pinpai + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", kind='" + kind + '\'' +
                ", objKinds='" + objKinds + '\'' +
                ", price=" + price +
                ", count=" + count +
                ", priceStr='" + priceStr + '\'' +
                ", priceStr1='" + priceStr1 + '\'' +
                ", isChecked=" + isChecked +
                ", exCompanyNo='" + exCompanyNo + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", experienceOff=" + experienceOff +
                ", voucherOff=" + voucherOff +
                ", exTempId='" + exTempId + '\'' +
                '}';
    }
}
