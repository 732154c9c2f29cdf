package com.fenvofen.liveclass.bean;


import java.util.List;

/**
 * 轮播的课程（excellentCourses/getLunList.do）。
 */
public class AdvertiseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String bigCover;
        private int isCollect;

        public String getId() {
            return id;
        }

        public String getBigCover() {
            return bigCover;
        }

        public int getIsCollect() {
            return isCollect;
        }
    }
}
