package com.fenvofen.phonemall.bean;

import java.util.List;

/**
 * 我的收货地址（address/getUserAddrsList.do），最后一条是最新的。
 */
public class AddressDto {
    public List<AddressDetails> addrList;

    /**
     * 一条收货地址。
     */
    public static class AddressDetails {
        private String id;
        private String name;
        private String telphone;
        private String area;
        private String detail;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getArea() {
            return area;
        }

        public String getDetail() {
            return detail;
        }
    }
}
