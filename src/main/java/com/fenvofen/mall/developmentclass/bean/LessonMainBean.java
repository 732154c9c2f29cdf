package com.fenvofen.mall.developmentclass.bean;

import java.util.List;

/**
 * 课程分页：count 为总数，list 为本页课程。
 */
public class LessonMainBean {
    private int count;
    private List<LessonBean> list;

    public int getCount() {
        return count;
    }

    public List<LessonBean> getList() {
        return list;
    }
}
