// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: a chat group, in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    final List<String> members = new ArrayList<>();
    boolean msgBlocked;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /** The owner is kept by the app's own server; the stand-in does not know it. */
    public String getOwner() {
        return null;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
