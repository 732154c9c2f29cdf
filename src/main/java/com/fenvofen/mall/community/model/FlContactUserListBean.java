/*
 * A serializable wrapper around a list of FlContactUser entries.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.easemob.model.FlContactUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlContactUserListBean implements Serializable {
    /**
     * Starts as an empty list, so callers can add to it without a null check.
     */
    public List<FlContactUser> mList = new ArrayList<>();
}
