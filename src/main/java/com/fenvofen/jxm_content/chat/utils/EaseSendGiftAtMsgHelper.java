/*
 * Tracks gift-related @ mentions in group chat. While composing, addAtUser queues user names and a
 * shared nick-to-text map records what was inserted for each; getAtMessageUsernames keeps only
 * queued users whose inserted text still appears in the message, and atListToJsonArray turns that
 * list into a JSON array. On receipt, parseMessages records groups whose messages name the current
 * user or "ALL" in the "at_send_gift_message" attribute. That set of groups is loaded from and
 * saved back to EasePreferenceManager, and is queried or pruned by group id.
 */
package com.fenvofen.jxm_content.chat.utils;

import android.text.TextUtils;
import android.util.Log;

import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.chat.entity.EaseUser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class EaseSendGiftAtMsgHelper {
    private static final String TAG = "EaseSendGiftAtMsgHelper";
    /**
     * Created lazily by get, which is synchronized so only one instance is built.
     */
    private static EaseSendGiftAtMsgHelper instance = null;
    /**
     * 开始@时的userList
     **/
    private List<String> toAtGiftUserList;
    /**
     * 有人@我的群组的id
     **/
    private Set<String> atGiftMeGroupList;
    /**
     * Maps a nick to the text inserted for it in the draft; getAtMessageUsernames looks entries up
     * by nick, not by user name. It is concurrent so it can be shared across threads.
     */
    private Map<String, String> atGiftmembers;//赠送记录

    private EaseSendGiftAtMsgHelper() {
        toAtGiftUserList = new ArrayList<String>();
        atGiftmembers = new ConcurrentHashMap<>();//共享
        atGiftMeGroupList = EasePreferenceManager.getInstance().getSendMeGiftGroups();
        Log.d(TAG, "EaseAtMessageHelper: ---" + atGiftMeGroupList);
        // Preferences may hold no saved set, so start with an empty one.
        if (atGiftMeGroupList == null)
            atGiftMeGroupList = new HashSet<String>();
    }

    public static synchronized EaseSendGiftAtMsgHelper get() {
        if (instance == null) {
            instance = new EaseSendGiftAtMsgHelper();
        }
        return instance;
    }

    /**
     * 添加开始@的人
     *
     * @param username 要@的用户名
     */
    public void addAtUser(String username) {
        // Guarded on the list itself, as is the read in getAtMessageUsernames; a name already
        // queued is not added twice.
        synchronized (toAtGiftUserList) {
            if (!toAtGiftUserList.contains(username)) {
                toAtGiftUserList.add(username);
            }
        }
    }

    /***
     * 获取真正的@信息
     *
     * @param content
     * @return
     */
    public List<String> getAtMessageUsernames(String content) {
        // Returns null, not an empty list, for empty content or when no queued user matches.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        List<String> list = null;
        synchronized (toAtGiftUserList) {
            for (String username : toAtGiftUserList) {
                // The nick from the user profile provider is used when known, else the user name
                // itself; e.g. queued "u1" with nick "Amy" and map {"Amy": "@Amy "}: content "hi
                // @Amy " yields ["u1"], while content without "@Amy " drops u1.
                String nick = username;
                if (EaseUserUtils.getUserInfo(username) != null) {
                    EaseUser user = EaseUserUtils.getUserInfo(username);
                    if (user != null) {
                        nick = user.getNick();
                    }
                }

                String giftValue = atGiftmembers != null ? atGiftmembers.get(nick) : null;
                if (giftValue != null && content.contains(giftValue)) {
                    if (list == null) {
                        list = new ArrayList<String>();
                    }
                    list.add(username);
                }
            }
        }

        return list;
    }

    /**
     * 解析收到的消息，记录有人@自己的群
     */
    public void parseMessages(List<EMMessage> messages) {
        int oldSize = atGiftMeGroupList.size();
        // Iterates an array copy of the list.
        EMMessage[] msgs = messages.toArray(new EMMessage[messages.size()]);
        for (EMMessage msg : msgs) {
            if (msg.getChatType() == EMMessage.ChatType.GroupChat) {
                String groupId = msg.getTo();

                try {
                    // getJSONArrayAttribute throws when the attribute is missing or not an array;
                    // the catch then reads it as a plain string.
                    JSONArray jsonArray = msg.getJSONArrayAttribute("at_send_gift_message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String username = jsonArray.getString(i);
                        // One hit is enough to record the group, so the scan stops there.
                        if (EMClient.getInstance().getCurrentUser().equals(username) && !atGiftMeGroupList.contains(groupId)) {//@了我且该群尚未记录
                            atGiftMeGroupList.add(groupId);
                            break;
                        }
                    }
                } catch (Exception e) {
                    //jsonarray 东西没有数组时 报错
                    String usernameStr = msg.getStringAttribute("at_send_gift_message", null);
                    // A case-insensitive "ALL" means the whole group was named, so the group is
                    // recorded too.
                    if (usernameStr != null && usernameStr.toUpperCase().equals("ALL") && !atGiftMeGroupList.contains(groupId)) {//所有
                        atGiftMeGroupList.add(groupId);
                    }
                }
                // Compared with the size at the start of the call, so the set is saved whenever it
                // has grown during this batch.
                if (atGiftMeGroupList.size() != oldSize) { //有改变
                    EasePreferenceManager.getInstance().setSendMeGiftGroups(atGiftMeGroupList);
                }
            }
        }
    }

    /**
     * 获取所有@过我的群
     *
     * @return
     */
    public Set<String> getAtMeGroups() {
        // Returns the set held here, not a copy; changes made through it skip the preference save.
        return atGiftMeGroupList;
    }

    /**
     * 从@过我的群中移除群
     *
     * @param groupId
     */
    public void removeAtMeGroup(String groupId) {
        if (atGiftMeGroupList.contains(groupId)) {
            atGiftMeGroupList.remove(groupId);
            // Saves only when something was actually removed.
            EasePreferenceManager.getInstance().setSendMeGiftGroups(atGiftMeGroupList);
        }
    }

    /**
     * 是否有群里是否有人@我
     *
     * @param groupId
     * @return
     */
    public boolean hasAtMeMsg(String groupId) {
        return atGiftMeGroupList.contains(groupId);
    }

    /**
     * list—array
     */
    public JSONArray atListToJsonArray(List<String> atList) {
        // Keeps list order; each name becomes one string element.
        JSONArray jArray = new JSONArray();
        int size = atList.size();
        for (int i = 0; i < size; i++) {
            String username = atList.get(i);
            jArray.put(username);
        }

        return jArray;
    }

    /**
     * 清楚to@可能重复只容上次人数的弊病
     */
    public void cleanToAtUserList() {
        // Clearing after a send keeps names queued for one message from being carried into the
        // next.
        if (toAtGiftUserList != null && toAtGiftUserList.size() != 0) {
            toAtGiftUserList.clear();
        }
        if (Constant.DEBUG)
            Log.d(TAG, "cleanToAtUserList: " + toAtGiftUserList);
    }

    public Map<String, String> getAtGiftmembers() {
        return atGiftmembers;
    }

    /**
     * Replaces the map reference; a null map is tolerated by getAtMessageUsernames, which then
     * matches nobody.
     */
    public void setAtGiftmembers(Map<String, String> atGiftmembers) {
        this.atGiftmembers = atGiftmembers;
    }

}
