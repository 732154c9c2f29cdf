/*
 * Groups one RedDotBean per home-page section, each with an id, a type, a newNumber, a user id and
 * a date-time string; fields are public and any section not set stays null.
 */
package com.fenvofen.mall.notify.entity;

/**
 * 首页红点实体类
 */
public class HomepageRedDotDataBean {

    public RedDotBean notice;
    public RedDotBean happy;
    public RedDotBean operation;
    public RedDotBean active;
    public RedDotBean text;
    public RedDotBean piao;
    public RedDotBean hot;
    public RedDotBean study;
    public RedDotBean repordcard;

   public static class RedDotBean {
        public String id;
        public int type;
        public int newNumber;
        public String userId;
        public String dateTime;

    }
}
