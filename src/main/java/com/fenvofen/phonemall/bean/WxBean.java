package com.fenvofen.phonemall.bean;

/**
 * orders/weChatPayBuyGoods.do 的结果。
 */
public class WxBean {
    public WxResult order;

    /**
     * 微信支付的预支付参数。
     */
    public static class WxResult {
        private String appid;
        private String mch_id;
        private String nonce_str;
        private String prepay_id;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
