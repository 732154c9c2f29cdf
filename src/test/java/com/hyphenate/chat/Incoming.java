package com.hyphenate.chat;

import java.io.File;

/** Test side of the chat stand-in: another user's message arrives, as the chat server would deliver it. */
public final class Incoming {
    private Incoming() {
    }

    /** A text from {@code from} to {@code to} (a user, or a group id when {@code group}). */
    public static EMMessage text(String from, String to, String text, boolean group) {
        EMMessage m = new EMMessage(EMMessage.Type.TXT);
        m.body = new EMTextMessageBody(text);
        return deliver(m, from, to, group);
    }

    /** A picture from {@code from} to {@code to}, uploaded by the sender's app as the SDK does before sending. */
    public static EMMessage picture(String from, String to, File picture, boolean group) {
        EMMessage m = new EMMessage(EMMessage.Type.IMAGE);
        EMImageMessageBody body = new EMImageMessageBody(picture);
        body.remoteUrl = EMClient.getInstance().chatManager().upload(body.localUrl);
        m.body = body;
        return deliver(m, from, to, group);
    }

    private static EMMessage deliver(EMMessage m, String from, String to, boolean group) {
        m.from = from;
        m.to = to;
        m.setAttribute("nickName", from);
        if (group) m.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().receive(m);
        return m;
    }
}
