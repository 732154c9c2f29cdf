// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: conversations, messages and the sent pictures/videos kept in memory in this process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** The chat server's file store: the pictures and videos sent, by the URL each is kept at. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message in its conversation (command messages are not stored) and reports success. A picture or a
     * video is uploaded first, as the SDK does: its body gets the URL the file is kept at; an unreadable file fails.
     */
    public void sendMessage(EMMessage message) {
        if (message.from == null) {
            message.from = EMClient.getInstance().getCurrentUser();
        }
        message.direct = EMMessage.Direct.SEND;
        message.msgTime = System.currentTimeMillis();
        message.status = EMMessage.Status.SUCCESS;
        if (message.body instanceof EMImageMessageBody) {
            EMImageMessageBody body = (EMImageMessageBody) message.body;
            body.remoteUrl = upload(body.localUrl);
            if (body.remoteUrl == null) message.status = EMMessage.Status.FAIL;
        } else if (message.body instanceof EMVideoMessageBody) {
            EMVideoMessageBody body = (EMVideoMessageBody) message.body;
            body.remoteUrl = upload(body.localUrl);
            body.thumbnailUrl = upload(body.localThumb);
            if (body.remoteUrl == null || body.thumbnailUrl == null) message.status = EMMessage.Status.FAIL;
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMClient.getInstance().groupManager().addMember(message.to, message.from);
        }
        if (message.getType() != EMMessage.Type.CMD) {
            conversationFor(message.to, message.getChatType()).add(message);
        }
        if (message.statusCallback != null && message.status == EMMessage.Status.SUCCESS) {
            message.statusCallback.onSuccess();
        } else if (message.statusCallback != null) {
            message.statusCallback.onError(EMError.GENERAL_ERROR, "file not found");
        }
    }

    /** Keeps the file's bytes in the store; the URL they are kept at, or null when the file can't be read. */
    String upload(String localPath) {
        try {
            String url = "https://chat.example/chatfiles/" + UUID.randomUUID();
            files.put(url, Files.readAllBytes(new File(localPath).toPath()));
            return url;
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes a stored file to localPath. */
    private boolean fetch(String remoteUrl, String localPath) throws Exception {
        byte[] data = remoteUrl == null ? null : files.get(remoteUrl);
        if (data != null) {
            Files.write(new File(localPath).toPath(), data);
        }
        return data != null;
    }

    /**
     * Takes in a message from another user as if the server had delivered it, and tells the
     * message listeners. Not an SDK call: tests call it from their own copy of this package.
     */
    void receive(EMMessage message) {
        message.direct = EMMessage.Direct.RECEIVE;
        message.status = EMMessage.Status.SUCCESS;
        message.unread = true;
        // as the SDK does: the picture or video is the receiver's to download; its thumbnail is fetched at once
        try {
            if (message.body instanceof EMImageMessageBody) {
                EMImageMessageBody body = (EMImageMessageBody) message.body;
                String name = body.remoteUrl.substring(body.remoteUrl.lastIndexOf('/') + 1);
                body.localUrl = new File(PathUtil.getInstance().getImagePath(), name).getPath();
                body.thumbnailLocalPath = new File(PathUtil.getInstance().getImagePath(), "th" + name).getPath();
                fetch(body.remoteUrl, body.thumbnailLocalPath);
            } else if (message.body instanceof EMVideoMessageBody) {
                EMVideoMessageBody body = (EMVideoMessageBody) message.body;
                String name = body.remoteUrl.substring(body.remoteUrl.lastIndexOf('/') + 1);
                body.localUrl = new File(PathUtil.getInstance().getVideoPath(), name).getPath();
                body.localThumb = new File(PathUtil.getInstance().getVideoPath(), "th" + name).getPath();
                fetch(body.thumbnailUrl, body.localThumb);
            }
        } catch (Exception e) {
            message.status = EMMessage.Status.FAIL;
        }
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
        EMConversation conversation = id == null ? null : conversations.remove(id);
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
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

    /** Downloads the file (from the store when it was sent through this stand-in) on a worker thread and reports through the callback. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (fetch(remoteUrl, localPath)) {
                        callback.onProgress(100, null);
                        callback.onSuccess();
                        return;
                    }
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
