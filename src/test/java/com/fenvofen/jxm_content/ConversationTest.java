package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_content.chat.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.entity.EaseConversationList;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.Incoming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J47 conversation list and its search; J48 a text sent in the chat (a blank one is not sent). */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends ChatTestBase {

    @Test
    public void aReceivedMessageListsTheConversationAndRepliesAreSent() throws Exception {
        String other = newPhone();
        final Session b = register(other);
        String me = newPhone();
        register(me);
        final Activity home = loginToHome(me);
        home.findViewById(com.fenvofen.mall.R.id.tv_tab_chat).performClick();
        idle();

        Incoming.text(b.userId(), EMClient.getInstance().getCurrentUser(), "hello", false);
        final EaseConversationList list = (EaseConversationList) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(b.userId(), list.getItem(0).conversationId());

        // J48: open it, send a text, then a blank one
        shadowOf(list).performItemClick(0);
        Activity chat = next("ChatActivity");
        idle();
        ListView messages = (ListView) chat.findViewById(R.id.list);
        assertEquals(1, messages.getAdapter().getCount());
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("hi there");
        chat.findViewById(R.id.btn_send).performClick();
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(b.userId()).getAllMessages().size());

        // J47 search: by the other user's nickname (known once the list has fetched it)
        waitFor(() -> ChatInfoDao.getInstance(home).checkExistById(b.userId()));
        home.findViewById(R.id.search_community).performClick();
        Activity search = next("SearchCommunityActivity");
        EaseConversationList found = (EaseConversationList) search.findViewById(R.id.list);
        ((TextView) search.findViewById(R.id.search_text)).setText(other.substring(3));
        idle();
        assertEquals(1, found.getAdapter().getCount());
        ((TextView) search.findViewById(R.id.search_text)).setText("nobody");
        idle();
        assertEquals(0, found.getAdapter().getCount());
    }
}
