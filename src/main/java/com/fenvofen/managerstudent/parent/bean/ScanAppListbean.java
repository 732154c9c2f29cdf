package com.fenvofen.managerstudent.parent.bean;

import com.fenvofen.managerstudent.entity.AppListBean;

import java.util.List;

/**
 * A class of the child with the apps that class allows.
 */
public class ScanAppListbean {
    private String name;
    private List<AppListBean> list;

    public String getName() {
        return name;
    }

    public List<AppListBean> getList() {
        return list;
    }
}
