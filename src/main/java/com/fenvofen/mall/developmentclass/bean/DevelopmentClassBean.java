package com.fenvofen.mall.developmentclass.bean;

import com.fenvofen.transcript.ChildBean;

import java.util.List;

/**
 * extendedcourse/getSonCommunityList.do（学生端）：班级和孩子。
 */
public class DevelopmentClassBean {
    private List<ClassBean> list;
    private List<ChildBean> sonList;

    public List<ClassBean> getList() {
        return list;
    }

    public List<ChildBean> getSonList() {
        return sonList;
    }
}
