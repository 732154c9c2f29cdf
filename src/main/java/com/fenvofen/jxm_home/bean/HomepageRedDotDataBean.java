/*
 * Holds homepage red-dot data as one RedDotBean per named section, each carrying an id, user id,
 * count of new items, type and date-time string.
 */
package com.fenvofen.jxm_home.bean;

public class HomepageRedDotDataBean {

    public RedDotBean active;
    public RedDotBean extend;
    public RedDotBean happy;
    public RedDotBean hot;
    public RedDotBean notice;
    public RedDotBean operation;
    public RedDotBean piao;
    public RedDotBean repordcard;
    public RedDotBean study;
    public RedDotBean text;

    public static class RedDotBean {

        public String id;
        public String userId;
        public int newNumber;
        public int type;
        public String dateTime;
    }
}
