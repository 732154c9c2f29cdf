/*
 * Contract for chat features: a login check with a callback, chat-list and contact fragments, an
 * unread count, a notification reset, cache clearing and logout.
 */
package com.fenvofen.service;

import android.support.v4.app.Fragment;

import com.fenvofen.account.strategy.LoginResult;

public interface ChatService {
    void checkEmLogin(String username, LoginResult callback);

    Fragment getChatListFragment();

    Fragment getContactFragment();

    int getUnreadMsg();

    void resetNotify();

    void clearContactCache();

    void emLoginOut(String EmId);
}
