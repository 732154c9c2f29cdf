/*
 * Holds a count and a list of homework detail records, reusing the detail type from the list
 * model, and prints both for logging.
 */
package com.fenvofen.mall.community.homework.model;

import java.util.List;

public class HwChildListDataBean {
    public int count;
    public List<HwListDataBean.HwDetailData> list;

    @Override
    public String toString() {
        return "HwChildListDataBean{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }
}
