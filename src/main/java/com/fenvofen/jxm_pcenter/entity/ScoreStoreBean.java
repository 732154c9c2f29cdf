package com.fenvofen.jxm_pcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 积分商城：当前积分与商品列表；GoodsDto 也用作兑换记录
 */
public class ScoreStoreBean {
    private int score;
    private List<GoodsDto> goodsList;

    public int getScore() {
        return score;
    }

    public List<GoodsDto> getGoodsList() {
        return goodsList;
    }

    public static class GoodsDto implements Parcelable {
        private String id;
        private String name;
        private String avatar;
        private String pic;
        private String label;
        private String description;
        private int cost;
        private int times;
        private String orderId;
        private String orderNum;
        private String orderTimeStr;
        private int goodNum;
        private int isState;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPic() {
            return pic;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        public int getCost() {
            return cost;
        }

        public int getTimes() {
            return times;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderTimeStr() {
            return orderTimeStr;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setIsState(int isState) {
            this.isState = isState;
        }

        public GoodsDto() {
        }

        protected GoodsDto(Parcel in) {
            id = in.readString();
            name = in.readString();
            avatar = in.readString();
            pic = in.readString();
            label = in.readString();
            description = in.readString();
            cost = in.readInt();
            times = in.readInt();
            orderId = in.readString();
            orderNum = in.readString();
            orderTimeStr = in.readString();
            goodNum = in.readInt();
            isState = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(avatar);
            dest.writeString(pic);
            dest.writeString(label);
            dest.writeString(description);
            dest.writeInt(cost);
            dest.writeInt(times);
            dest.writeString(orderId);
            dest.writeString(orderNum);
            dest.writeString(orderTimeStr);
            dest.writeInt(goodNum);
            dest.writeInt(isState);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GoodsDto> CREATOR = new Creator<GoodsDto>() {
            @Override
            public GoodsDto createFromParcel(Parcel in) {
                return new GoodsDto(in);
            }

            @Override
            public GoodsDto[] newArray(int size) {
                return new GoodsDto[size];
            }
        };
    }
}
