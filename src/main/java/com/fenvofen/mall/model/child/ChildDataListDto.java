/*
 * Wraps a list of child profiles that starts empty, so callers can append directly.
 */
package com.fenvofen.mall.model.child;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildDataListDto implements Serializable{

    public List<ChildInfoBean> list = new ArrayList<>();
}
