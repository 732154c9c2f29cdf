/*
 * Wraps a contact list that starts empty, so it can be passed as one Serializable object.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlContactUserListBean implements Serializable
{
    public List<FlContactUser> mList = new ArrayList<>();
}
