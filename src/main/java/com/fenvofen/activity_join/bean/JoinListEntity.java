package com.fenvofen.activity_join.bean;

import java.util.List;

/**
 * 活动报名名单（appActivity/getPartInActivityUserList.do）：已报名和未报名的人。
 */
public class JoinListEntity {
    private List<SignListBean> signList;
    private List<SignListBean> unSignList;

    public List<SignListBean> getSignList() {
        return signList;
    }

    public List<SignListBean> getUnSignList() {
        return unSignList;
    }

    /**
     * 一个人：头像、昵称、报名时间（未报名为空）。
     */
    public static class SignListBean {
        private String avator;
        private String nickName;
        private String time;

        public String getAvator() {
            return avator;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTime() {
            return time;
        }
    }
}
