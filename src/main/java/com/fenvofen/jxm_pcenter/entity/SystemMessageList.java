/*
 * Serializable holder for a list of system message entries. The wrapper and each nested entry
 * expose only public fields and override toString to print every field.
 */
package com.fenvofen.jxm_pcenter.entity;

import java.io.Serializable;
import java.util.List;

public class SystemMessageList implements Serializable {

    public List<ListBean> list;

    @Override
    public String toString() {
        return "SystemMessageList{" +
                "list=" + list +
                '}';
    }

    /**
     * Entries are Serializable too, because serializing the outer object also serializes every
     * element in its list.
     */
    public static class ListBean implements Serializable {

        public String content;
        public int count;
        public String id;
        public String nickName;
        public String personId;
        public int scan;
        public int time;
        public String timeText;
        public int type;

        @Override
        public String toString() {
            // The output starts with the label "InstituteBean", so a search through printed text
            // must look for that label.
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
