package com.fenvofen.jxm_content.chat.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.fenvofen.jxm_content.chat.entity.RobotUser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信聊天的全局帮助类（单例）
 */
public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;
    private Notifier notifier;
    private final List<Activity> activityList = new ArrayList<>();
    private final Map<String, RobotUser> robotList = new HashMap<>();
    private EMMessageListener messageListener;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 只记下应用的 Context；可以多次调用
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 环信是否有已登录的用户
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().getCurrentUser() != null;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public synchronized Notifier getNotifier() {
        if (notifier == null) {
            notifier = new Notifier(appContext);
        }
        return notifier;
    }

    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 没有聊天页在前台时，新消息由这里发通知
     */
    public void reRegisterMessageListener() {
        if (messageListener == null) {
            messageListener = new EMMessageListener() {
                @Override
                public void onMessageReceived(List<EMMessage> messages) {
                    for (EMMessage message : messages) {
                        getNotifier().onNewMsg(message);
                    }
                }
            };
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void unRegisterMessageListener() {
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
    }

    /**
     * 新消息通知
     */
    public static class Notifier {
        private static final int NOTIFY_ID = 341;
        private final Context context;

        Notifier(Context context) {
            this.context = context;
        }

        public void onNewMsg(EMMessage message) {
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "[新消息]";
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, "chat")
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.getStringAttribute("nickName", message.getFrom()))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .build());
        }

        public void reset() {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
    }
}
