/*
 * Wraps a list of system message entries; toString on the wrapper relies on the list's own
 * toString, which in turn calls ListBean.toString for each entry.
 */
package com.fenvofen.mall.model.pojo;

import java.io.Serializable;
import java.util.List;

public class SystemMessageList implements Serializable {
    /**
     * May be null if never assigned, in which case toString prints list=null rather than failing.
     */
    public List<ListBean> list;

    @Override
    public String toString() {
        return "SystemMessageList{" +
                "list=" + list +
                '}';
    }

    /**
     * One entry of the list, itself Serializable, so that serializing the outer object can also
     * write a non-empty list of these.
     */
    public static class ListBean implements Serializable {
        public String content;
        public int count;
        public String id;
        public String nickName;
        public String personId;
        public int scan;
        /**
         * Stored as an int here, unlike the long time in RepliesDTO, with timeText kept as a
         * separate text form.
         */
        public int time;
        public String timeText;
        public int type;


        @Override
        public String toString() {
            return "InstituteBean{" +
                    "content='" + content + '\'' +
                    ", count=" + count +
                    ", id='" + id + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", personId='" + personId + '\'' +
                    ", scan=" + scan +
                    ", time=" + time +
                    ", timeText='" + timeText + '\'' +
                    ", type=" + type +
                    '}';
        }
    }
}
