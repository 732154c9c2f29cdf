// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: conversations and messages kept in memory in this process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message in its conversation (command messages are not stored) and reports success. */
    public void sendMessage(EMMessage message) {
        if (message.from == null) {
            message.from = EMClient.getInstance().getCurrentUser();
        }
        message.direct = EMMessage.Direct.SEND;
        message.msgTime = System.currentTimeMillis();
        message.status = EMMessage.Status.SUCCESS;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMClient.getInstance().groupManager().addMember(message.to, message.from);
        }
        if (message.getType() != EMMessage.Type.CMD) {
            conversationFor(message.to, message.getChatType()).add(message);
        }
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
    }

    /**
     * Takes in a message from another user as if the server had delivered it, and tells the
     * message listeners. Not an SDK call: tests call it from their own copy of this package.
     */
    void receive(EMMessage message) {
        message.direct = EMMessage.Direct.RECEIVE;
        message.status = EMMessage.Status.SUCCESS;
        message.unread = true;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup emGroup = EMClient.getInstance().groupManager().addMember(message.to, message.from);
            EMClient.getInstance().groupManager().addMember(message.to, EMClient.getInstance().getCurrentUser());
            if (emGroup.msgBlocked) {
                return;
            }
        }
        List<EMMessage> list = Collections.singletonList(message);
        if (message.getType() == EMMessage.Type.CMD) {
            for (EMMessageListener listener : listeners) {
                listener.onCmdMessageReceived(list);
            }
            return;
        }
        conversationFor(message.getChatType() == EMMessage.ChatType.Chat ? message.from : message.to, message.getChatType()).add(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(list);
        }
    }

    private EMConversation conversationFor(String id, EMMessage.ChatType chatType) {
        EMConversation.EMConversationType type = chatType == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
                : chatType == EMMessage.ChatType.ChatRoom ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        return getConversation(id, type, true);
    }

    public void updateMessage(EMMessage message) {
        for (EMConversation conversation : conversations.values()) {
            synchronized (conversation) {
                for (int i = 0; i < conversation.messages.size(); i++) {
                    if (conversation.messages.get(i).getMsgId().equals(message.getMsgId())) {
                        conversation.messages.set(i, message);
                        return;
                    }
                }
            }
        }
    }

    public EMMessage getMessage(String messageId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(messageId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMMessage message = getMessage(messageId);
        if (message == null) {
            throw new HyphenateException("message " + messageId + " not found");
        }
        message.acked = true;
    }

    public EMConversation getConversation(String id) {
        return id == null ? null : conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = getConversation(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void deleteConversation(String id, boolean deleteMessages) {
        if (id != null) {
            conversations.remove(id);
        }
    }

    /** A copy: the caller may delete conversations while walking it. */
    public Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    public void loadAllConversations() {
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Downloads the file on a worker thread and reports through the callback. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + connection.getResponseCode());
                    }
                    File file = new File(localPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    callback.onProgress(100, null);
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(EMError.GENERAL_ERROR, e.toString());
                }
            }
        }).start();
    }

    void clear() {
        conversations.clear();
    }
}
