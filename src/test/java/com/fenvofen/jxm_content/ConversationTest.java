package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_content.chat.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.entity.EaseConversationList;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.Incoming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** J47 conversation list and its search; J48 a text sent in the chat (a blank one is not sent), then a picture. */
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

        // J48 picture: the input bar's picture item opens the gallery; the picked one is sent
        chat.findViewById(R.id.btn_more).performClick();
        TextView picture = (TextView) ((ViewGroup) chat.findViewById(R.id.extend_menu)).getChildAt(0);
        assertEquals(chat.getString(R.string.jxm_content_attach_picture), picture.getText().toString());
        picture.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.png"))));
        idle();
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(b.userId()).getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals("/sdcard/DCIM/a.png", ((EMImageMessageBody) sent.getBody()).getLocalUrl());
        assertEquals(3, messages.getAdapter().getCount());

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
