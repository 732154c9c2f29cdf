/*
 * Serializable voucher record with public fields for its id, number, owner, integer denomination,
 * numeric and text expiry, state code and text, user name and recharge time text.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.io.Serializable;

public class Voucher implements Serializable{

	public String id;
    public String number;
    public String userId;
    /**
     * The one field with a getter; every other field is read directly.
     */
    public int denomination;
    /**
     * Kept as a long beside expTimeInfo; nothing here converts one into the other.
     */
    public long expTime;
    public int state;
    public String stateInfo;
    public String expTimeInfo;
    public String userName;
    public String rechargeTimeInfo;

    @Override
    public String toString() {
        return "Voucher{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", userId='" + userId + '\'' +
                ", denomination=" + denomination +
                ", expTime=" + expTime +
                ", state=" + state +
                ", stateInfo='" + stateInfo + '\'' +
                ", expTimeInfo='" + expTimeInfo + '\'' +
                ", userName='" + userName + '\'' +
                ", rechargeTimeInfo='" + rechargeTimeInfo + '\'' +
                '}';
    }

    public int getDenomination() {
        return denomination;
    }
}
