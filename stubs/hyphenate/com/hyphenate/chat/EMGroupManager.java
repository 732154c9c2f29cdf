// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: groups kept in memory; a group is known once a message goes through it.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    public void loadAllGroups() {
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        removeMember(groupId, EMClient.getInstance().getCurrentUser());
        groups.remove(groupId);
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        groups.remove(groupId);
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.msgBlocked = true;
        }
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.msgBlocked = false;
        }
    }

    public void blockUser(String groupId, String username) throws HyphenateException {
        removeMember(groupId, username);
    }

    /** Records that the user is a member of the group, making the group known. */
    EMGroup addMember(String groupId, String username) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        synchronized (group) {
            if (username != null && !group.members.contains(username)) {
                group.members.add(username);
            }
        }
        return group;
    }

    void clear() {
        groups.clear();
    }

    private void removeMember(String groupId, String username) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            synchronized (group) {
                group.members.remove(username);
            }
        }
    }
}
