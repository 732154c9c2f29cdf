// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: chat rooms (nothing joined, nothing sent).
package com.hyphenate.chat;

public class EMChatRoomManager {
    public void leaveChatRoom(String roomId) {
    }
}
