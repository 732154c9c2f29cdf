package com.fenvofen.phonemall.bean;

/**
 * goods/getMonetaryGoodsDetail.do 的结果。
 */
public class GoodsDetailsInfo {
    public DetailsBean goods;

    /**
     * 商品详情：description 是用“、”隔开的详情图，style 是用“、”隔开的颜色款式。
     */
    public static class DetailsBean {
        private String name;
        private String avatar;
        private double money;
        private String label;
        private String description;
        private String style;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public double getMoney() {
            return money;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        public String getStyle() {
            return style;
        }
    }
}
