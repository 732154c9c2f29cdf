/*
 * Models one contact in a letter-indexed list built on BaseIndexPinyinBean. getTarget hands the
 * base class the display name from getName, which is a nonempty nickName or else userName. The
 * isTop flag switches off both pinyin conversion and the suspension header for pinned rows.
 * sortFriendList orders contacts by getInitialLetter, placing "#" after every letter and breaking
 * ties by userId. The checked, unread and unreadCount fields are plain state with accessors, and
 * nothing here derives them.
 */
package com.fenvofen.mall.homework.bean;

import android.text.TextUtils;

import com.fenvofen.fulanwidget.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlContactUser extends BaseIndexPinyinBean implements Serializable {
    public String userId;
    public String userName;
    public String nickName;//昵称
    public String avator;
    public boolean isChecked;  //是否被选中
    public boolean isStaticChecked;  //是否始终被选中
    public int role;
    public int sex;
    /**
     * Set from outside through setInitialLetter; sortFriendList compares only this value and
     * userId.
     */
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

    public FlContactUser(String nickName) {
        this.nickName = nickName;
    }

    public FlContactUser() {

    }

    /**
     * Lazily turns a null initialLetter into "" and stores it, so comparisons in sortFriendList
     * never see null.
     */
    public String getInitialLetter() {
        if (initialLetter == null) {
            initialLetter = "";
        }

        return initialLetter;
    }

    public void setInitialLetter(String i) {

        initialLetter = i;
    }


    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a contact with nickName "" shows
     * userName.
     */
    public String getName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        } else {
            return userName;
        }
    }

    public static void sortFriendList(List<FlContactUser> lists) {
        Comparator cmp = new Comparator<FlContactUser>() {
            @Override
            public int compare(FlContactUser lhs, FlContactUser rhs) {
                // With the same letter, order is by the userId string, e.g. "12" before "9"
                // because the comparison is lexicographic.
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.userId.compareTo(rhs.userId);
                } else {
                    // "#" sorts after any other letter, whichever side holds it.
                    if ("#".equals(lhs.getInitialLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getInitialLetter())) {
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }
            }
        };
        // Collections.sort can throw IllegalArgumentException when a comparator breaks its
        // contract; here it is only logged, so the method returns normally.
        try {
            Collections.sort(lists, cmp);
        }catch (IllegalArgumentException i){
            Logger.d("FlContactUser排序报错");
        }
    }

    //是否置顶
    private boolean isTop;

    @Override
    public String getTarget() {
        return getName();
    }
    /**
     * Returns this so the call can be chained after construction.
     */
    public FlContactUser setTop(boolean top) {
        isTop = top;
        return this;
    }

    /**
     * Returns false for rows marked with setTop(true), the same rule isShowSuspension uses.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
    //未读消息
    private boolean isUnread;
    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    //消息数
    private int unreadCount = 0;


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
