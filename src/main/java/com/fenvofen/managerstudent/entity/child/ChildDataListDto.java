/*
 * Serializable wrapper for a list of ChildInfoBean that starts empty rather than null.
 */
package com.fenvofen.managerstudent.entity.child;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildDataListDto implements Serializable {

    public List<ChildInfoBean> list = new ArrayList<>();
}
