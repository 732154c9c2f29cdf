/*
 * Reads and writes per-user chat records (id, name, avatar) in the chatInfo table through one
 * shared instance, with a static in-memory map keyed by userId in front of the database. Lookups
 * check the map first and query the table only on a miss, caching any row they find. A miss in
 * both returns a new empty ChatInfo instead of null and caches nothing. Each database access opens
 * the database, runs one statement and closes it again.
 */
package com.fenvofen.jxm_content.chat.db;

import android.content.Context;
import android.util.Log;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.chat.entity.ChatUserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//绑定聊天数据库
public class ChatInfoDao extends AbDBDaoImpl<ChatInfo> {

    private static volatile ChatInfoDao instance = null;
    private static final String TAG = "ChatInfoDao";
    //key是userId,值是userID对应的聊天信息
    private static final Map<String, ChatInfo> chatInfoList = Collections.synchronizedMap(new HashMap<String, ChatInfo>());

    /**
     * Lazily creates the single instance from the first caller's Context; Context arguments passed
     * in later calls are ignored.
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

    private ChatInfoDao(Context context) {
        super(new ChatDbHelper(context), ChatInfo.class);
    }

    //异步查询userId对应的ChatInfo表单内容
    public Observable<ChatInfo> getItemByIdAsyc(final String userId) {
        // Nothing here sets a scheduler, so the lookup runs on whatever thread subscribes, and
        // exactly one item is emitted before completion.
        return Observable.create(new ObservableOnSubscribe<ChatInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChatInfo> subscriber) throws Exception {
                ChatInfo chatInfo = getItemByIdFromMemory(userId);
                if (chatInfo != null) {
                    subscriber.onNext(chatInfo);
                    subscriber.onComplete();
                } else {
                    startReadableDatabase(false);
                    List<ChatInfo> list = rawQuery("SELECT * FROM chatInfo WHERE userId = ?", new String[]{userId}, ChatInfo.class);
                    closeDatabase(false);
                    if (list.size() != 0) {
                        chatInfo = list.get(0);
                        saveToMemory(chatInfo);
                        subscriber.onNext(chatInfo);
                        subscriber.onComplete();
                    } else {
                        // Emits an empty ChatInfo rather than an error, so subscribers always
                        // receive a value. It is not cached, so the next call for this id queries
                        // the table again.
                        subscriber.onNext(new ChatInfo());
                        subscriber.onComplete();
                    }
                }
            }
        });
    }

    //同步查询userId对应的ChatInfo表单内容
    public ChatInfo getItemById(String userId) {
        ChatInfo chatInfo = getItemByIdFromMemory(userId);
        if (chatInfo == null) {
            startReadableDatabase(false);
            List<ChatInfo> list = rawQuery("SELECT * FROM chatInfo WHERE userId = ?", new String[]{userId}, ChatInfo.class);
            closeDatabase(false);
            if (list.size() != 0) {
                chatInfo = list.get(0);
                saveToMemory(chatInfo);
            } else {
                return new ChatInfo();
            }
        }
        return chatInfo;
    }

    //把userId对应的聊天信息保存到内存中
    public void saveToMemory(ChatInfo chatInfo) {
        chatInfoList.put(chatInfo.getUserId(), chatInfo);
    }

    //通过userId从内存中查询聊天信息
    public ChatInfo getItemByIdFromMemory(String userId) {
        ChatInfo info = chatInfoList.get(userId);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }

    //检查userId在内存/数据库中是否存在
    public boolean checkExistById(String userId) {
        // Starts as true so that a cached entry counts as existing without touching the database.
        boolean isInList = true;
        ChatInfo info = getItemByIdFromMemory(userId);
        if (info == null) {
            startReadableDatabase(false);
            isInList = isExist("SELECT * FROM chatInfo WHERE userId = ?", new String[]{userId});
            closeDatabase(false);
        }
        return isInList;
    }

    //使用ChatInfo类型参数在数据库中插入新的聊天人物表单
    public void addNewInfo(ChatInfo info) {
        // Synchronous insert that does not update the memory map; the ChatUserInfo overload caches
        // the record as well.
        startWritableDatabase(false);
        insert(info);
        closeDatabase(false);
    }

    //使用ChatUserInfo类型参数在数据库中插入新的聊天人物表单
    public void addNewInfo(ChatUserInfo info) {
        Log.d(TAG, "addNewInfo: ");
        final ChatInfo chatInfo = new ChatInfo();
        chatInfo.setUserId(info.userId);
        chatInfo.setAvatar(info.avator);
        chatInfo.setName(info.getName());

        Observable<ChatInfo> chatInfoObservable = Observable.create(new ObservableOnSubscribe<ChatInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChatInfo> e) throws Exception {
                // Caching before the insert lets memory lookups find the record while the write is
                // still running.
                if (chatInfo != null) {
                    Log.d(TAG, "addNewInfo: Observable call");
                    //先保存到内存的chatInfoList中
                    saveToMemory(chatInfo);

                    //再保存到本地数据库
                    startWritableDatabase(false);
                    insert(chatInfo);
                    closeDatabase(false);
                }
            }
        });
        // Subscribes without handlers, so the caller returns at once and the insert runs on an io
        // thread. Any exception from insert is passed to RxJava's global error handler.
        chatInfoObservable.subscribeOn(Schedulers.io()).subscribe();
    }

    //更新用户的昵称与头像
    public void updateUser(ChatUserInfo chatInfo) {
        // The cached object, if present, is edited in place so memory and table agree after the
        // UPDATE; with no cached entry only the table changes.
        ChatInfo info = getItemByIdFromMemory(chatInfo.userId);
        if (info != null) {
            info.setName(chatInfo.getName());
            info.setAvatar(chatInfo.avator);
        }
        if (Constant.DEBUG) Log.d(TAG, "updateUser: " + info);
        //ChatInfo保存到数据库中
        startWritableDatabase(false);
        // If no row has this userId, the UPDATE matches nothing and no row is created.
        execSql("UPDATE chatInfo SET name = ?, avatar = ? WHERE userId = ?", new String[]{chatInfo.getName(), chatInfo.avator, chatInfo.userId});
        closeDatabase(false);
    }
}
