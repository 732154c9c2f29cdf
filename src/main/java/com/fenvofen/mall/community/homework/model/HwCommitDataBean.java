/*
 * Splits a homework item's recipients into two groups, each with a count. One group uses comment
 * entries and the other uses sign entries.
 */
package com.fenvofen.mall.community.homework.model;

import java.io.Serializable;
import java.util.List;

public class HwCommitDataBean implements Serializable {
    public int loadNumber;
    public int unLoadNumber;
    public HwListDataBean.HwDetailData desc;
    public List<HwCommentDataBean.HwCommentData> loadList;
    public List<HwSignDataBean.HwSignData> unLoadList;

    @Override
    public String toString() {
        // Leaves out desc, so the printed form shows only the two counts and the two lists.
        return "HwCommitDataBean{" +
                "loadNumber=" + loadNumber +
                ", unLoadNumber=" + unLoadNumber +
                ", loadList=" + loadList +
                ", unLoadList=" + unLoadList +
                '}';
    }
}
