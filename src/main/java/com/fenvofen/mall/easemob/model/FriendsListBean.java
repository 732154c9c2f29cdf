/*
 * Serializable reply listing contact users; message starts as an empty ArrayList, so it is
 * non-null until a caller replaces it.
 */
package com.fenvofen.mall.easemob.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsListBean implements Serializable {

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
