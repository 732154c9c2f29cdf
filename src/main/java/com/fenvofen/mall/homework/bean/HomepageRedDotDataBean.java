/*
 * Groups the home page's badge counters by section: every field holds a RedDotBean with a record
 * id, user id, time string, newNumber count and type.
 */
package com.fenvofen.mall.homework.bean;

public class HomepageRedDotDataBean{

    public RedDotBean repordcard;
    public RedDotBean study;
    public RedDotBean hot;
    public RedDotBean piao;
    public RedDotBean active;
    public RedDotBean operation;
    public RedDotBean text;
    public RedDotBean notice;
    public RedDotBean happy;

    public static class RedDotBean{

        public String id;
        public String userId;
        public String dateTime;
        public int newNumber;
        public int type;
    }

}
