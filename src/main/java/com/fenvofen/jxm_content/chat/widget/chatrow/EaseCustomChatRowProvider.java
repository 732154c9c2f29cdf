package com.fenvofen.jxm_content.chat.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Contract for supplying custom chat rows: the row for a message, the number of custom row types,
 * and which type a message has.
 */
public interface EaseCustomChatRowProvider {
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);

    /**
     * @return int，自定义消息类型数
     */
    public int getCustomChatRowTypeCount();

    public int getCustomChatRowType(EMMessage message);
}
