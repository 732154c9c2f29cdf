/*
 * Stores chat user info in the chatInfo table, with a process-wide map keyed by userId in front of
 * it. Reads check the map first, then query the table and cache any row found. A miss yields a
 * fresh empty ChatInfo instead of null. Every table access is bracketed by a start call and
 * closeDatabase, and some writes run on the RxJava io scheduler while others run on the caller's
 * thread.
 */
package com.fenvofen.mall.easemob.db;

import android.content.Context;
import android.util.Log;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.fenvofen.jxm_content.chat.db.ChatInfo;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.easemob.model.ChatUserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatInfoDao extends AbDBDaoImpl<ChatInfo> {

    /**
     * Static and synchronized, so all callers share one cache. Nothing in this class removes
     * entries from it.
     */
    private static final Map<String, ChatInfo> chatInfoList = Collections.synchronizedMap(new HashMap<String, ChatInfo>());

    private static final String TAG = "ChatInfoDao";

    private ChatInfoDao(final Context context) {
        super(new ChatDbHelper(context), ChatInfo.class);
    }

    private static volatile ChatInfoDao instance = null;

    /**
     * Only the first call's context builds the instance; contexts passed in later calls are
     * ignored.
     */
    public static synchronized ChatInfoDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatInfoDao.class) {
                if (instance == null) {
                    instance = new ChatInfoDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Nothing runs until subscription, and no scheduler is set here, so the lookup runs on
     * whatever thread the subscriber uses. It always emits exactly one item and then completes.
     */
    public Observable<ChatInfo> getItemByIdAsyc(final String userId) {

        Observable<ChatInfo> observable = Observable.create(new ObservableOnSubscribe<ChatInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChatInfo> subscriber) throws Exception {
                ChatInfo chatInfo = getItemByIdFromMemory(userId);
                if (chatInfo != null) {
                    subscriber.onNext(chatInfo);
                    subscriber.onComplete();
                }else {
                    startReadableDatabase(false);
                    List<ChatInfo> chatInfos = rawQuery("SELECT * FROM chatInfo WHERE userId = ?", new String[]{userId}, ChatInfo.class);
                    closeDatabase(false);
                    // Only the first matching row is used and cached.
                    if (chatInfos.size() != 0) {
                        ChatInfo info = chatInfos.get(0);
                        saveToMemory(info);
                        subscriber.onNext(info);
                        subscriber.onComplete();

                    } else {
                        // The empty placeholder is not cached, so the next lookup for this id
                        // queries the table again.
                        subscriber.onNext(new ChatInfo());
                        subscriber.onComplete();
                    }
                }
            }
        });


        return observable;
    }


    public ChatInfo getItemById(String userId) {
        //查内存
        ChatInfo chatInfo = getItemByIdFromMemory(userId);
        if (chatInfo == null) {
            //查数据库
            startReadableDatabase(false);
            List<ChatInfo> chatInfos = rawQuery("SELECT * FROM chatInfo WHERE userId = ?", new String[]{userId}, ChatInfo.class);
            closeDatabase(false);
            if (chatInfos.size() != 0) {
                chatInfo = chatInfos.get(0);
                saveToMemory(chatInfo);
            }else {
                chatInfo = new ChatInfo();
            }
        }
        return chatInfo;
    }

    public void saveToMemory(ChatInfo chatInfo) {
        chatInfoList.put(chatInfo.getUserId(),chatInfo);
    }

    public ChatInfo getItemByIdFromMemory(String userId) {
        ChatInfo chatInfoSoftReference = chatInfoList.get(userId);
        return chatInfoSoftReference;
    }


    public boolean checkExistById(String userId) {
        ChatInfo chatInfo = getItemByIdFromMemory(userId);
        // A cached entry counts as existing without touching the table.
        boolean exist = true;
        if (chatInfo == null) {
            startReadableDatabase(false);
            exist = isExist("SELECT * FROM chatInfo WHERE userId = ?", new String[]{userId});
            closeDatabase(false);
        }
        return exist;
    }

    /**
     * Inserts synchronously on the calling thread. Unlike the other overload, it leaves the memory
     * cache untouched.
     */
    public void addNewInfo(final ChatInfo chatInfo) {
        startWritableDatabase(false);
        insert(chatInfo);
        closeDatabase(false);
    }

    public void addNewInfo(final ChatUserInfo info) {
        Log.d(TAG, "addNewInfo: ");
        final ChatInfo chatInfo = new ChatInfo();
        chatInfo.setUserId(info.userId);
        chatInfo.setAvatar(info.avator);
        chatInfo.setName(info.getName());
        // The entry is cached before the insert, so memory lookups can see it as soon as this
        // runs.
        Observable<ChatInfo> chatInfoObservable = Observable.create(new ObservableOnSubscribe<ChatInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChatInfo> e) throws Exception {
                if (chatInfo != null) {
                    Log.d(TAG, "addNewInfo: Observable call");

                    saveToMemory(chatInfo);
                    startWritableDatabase(false);
                    insert(chatInfo);
                    closeDatabase(false);
                }
            }
        });
        // Subscribed at once on the io scheduler with no consumer, so the method returns before
        // the write finishes and errors are not reported to the caller.
        chatInfoObservable.subscribeOn(Schedulers.io()).subscribe();
    }


    public void updateUser(ChatUserInfo contact) {

        // A cached object is changed in place, so earlier holders of it see the new name and
        // avatar. The table row is updated either way, on the caller's thread.
        ChatInfo chatInfo = getItemByIdFromMemory(contact.userId);
        if (chatInfo != null ) {
            chatInfo.setName(contact.getName());
            chatInfo.setAvatar(contact.avator);
        }
        if (Constant.DEBUG) {
            Log.d(TAG, "updateUser: "+chatInfo);
        }
        startWritableDatabase(false);
        execSql("UPDATE chatInfo SET name = ?, avatar = ? WHERE userId = ?",
                new String[]{contact.getName(), contact.avator, contact.userId});
        closeDatabase(false);
    }
}
