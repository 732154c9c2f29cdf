package com.fenvofen.mall.transcript.bean;

import java.util.List;

public class SignInfoBean {
    private int signListNum;
    private int unSignListNum;
    private List<SignListBean> signList;
    private List<SignListBean> unSignList;

    public int getSignListNum() {
        return signListNum;
    }

    public int getUnSignListNum() {
        return unSignListNum;
    }

    public List<SignListBean> getSignList() {
        return signList;
    }

    public List<SignListBean> getUnSignList() {
        return unSignList;
    }

    public static class SignListBean {
        private String nickName;
        private String avator;
        private String time;

        public String getNickName() {
            return nickName;
        }

        public String getAvator() {
            return avator;
        }

        public String getTime() {
            return time;
        }
    }
}
