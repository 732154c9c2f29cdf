/*
 * Serializable wrapper for a list of ChildInfoBean.BindCommunityDto, which stays null until
 * assigned.
 */
package com.fenvofen.managerstudent.entity.child;

import java.io.Serializable;
import java.util.List;

public class RelieveCommunityBean implements Serializable {

    public List<ChildInfoBean.BindCommunityDto> list;

}
