package com.fenvofen.jxm_content.widget.headapply;

import java.io.Serializable;
import java.util.List;

/**
 * 入群申请的一页
 */
public class ApplyComtyMessage implements Serializable {
    public int count;
    public List<ApplyComtyEntity> list;
}
