package com.fenvofen.phonemall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 我的手机订单（orders/getMonetaryPersonalOrderList.do）：一页订单和总条数。
 */
public class OrderListResult {
    public List<OrderDetial> list;
    public int count;

    /**
     * 一个订单；联系客服时带上 status 和 stateReason 再提交（orders/saveOrder.do）。
     */
    public static class OrderDetial implements Parcelable {
        private String orderId;
        private String orderNo;
        private int goodNum;
        private double money;
        private String orderTimeStr;
        private String status;
        private String stateReason;
        private GoodsInfo monetaryGoodsDto;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public double getMoney() {
            return money;
        }

        public String getOrderTimeStr() {
            return orderTimeStr;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStateReason(String stateReason) {
            this.stateReason = stateReason;
        }

        public GoodsInfo getMonetaryGoodsDto() {
            return monetaryGoodsDto;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderId);
            dest.writeString(orderNo);
            dest.writeInt(goodNum);
            dest.writeDouble(money);
            dest.writeString(orderTimeStr);
            dest.writeString(status);
            dest.writeString(stateReason);
        }

        public static final Creator<OrderDetial> CREATOR = new Creator<OrderDetial>() {
            @Override
            public OrderDetial createFromParcel(Parcel in) {
                OrderDetial o = new OrderDetial();
                o.orderId = in.readString();
                o.orderNo = in.readString();
                o.goodNum = in.readInt();
                o.money = in.readDouble();
                o.orderTimeStr = in.readString();
                o.status = in.readString();
                o.stateReason = in.readString();
                return o;
            }

            @Override
            public OrderDetial[] newArray(int size) {
                return new OrderDetial[size];
            }
        };
    }
}
