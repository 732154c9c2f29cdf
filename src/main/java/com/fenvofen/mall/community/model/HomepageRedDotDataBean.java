/*
 * Holds one RedDotBean for each named section. Each bean carries a count of new items with its id,
 * type, user id and time string. toString nests each bean's own toString, so one call prints the
 * full tree.
 */
package com.fenvofen.mall.community.model;

public class HomepageRedDotDataBean {

    /**
     * A section absent from the data stays null and prints as null, so check for null before
     * reading newNumber.
     */
    public RedDotBean active;
    public RedDotBean happy;
    public RedDotBean hot;
    public RedDotBean notice;
    public RedDotBean operation;
    public RedDotBean piao;
    public RedDotBean repordcard;
    public RedDotBean study;
    public RedDotBean text;

    @Override
    public String toString() {
        return "HomepageRedDotDataBean{" +
                "active=" + active +
                ", happy=" + happy +
                ", hot=" + hot +
                ", notice=" + notice +
                ", operation=" + operation +
                ", piao=" + piao +
                ", repordcard=" + repordcard +
                ", study=" + study +
                ", text=" + text +
                '}';
    }

    public static class RedDotBean {

        public String dateTime;
        public String id;
        /**
         * Count of new items for the section; as an int it is 0 until set.
         */
        public int newNumber;
        public int type;
        public String userId;

        @Override
        public String toString() {
            return "RedDotBean{" +
                    "dateTime='" + dateTime + '\'' +
                    ", id='" + id + '\'' +
                    ", newNumber=" + newNumber +
                    ", type=" + type +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }
}
