package com.fenvofen.jxm_content.chat.entity;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.adapter.EaseConversationAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 会话列表
 */
public class EaseConversationList extends ListView {
    private List<EMConversation> conversations;

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversationList) {
        init(conversationList, null);
    }

    public void init(List<EMConversation> conversationList, EaseConversationListHelper helper) {
        conversations = conversationList;
        setAdapter(new EaseConversationAdapter(getContext(), R.layout.jxm_content_ease_row_chat_history, conversationList, helper));
    }

    @Override
    public EaseConversationAdapter getAdapter() {
        return (EaseConversationAdapter) super.getAdapter();
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    /**
     * 我在该群里用的名字：我最后一条发出消息里的 nickName，没有时为空串
     */
    public String getSepcialName(String groupId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation != null) {
            List<EMMessage> messages = conversation.getAllMessages();
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).direct() == EMMessage.Direct.SEND) {
                    return messages.get(i).getStringAttribute("nickName", "");
                }
            }
        }
        return "";
    }

    public void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public interface EaseConversationListHelper {
        Spannable onSetItemSecondaryText(EMMessage lastMessage, EMConversation conversation);
    }
}
