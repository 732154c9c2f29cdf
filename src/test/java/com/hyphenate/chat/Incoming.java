package com.hyphenate.chat;

/** Test side of the chat stand-in: another user's message arrives, as the chat server would deliver it. */
public final class Incoming {
    private Incoming() {
    }

    /** A text from {@code from} to {@code to} (a user, or a group id when {@code group}). */
    public static EMMessage text(String from, String to, String text, boolean group) {
        EMMessage m = new EMMessage(EMMessage.Type.TXT);
        m.from = from;
        m.to = to;
        m.body = new EMTextMessageBody(text);
        m.setAttribute("nickName", from);
        if (group) m.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().receive(m);
        return m;
    }
}
