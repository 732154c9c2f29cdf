package com.fenvofen.managerstudent.entity;

import java.util.List;

/**
 * One page of the messages of one chat.
 */
public class ChatSingleText {
    private int count;
    private List<SingleChatInfo> list;
    private int page;
    private int pageSize;

    public int getCount() {
        return count;
    }

    public List<SingleChatInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
