/*
 * Stores group info in the groupInfo table behind a process-wide map keyed by groupId, following
 * the same pattern as the chat user store. Several addNewInfo overloads copy emChatId, a picture
 * field and the name from different server beans into a GroupInfo. Each then passes it to save,
 * which caches it and inserts it on the io scheduler. Reads check the map, then the table, and
 * return an empty GroupInfo on a miss. Updates write the table and then adjust the cached copy
 * only if one exists, so an update never adds an entry to the cache.
 */
package com.fenvofen.mall.easemob.db;

import android.content.Context;
import android.util.Log;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.fenvofen.jxm_content.chat.db.GroupInfo;
import com.fenvofen.mall.Constant;
import com.fenvofen.jxm_content.community.CreateCommunityBean;
import com.fenvofen.mall.easemob.model.CreateDiscussGroupBean;
import com.fenvofen.mall.easemob.model.DiscussGroupInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInfoDao extends AbDBDaoImpl<GroupInfo> {

    private static final String TAG = "GroupInfoDao";

    private GroupInfoDao(final Context context) {
        super(new GroupDbHelper(context), GroupInfo.class);
    }

    private static volatile GroupInfoDao instance = null;

    /**
     * The first call's context builds the instance; contexts passed in later calls are ignored.
     */
    public static synchronized GroupInfoDao getInstance(Context context) {
        if (instance == null) {
            synchronized (GroupInfoDao.class) {
                if (instance == null) {
                    instance = new GroupInfoDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shared by all callers and synchronized per call. Entries leave it only through deleteItem.
     */
    private final static Map<String, GroupInfo> groupInfoList = Collections.synchronizedMap(new HashMap<String, GroupInfo>());

    /**
     * The argument is matched against the groupId column and used as the map key.
     */
    public GroupInfo getItemById(String userId) {
        //查内存
        GroupInfo groupInfo = getItemByIdFromMemory(userId);
        if (groupInfo != null) {
            if (Constant.DEBUG) {
                Log.d("GroupInfoDao", "getItemById: getfrom memory cache");
            }
        } else {
            //查数据
            startReadableDatabase(false);
            // Only the first matching row is used. A miss returns an uncached empty GroupInfo, so
            // repeated misses keep querying the table.
            List<GroupInfo> groupInfos = rawQuery("SELECT * FROM groupInfo WHERE groupId = ?", new String[]{userId}, GroupInfo.class);
            closeDatabase(false);
            if (groupInfos.size() != 0) {
                groupInfo = groupInfos.get(0);
                saveToMemory(groupInfo);
            } else {
                groupInfo = new GroupInfo();
            }
        }
        return groupInfo;
    }

    /**
     * Lazy and without a scheduler of its own: the lookup runs on the subscriber's thread and
     * emits exactly one item before completing.
     */
    public Observable<GroupInfo> getItemByIdAsyc(final String userId) {

        Observable<GroupInfo> observable = Observable.create(new ObservableOnSubscribe<GroupInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GroupInfo> subscriber) throws Exception {
                GroupInfo contact = getItemByIdFromMemory(userId);
                if (contact != null) {
                    if (Constant.DEBUG) {
                        Log.d("GroupInfoDao", "getItemByIdAsyc: getfrom memory cache");
                    }
                    subscriber.onNext(contact);
                    subscriber.onComplete();
                }else {
                    startReadableDatabase(false);
                    List<GroupInfo> groupInfos = rawQuery("SELECT * FROM groupInfo WHERE groupId = ?", new String[]{userId}, GroupInfo.class);
                    closeDatabase(false);
                    if (groupInfos.size() != 0) {
                        GroupInfo groupInfo = groupInfos.get(0);
                        saveToMemory(groupInfo);
                        subscriber.onNext(groupInfo);
                        subscriber.onComplete();
                    } else {
                        subscriber.onNext(new GroupInfo());
                        subscriber.onComplete();
                    }
                }
            }
        });

        return observable;
    }

    public GroupInfo getItemByIdFromMemory(String userId) {
        GroupInfo groupInfoSoftReference = groupInfoList.get(userId);
        return groupInfoSoftReference;
    }

    public void saveToMemory(GroupInfo mGroupInfo) {
        groupInfoList.put(mGroupInfo.getGroupId(), mGroupInfo);
    }

    /**
     * Returns true for a cached group without querying. Otherwise the answer comes from isExist on
     * the table.
     */
    public boolean checkExistById(String groupId) {
        GroupInfo groupInfo = getItemByIdFromMemory(groupId);
        boolean exist = true;
        if (groupInfo != null) {
            if (Constant.DEBUG) {
                Log.d("GroupInfoDao", "checkExistById: getfrom memory cache");
            }
        } else {
            startReadableDatabase(false);
            exist = isExist("SELECT * FROM groupInfo WHERE groupId = ?", new String[]{groupId});
            closeDatabase(false);
        }
        return exist;
    }

    /**
     * Inserts synchronously on the calling thread and does not add the group to the memory cache.
     */
    public void addNewInfo(final GroupInfo groupInfo) {
        startWritableDatabase(false);
        insert(groupInfo);
        closeDatabase(false);
    }



    public void addNewInfo(final DiscussGroupInfo.MessageBean groupInfoBean) {

        final GroupInfo groupInfo = new GroupInfo();

        // The chat id becomes the groupId key, and headImage becomes the avatar.
        groupInfo.setGroupId(groupInfoBean.emChatId);
        groupInfo.setAvatar(groupInfoBean.headImage);
        groupInfo.setName(groupInfoBean.name);

        save(groupInfo);
    }



    public void addNewInfo(final CreateCommunityBean.CreateCommunityMsg groupInfoBean) {
        startWritableDatabase(false);
        closeDatabase(false);

        GroupInfo groupInfo = new GroupInfo();

        groupInfo.setGroupId(groupInfoBean.emChatId);
        // For a community, the logo is stored as the avatar.
        groupInfo.setAvatar(groupInfoBean.logo);
        groupInfo.setName(groupInfoBean.name);

        save(groupInfo);
    }

    private void save(final GroupInfo groupInfo) {
        // Runs on the io scheduler right away with no consumer, so callers return before the
        // insert and never see its errors. The cache is filled before the table, so memory lookups
        // find the group first.
        Observable<GroupInfo> groupInfoObservable = Observable.create(new ObservableOnSubscribe<GroupInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GroupInfo> e) throws Exception {
                if (groupInfo != null) {
                    Log.d(TAG, "addNewInfo: Observable call");
                    saveToMemory(groupInfo);

                    startWritableDatabase(false);
                    insert(groupInfo);
                    closeDatabase(false);
                }
            }
        });
        groupInfoObservable.subscribeOn(Schedulers.io()).subscribe();
    }

    public void addNewInfo(final CreateDiscussGroupBean.MessageBean groupInfoBean) {
        startWritableDatabase(false);
        closeDatabase(false);

        GroupInfo groupInfo = new GroupInfo();

        // Same mapping as the DiscussGroupInfo overload, here taken from the discussion-group
        // creation reply.
        groupInfo.setGroupId(groupInfoBean.emChatId);
        groupInfo.setAvatar(groupInfoBean.headImage);
        groupInfo.setName(groupInfoBean.name);

        save(groupInfo);
    }


    public void updateUser(final DiscussGroupInfo.MessageBean groupInfoBean) {
        // Runs on the io scheduler without waiting for the result. The row is updated first, then
        // any cached copy is changed in place, and an uncached group stays uncached.
        Observable.create(new ObservableOnSubscribe<DiscussGroupInfo.MessageBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<DiscussGroupInfo.MessageBean> e) throws Exception {
                startWritableDatabase(false);
                execSql("UPDATE groupInfo SET name = ?, avatar = ? WHERE groupId = ?",
                        new String[]{groupInfoBean.name, groupInfoBean.headImage, groupInfoBean.emChatId});
                closeDatabase(false);
                GroupInfo groupInfo = getItemByIdFromMemory(groupInfoBean.emChatId);
                if (groupInfo != null) {
                    groupInfo.setName(groupInfoBean.name);
                    groupInfo.setAvatar(groupInfoBean.headImage);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();


    }


    /**
     * Runs on the caller's thread, and renames the cached object only when the group is already in
     * memory.
     */
    public void updateGroupName(String groupId, String name) {


        startWritableDatabase(false);
        execSql("UPDATE groupInfo SET name = ? WHERE groupId = ?",
                new String[]{name, groupId});
        closeDatabase(false);
        if (getItemByIdFromMemory(groupId) != null) {
            getItemByIdFromMemory(groupId).setName(name);
        }

    }



    /**
     * Replaces the row by deleting by groupId and inserting the new object while one database
     * stays open. The cache entry is swapped only when one already exists under groupId.
     */
    public void updateGroup(String groupId, GroupInfo groupInfo) {
        startWritableDatabase(false);
        execSql("DELETE from groupInfo WHERE groupId = ?", new String[]{groupId});
        insert(groupInfo);
        closeDatabase(false);

        if (groupInfoList.get(groupId) != null) {
            groupInfoList.put(groupId, groupInfo);
        }
    }

    /**
     * Removes the row and any cached entry, so later lookups return an empty GroupInfo.
     */
    public void deleteItem(String groupId) {
        startWritableDatabase(false);
        execSql("DELETE from groupInfo WHERE groupId = ?", new String[]{groupId});

        closeDatabase(false);

        if (groupInfoList.containsKey(groupId)) {
            groupInfoList.remove(groupId);
        }
    }
}
