package com.fenvofen.mall.train.model;

import java.io.Serializable;
import java.util.List;

/**
 * 培训机构列表：code 加上分页的 message
 */
public class InstitutesModel {

    private String code;
    private InstitutesMessage message;

    public String getCode() {
        return code;
    }

    public InstitutesMessage getMessage() {
        return message;
    }

    public static class InstitutesMessage implements Serializable {
        private int count;
        private List<InstituteBean> list;

        public int getCount() {
            return count;
        }

        public List<InstituteBean> getList() {
            return list;
        }

        public static class InstituteBean implements Serializable {
            private String id;
            private String name;
            private String imageUrl;
            private String address;
            private String distance;
            private String rangeMeter;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getAddress() {
                return address;
            }

            public String getDistance() {
                return distance;
            }

            public String getRangeMeter() {
                return rangeMeter;
            }
        }
    }
}
