package com.fenvofen.managerstudent.entity;

import java.util.List;

/**
 * One page of the child's chats.
 */
public class ChatList {
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }
}
