package com.fenvofen.mall.easemob.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * you can provide different type and different view of chat row if you need
 * 
 */
public interface EaseCustomChatRowProvider {
    /**
     * 获取不同类型消息的种类数
     * @return
     */
    public int getCustomChatRowTypeCount();
    
    /**
     * 获取某条消息消息的type，规则自己定，返回的值不能大于或等于getCustomChatRowTypeCount的返回值
     * @param message
     * @return
     */
    public int getCustomChatRowType(EMMessage message);
    
    /**
     * 根据消息和position获取该篇章的chat row
     * @param message
     * @param position
     * @return
     */
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
