package com.fenvofen.jxm_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.jxm_content.chat.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.entity.EaseConversationList;
import com.fenvofen.jxm_content.chat.widget.EaseSwitchButton;
import com.fenvofen.jxm_content.chat.widget.EaseTitleBar;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.Incoming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;

/** Conversation list and its search; a text sent in the chat (a blank one is not sent), then pictures both ways, opened big. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the big picture is decoded from its file (LEGACY decodes no file URI)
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

        assertEquals("消息", ((EaseTitleBar) home.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        Incoming.text(b.userId(), EMClient.getInstance().getCurrentUser(), "hello", false);
        final EaseConversationList list = (EaseConversationList) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(b.userId(), list.getItem(0).conversationId());

        // open it, send a text, then a blank one
        shadowOf(list).performItemClick(0);
        Activity chat = next("ChatActivity");
        idle();
        waitForText(((EaseTitleBar) chat.findViewById(R.id.title_bar)).getTitleView(), other); // the other user's name, not the id
        assertTrue(((ImageView) ((ViewGroup) chat.findViewById(R.id.title_bar)).getChildAt(0)).getDrawable() != null); // back
        Button send = (Button) chat.findViewById(R.id.btn_send);
        assertTrue(send.getHeight() >= send.getMinHeight()); // its word is not cut
        ListView messages = (ListView) chat.findViewById(R.id.list);
        assertEquals(1, messages.getAdapter().getCount());
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("hi there");
        chat.findViewById(R.id.btn_send).performClick();
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(b.userId()).getAllMessages().size());

        // picture: the input bar's picture item opens the gallery; the picked one is sent
        chat.findViewById(R.id.btn_more).performClick();
        TextView picture = (TextView) ((ViewGroup) chat.findViewById(R.id.extend_menu)).getChildAt(0);
        assertEquals(chat.getString(R.string.jxm_content_attach_picture), picture.getText().toString());
        picture.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File png = new File(home.getCacheDir(), "a.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        Uri gallery = Uri.parse("content://media/external/images/media/31");
        shadowOf(chat.getContentResolver()).registerInputStream(gallery, new FileInputStream(png));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gallery));
        idle();
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(b.userId()).getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertTrue(new File(((EMImageMessageBody) sent.getBody()).getLocalUrl()).exists());
        assertEquals(3, messages.getAdapter().getCount());
        shownPicture(messages, 2);

        // a picture from the other user shows as a picture too, and a tap opens the conversation's pictures at it
        Incoming.picture(b.userId(), EMClient.getInstance().getCurrentUser(), png, false);
        waitFor(() -> messages.getAdapter().getCount() == 4);
        shownPicture(messages, 3).performClick();
        Activity big = next("EaseShowBigImagePagerActivity");
        assertEquals(2, ((ViewPager) big.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) big.findViewById(R.id.pager)).getCurrentItem());

        // a picture whose file is gone fails to send; later pictures still open, without it
        picture.performClick();
        pick = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(home.getCacheDir(), "gone.png"))));
        Incoming.picture(b.userId(), EMClient.getInstance().getCurrentUser(), png, false);
        waitFor(() -> messages.getAdapter().getCount() == 6);
        shownPicture(messages, 5).performClick();
        big = next("EaseShowBigImagePagerActivity");
        assertEquals(3, ((ViewPager) big.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) big.findViewById(R.id.pager)).getCurrentItem());

        // search: by the other user's nickname (known once the list has fetched it)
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

    @Test
    public void aChatsDetailsRowsStickBlacklistClearAndDelete() throws Exception {
        final Session b = register(newPhone());
        String me = newPhone();
        GroupTest.befriend(register(me), b);
        Activity home = chatTab(me);
        EMMessage hello = Incoming.text(b.userId(), EMClient.getInstance().getCurrentUser(), "hello", false);
        final EaseConversationList list = (EaseConversationList) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Activity chat = next("ChatActivity");
        ((EaseTitleBar) chat.findViewById(R.id.title_bar)).getRightLayout().performClick();
        final Activity details = next("SingleDetailActivity");
        for (int row : new int[]{R.id.rl_switch_stick_top, R.id.rl_switch_blacklist, R.id.clear_all_history, R.id.delete_friend}) {
            assertTrue(details.findViewById(row).getHeight() > 0);
        }
        details.findViewById(R.id.rl_switch_stick_top).performClick();
        assertTrue(((EaseSwitchButton) details.findViewById(R.id.switch_btn_stick_top)).isSwitchOpen());
        details.findViewById(R.id.rl_switch_blacklist).performClick();
        waitFor(() -> ((EaseSwitchButton) details.findViewById(R.id.switch_btn_add_blacklist)).isSwitchOpen());
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains(b.userId()));
        details.findViewById(R.id.clear_all_history).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(EMClient.getInstance().chatManager().getConversation(b.userId()));
        // the friend then recalls the cleared message: nothing is left to mark
        recall(b.userId(), hello.getMsgId(), "陶俊");
        idle();
        details.findViewById(R.id.delete_friend).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> details.findViewById(R.id.delete_friend).getVisibility() == View.GONE);
        assertTrue(!rows("friends").contains(b.userId()));
        // back in the open chat, the cleared messages are gone
        details.finish();
        comeBack(chat);
        ListView messages = (ListView) chat.findViewById(R.id.list);
        assertEquals(0, messages.getAdapter().getCount());
        // and a message sent there and one received show, the received one read
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("again");
        chat.findViewById(R.id.btn_send).performClick();
        Incoming.text(b.userId(), EMClient.getInstance().getCurrentUser(), "back", false);
        idle();
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
    }

    /** A recalled last message reads in the 消息 list as in the chat, the friend's and mine. */
    @Test
    public void aRecalledLastMessageReadsAsRecalledInTheList() throws Exception {
        final Session b = register(newPhone());
        String me = newPhone();
        register(me);
        Activity home = chatTab(me);
        EMMessage theirs = Incoming.text(b.userId(), EMClient.getInstance().getCurrentUser(), "温老师，明天小杰不去春游了", false);
        final EaseConversationList list = (EaseConversationList) home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        recall(b.userId(), theirs.getMsgId(), "陶俊");
        idle();
        assertEquals("陶俊 撤回了一条消息", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());

        // mine, recalled in the chat through its long-press menu
        shadowOf(list).performItemClick(0);
        Activity chat = next("ChatActivity");
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("周五下午三点开家长会");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        ListView messages = (ListView) chat.findViewById(R.id.list);
        messages.getAdapter().getView(1, null, messages).findViewById(R.id.tv_chatcontent).performLongClick();
        ShadowActivity.IntentForResult menuIntent = shadowOf(chat).getNextStartedActivityForResult();
        Activity menu = start(menuIntent.intent);
        menu.findViewById(R.id.tv_context_menu_recall).performClick();
        shadowOf(chat).receiveResult(menuIntent.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        idle();
        chat.finish();
        comeBack(home);
        idle();
        assertEquals("你撤回了一条消息", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
    }

    /** The friend's app recalls msgId: its REVOKE_FLAG command arrives as the chat server delivers it. */
    private static void recall(String from, String msgId, String nickName) throws Exception {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody("REVOKE_FLAG"));
        cmd.setTo(EMClient.getInstance().getCurrentUser());
        cmd.setAttribute("cmd", 1);
        cmd.setAttribute("msgId", msgId);
        cmd.setAttribute("userId", from);
        cmd.setAttribute("avatar", "");
        cmd.setAttribute("nickName", nickName);
        java.lang.reflect.Field sender = EMMessage.class.getDeclaredField("from");
        sender.setAccessible(true);
        sender.set(cmd, from);
        java.lang.reflect.Method receive = EMChatManager.class.getDeclaredMethod("receive", EMMessage.class);
        receive.setAccessible(true);
        receive.invoke(EMClient.getInstance().chatManager(), cmd);
    }

    /** The row is a picture (no text) whose image is drawn from the picture's bytes. */
    private static View shownPicture(ListView messages, int position) {
        View row = messages.getAdapter().getView(position, null, messages);
        assertNull(row.findViewById(R.id.tv_chatcontent));
        ImageView picture = (ImageView) row.findViewById(R.id.iv_picture);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        return picture;
    }
}
