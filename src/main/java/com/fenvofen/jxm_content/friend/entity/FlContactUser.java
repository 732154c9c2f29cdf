/*
 * Represents one contact in an indexed, pinyin-sorted list. It supplies its display name as the
 * index target, fills in its initial letter lazily, and can sort a contact list by that letter.
 * Entries marked with setTop skip pinyin conversion and the suspension header. The unread and
 * checked flags are plain state that callers read and write.
 */
package com.fenvofen.jxm_content.friend.entity;

import android.text.TextUtils;
import android.util.Log;

import com.fenvofen.jxm_content.chat.utils.EaseCommonUtils;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlContactUser extends BaseIndexPinyinBean implements Serializable
{
    public String userId;
    public String userName;
    public String nickName;
    public String avator;
    public boolean isChecked;
    public boolean isStaticChecked;
    protected String initialLetter;
    private boolean isTop;
    private boolean isUnread;
    private int unreadCount = 0;
    public int sex;
    public int role;

    public FlContactUser() {
    }

    public FlContactUser(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "FlContactUser{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avator='" + avator + '\'' +
                ", isChecked=" + isChecked +
                ", isStaticChecked=" + isStaticChecked +
                ", initialLetter='" + initialLetter + '\'' +
                '}';
    }

    public String getInitialLetter() {
        // Cached: the util is only called while the letter is null, and whatever it leaves here is
        // returned.
        if (initialLetter == null) {
            EaseCommonUtils.setUserInitialLetter(this);
        }
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getName() {
        // Falls back to userName when nickName is null or empty; for example, nickName "" with
        // userName "bob" gives "bob".
        return !TextUtils.isEmpty(nickName) ? nickName : userName;
    }

    public static void sortFriendList(List<FlContactUser> list) {
        Comparator comparator = new Comparator<FlContactUser>() {
            public int compare(FlContactUser lhs, FlContactUser rhs) {
                // Equal letters tie-break by userId; otherwise "#" sorts after every other letter
                // and the rest compare as strings. For example, letters A, #, B order as A, B, #.
                // Requires non-null userId and initial letters.
                return lhs.getInitialLetter().equals(rhs.getInitialLetter()) ? lhs.userId.compareTo(rhs.userId) : ("#".equals(lhs.getInitialLetter()) ? 1 : ("#".equals(rhs.getInitialLetter()) ? -1 : (lhs.getInitialLetter()).compareTo(rhs.getInitialLetter())));
            }
        };
        // Collections.sort throws IllegalArgumentException when it detects an inconsistent
        // comparator. That case is logged and the list keeps whatever order the sort had reached.
        try {
            Collections.sort(list, comparator);
        } catch (IllegalArgumentException e) {
            Log.d("xxx", "FlContactUser排序报错");
        }
    }
    /**
     * Returns this so it can be chained after construction.
     */
    public FlContactUser setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public String getTarget() {
        return getName();
    }

    /**
     * Top entries are not converted to pinyin and show no suspension header.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }
    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
