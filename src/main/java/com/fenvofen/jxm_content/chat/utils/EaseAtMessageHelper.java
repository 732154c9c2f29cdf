package com.fenvofen.jxm_content.chat.utils;

import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群聊里的 @：要 @ 的人（用户名 -> 昵称）和有人 @ 我的群
 */
public class EaseAtMessageHelper {
    private static EaseAtMessageHelper instance = null;
    private final List<String> toAtUserList = new ArrayList<>();
    private final Set<String> atMeGroupList = new HashSet<>();
    private Map<String, String> members = new ConcurrentHashMap<>();

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public void addAtUser(String username) {
        synchronized (toAtUserList) {
            if (!toAtUserList.contains(username)) {
                toAtUserList.add(username);
            }
        }
    }

    /**
     * 内容里是否还有已选的 @昵称
     */
    public boolean containsAtUsername(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        synchronized (toAtUserList) {
            for (String username : toAtUserList) {
                String nick = members.get(username);
                if (content.contains("@" + (nick == null ? username : nick))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsAtAll(String content) {
        return content != null && content.contains("@所有人");
    }

    /**
     * 内容里真正 @ 到的用户名；没有时为 null
     */
    public List<String> getAtMessageUsernames(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<String> list = null;
        synchronized (toAtUserList) {
            for (String username : toAtUserList) {
                String nick = members.get(username);
                if (content.contains("@" + (nick == null ? username : nick))) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(username);
                }
            }
        }
        return list;
    }

    public JSONArray atListToJsonArray(List<String> atList) {
        JSONArray jArray = new JSONArray();
        if (atList != null) {
            for (String username : atList) {
                jArray.put(username);
            }
        }
        return jArray;
    }

    public void removeAtMeGroup(String groupId) {
        atMeGroupList.remove(groupId);
    }

    public Map<String, String> getMembers() {
        return members;
    }

    public void setMembers(Map<String, String> members) {
        this.members = members;
    }
}
