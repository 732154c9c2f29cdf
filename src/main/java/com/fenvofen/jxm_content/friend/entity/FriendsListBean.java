/*
 * Holds a response code and its contacts. The list starts empty rather than null, and toString
 * prints each contact through its own toString.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsListBean implements Serializable
{
    public String code;
    public List<FlContactUser> message = new ArrayList<>();

    @Override
    public String toString() {
        return "FriendsListBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }
}
