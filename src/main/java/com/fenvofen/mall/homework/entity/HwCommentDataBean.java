/*
 * Holds a HwDetailData desc, its list of HwCommentData entries and a count.
 */
package com.fenvofen.mall.homework.entity;

import java.io.Serializable;
import java.util.List;

public class HwCommentDataBean implements Serializable {
    public HwDetailData desc;
    public List<HwCommentData> list;
    public int count;

}
