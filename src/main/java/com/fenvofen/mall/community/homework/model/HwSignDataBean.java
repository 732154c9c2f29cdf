/*
 * Serializable split of people into signed and unsigned groups, each with a count and a list of
 * HwSignData entries that each describe one person.
 */
package com.fenvofen.mall.community.homework.model;

import java.io.Serializable;
import java.util.List;

public class HwSignDataBean implements Serializable {
    /**
     * The counts are separate fields, and nothing here ties them to the sizes of the lists.
     */
    public int SignListNum;
    public int UnSignListNum;
    public List<HwSignData> SignList;
    public List<HwSignData> UnSignList;

    public static class HwSignData implements Serializable{
        public String avator;
        public String nickName;
        public int sex;
        public String time;
        public String userId;
        public String userName;

        @Override
        public String toString() {
            // The printed label reads UnSignListBean, not the class name.
            return "UnSignListBean{" +
                    "avator='" + avator + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", sex=" + sex +
                    ", time='" + time + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints both counts and both lists, with each entry in its own string form.
        return "HwSignDataBean{" +
                "SignListNum=" + SignListNum +
                ", UnSignListNum=" + UnSignListNum +
                ", SignList=" + SignList +
                ", UnSignList=" + UnSignList +
                '}';
    }
}
