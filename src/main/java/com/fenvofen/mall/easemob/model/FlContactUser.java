/*
 * Contact entry for an indexed, pinyin-sorted list. It supplies its display name as the index
 * target, a cached initial letter for grouping, and flags for top placement, selection and unread
 * state. sortFriendList orders a list by those initial letters.
 */
package com.fenvofen.mall.easemob.model;

import android.text.TextUtils;

import com.fenvofen.mall.easemob.utils.EaseCommonUtils;
import com.fenvofen.mall.easemob.widget.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlContactUser extends BaseIndexPinyinBean implements Serializable {

    public String userId;

    public String userName;

    public String nickName;

    public String avator;
    public int sex;

    /**
     * Set through setTop; a top entry reports false from both isNeedToPinyin and isShowSuspension.
     */
    private boolean isTop;

    public boolean isChecked;
    //固定是否选中
    public boolean isStaticChecked;

    protected String initialLetter;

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

    public FlContactUser() {
    }

    public FlContactUser(String name) {
        this.nickName = name;
    }

    /**
     * Computed by EaseCommonUtils on first use and then reused; as long as it stays null, each
     * call asks again.
     */
    public String getInitialLetter() {
        if (initialLetter == null) {
            EaseCommonUtils.setUserInitialLetter(this);
        }
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getName() {
        if (!TextUtils.isEmpty(nickName))
            return nickName;
        else
            return userName;
    }

    /**
     * Sorts in place by initial letter, with "#" after every other letter. Equal letters compare
     * as 0, and Collections.sort is stable, so those entries keep their input order. Example:
     * letters B, #, A sort to A, B, #.
     */
    public static void sortFriendList(List<FlContactUser> list) {
        Collections.sort(list, new Comparator<FlContactUser>() {
            @Override
            public int compare(FlContactUser o1, FlContactUser o2) {
                if (o1.getInitialLetter().equals(o2.getInitialLetter())) {
                    return 0;
                } else if ("#".equals(o1.getInitialLetter())) {
                    return 1;
                } else if ("#".equals(o2.getInitialLetter())) {
                    return -1;
                } else {
                    return o1.getInitialLetter().compareTo(o2.getInitialLetter());
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public FlContactUser setTop(boolean top) {
        isTop = top;
        return this;
    }

    /**
     * The index text is the display name: nickName, or userName when nickName is empty.
     */
    @Override
    public String getTarget() {
        return getName();
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    private boolean isUnread;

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

    /**
     * Starts at zero; the unread flag and the count are set separately, and nothing here keeps
     * them in step.
     */
    private int unreadCount = 0;
}
