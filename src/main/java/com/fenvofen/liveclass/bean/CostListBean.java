package com.fenvofen.liveclass.bean;


import java.util.List;

/**
 * 课程账户的收支记录，一页。
 */
public class CostListBean {
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int type;
        private String courseName;
        private String createTime;
        private float money;

        public int getType() {
            return type;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public float getMoney() {
            return money;
        }
    }
}
