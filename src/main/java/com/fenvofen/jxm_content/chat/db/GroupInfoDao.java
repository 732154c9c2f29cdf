/*
 * Stores group records (id, name, avatar) in the groupInfo table through one shared instance. A
 * process-wide map keyed by group id sits in front of the table as a read-through cache. Lookups
 * query the database only on a cache miss and cache any row they find. Inserts built from response
 * beans fill the cache and write the row on the RxJava io scheduler, so they finish after the call
 * returns. Updates and deletes write the table first, then adjust any cached entry.
 */
package com.fenvofen.jxm_content.chat.db;

import android.content.Context;
import android.util.Log;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.chat.entity.CreateDiscussGroupBean;
import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;
import com.fenvofen.jxm_content.community.CreateCommunityBean;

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
	/**
	 * Static, so every caller shares one cache. Collections.synchronizedMap serializes single get,
	 * put and remove calls, which matters because save and updateUser reach the map from
	 * io-scheduler threads.
	 */
	private static final Map<String, GroupInfo> groupInfoList = Collections.synchronizedMap(new HashMap<String, GroupInfo>());
	private static volatile GroupInfoDao instance = null;
	
	/**
	 * The instance is created on the first call; later calls return it and ignore their context
	 * argument.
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
	
	private GroupInfoDao(Context context) {
        super(new GroupDbHelper(context), GroupInfo.class);
		
	}

	/**
	 * Returns the cached entry; otherwise the first row whose groupId matches, which is then
	 * cached; otherwise a new empty GroupInfo. A miss therefore shows up as a GroupInfo with unset
	 * fields instead of null.
	 */
	public GroupInfo getItemById(final String userId) {

		GroupInfo mGroupInfo = getItemByIdFromMemory(userId);
		if (mGroupInfo != null) {
			if (Constant.DEBUG) {
				Log.d(TAG, "getItemById: getfrom memory cache");
			}
		} else {
			startReadableDatabase(false);
			List<GroupInfo> v = rawQuery("SELECT * FROM groupInfo WHERE groupId = ?", new String[]{userId}, GroupInfo.class);
			closeDatabase(false);
			if (v.size() != 0) {
				mGroupInfo = v.get(0);
				saveToMemory(mGroupInfo);
			} else {
				// The empty object is not cached, so the next call for the same id queries the
				// table again.
				mGroupInfo = new GroupInfo();;
			}
		}

		return mGroupInfo;
	}

	/**
	 * Same lookup as getItemById, deferred until subscription. No scheduler is set here, so the
	 * query runs on the subscribing thread unless the caller adds subscribeOn. Each subscription
	 * emits one item and then completes.
	 */
	public Observable<GroupInfo> getItemByIdAsyc(final String userId) {

		Observable<GroupInfo> ob1 = Observable.create(new ObservableOnSubscribe<GroupInfo>() {
			@Override
			public void subscribe(@NonNull ObservableEmitter<GroupInfo> subscriber) throws Exception {
				GroupInfo mGroupInfo = getItemByIdFromMemory(userId);
				if(mGroupInfo != null) {
					if(Constant.DEBUG) {
						Log.d(TAG, "getItemByIdAsyc: getfrom memory cache");
					}
					subscriber.onNext(mGroupInfo);
					subscriber.onComplete();
				} else {
					startReadableDatabase(false);
					List<GroupInfo> v = rawQuery("SELECT * FROM groupInfo WHERE groupId = ?", new String[]{userId}, GroupInfo.class);
					closeDatabase(false);
					if(v.size() != 0) {
						mGroupInfo = v.get(0);
						saveToMemory(mGroupInfo);
						subscriber.onNext(mGroupInfo);
						subscriber.onComplete();
					} else {
						subscriber.onNext(new GroupInfo());
						subscriber.onComplete();
					}
				}
			}
		});
		
		return ob1;
	}

	public GroupInfo getItemByIdFromMemory(String userId) {
		GroupInfo sgg =  groupInfoList.get(userId);
		if( sgg == null) {
			sgg = null;
		}
		return sgg;
	}

	public void saveToMemory(final GroupInfo mGroupInfo) {
		// Keyed by the record's own group id; a later put with the same id replaces the earlier
		// entry.
		groupInfoList.put(mGroupInfo.getGroupId(), mGroupInfo);
	}

	/**
	 * A cache hit counts as existing without touching the database. Otherwise the answer comes
	 * from isExist on the same groupId query.
	 */
	public boolean checkExistById(String groupId) {
		boolean isExist = true;
		GroupInfo mGroupInfo = getItemByIdFromMemory(groupId);
		if(mGroupInfo != null) {
			if(Constant.DEBUG) {
				Log.d(TAG, "checkExistById: getfrom memory cache");
			}
		} else {
			startReadableDatabase(false);
			isExist = isExist("SELECT * FROM groupInfo WHERE groupId = ?", new String[]{groupId});
			closeDatabase(false);
		}
		
		return isExist;
	}

	public void addNewInfo(final GroupInfo newInfo) {
		startWritableDatabase(false);
		insert(newInfo);
		closeDatabase(false);

	}

	/**
	 * Copies emChatId, headImage and name into a new GroupInfo and hands it to save, so the write
	 * happens asynchronously.
	 */
	public void addNewInfo(final DiscussGroupInfo.MessageBean groupInfoBean) {

		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setGroupId(groupInfoBean.emChatId);
		groupInfo.setAvatar(groupInfoBean.headImage);
		groupInfo.setName(groupInfoBean.name);
		save(groupInfo);
	}

	public void addNewInfo(final CreateCommunityBean.CreateCommunityMsg groupInfoBean) {
		startWritableDatabase(false);
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setGroupId(groupInfoBean.emChatId);
		groupInfo.setAvatar(groupInfoBean.logo);
		groupInfo.setName(groupInfoBean.name);
		closeDatabase(false);
		save(groupInfo);
	}

	/**
	 * Caches the record, then inserts it, inside one io-scheduler task with no observer. Because
	 * the cache is filled before the insert, getItemById can return the record before its row
	 * exists.
	 */
	private void save(final GroupInfo groupInfo) {
		Observable<GroupInfo> groupInfoObservable = Observable.create(new ObservableOnSubscribe<GroupInfo>() {

			@Override
			public void subscribe(@NonNull ObservableEmitter<GroupInfo> e) throws Exception {
				if(groupInfo != null) {
					//存入群信息到内存与数据库
					Log.d(TAG, "addNewInfo: Observable call");
					saveToMemory(groupInfo);
					startWritableDatabase(false);
					insert(groupInfo);
					closeDatabase(false);
				}
			}
		});

		groupInfoObservable
				.subscribeOn(Schedulers.io())
				.subscribe();
	}

	/**
	 * Maps emChatId, headImage and name from a create-discussion response, then saves
	 * asynchronously like the other bean overloads.
	 */
	public void addNewInfo(final CreateDiscussGroupBean.MessageBean groupInfoBean) {
		startWritableDatabase(false);
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setGroupId(groupInfoBean.emChatId);
		groupInfo.setAvatar(groupInfoBean.headImage);
		groupInfo.setName(groupInfoBean.name);
		closeDatabase(false);
		save(groupInfo);

	}

	/**
	 * Runs on the io scheduler. It rewrites name and avatar on the row keyed by emChatId, then
	 * changes the cached object in place, so code already holding that GroupInfo sees the new
	 * values. If no row matches, the UPDATE changes nothing and no row is added.
	 */
	public void updateUser(final DiscussGroupInfo.MessageBean groupInfoBean) {
		Observable<DiscussGroupInfo.MessageBean> ub = Observable.create(new ObservableOnSubscribe<DiscussGroupInfo.MessageBean>() {
			@Override
			public void subscribe(@NonNull ObservableEmitter<DiscussGroupInfo.MessageBean> e) throws Exception {
				startWritableDatabase(false);
				execSql("UPDATE groupInfo SET name = ?, avatar = ? WHERE groupId = ?",
						new String[]{groupInfoBean.name, groupInfoBean.headImage, groupInfoBean.emChatId}
				);
				closeDatabase(false);
				GroupInfo groupInfo = getItemByIdFromMemory(groupInfoBean.emChatId);
				if(groupInfo != null) {
					groupInfo.setName(groupInfoBean.name);
					groupInfo.setAvatar(groupInfoBean.headImage);
				}
			}
		});
		ub.subscribeOn(Schedulers.io())
			.subscribe();
	}

	/**
	 * Runs on the calling thread. An id with no row is left absent, because UPDATE never inserts.
	 */
	public void updateGroupName(String groupId, String groupName) {
		startWritableDatabase(false);
		execSql("UPDATE groupInfo SET name = ? WHERE groupId = ?",
				new String[]{groupName, groupId}
		);
		closeDatabase(false);
		if(getItemByIdFromMemory(groupId) != null) {
			getItemByIdFromMemory(groupId).setName(groupName);
		}
	}

	/**
	 * Replaces the row by a delete followed by an insert within one writable session. The cache is
	 * refreshed only if the id was already cached, and the entry is stored under the groupId
	 * argument.
	 */
	public void updateGroup(String groupId, GroupInfo groupInfo) {
		startWritableDatabase(false);
		execSql("DELETE from groupInfo WHERE groupId = ?", new String[]{groupId});
		insert(groupInfo);
		closeDatabase(false);
		if(groupInfoList.get(groupId) != null) {
			groupInfoList.put(groupId, groupInfo);
		}
	}

	/**
	 * Drops any cached entry after the delete, so later lookups miss and get an empty GroupInfo.
	 */
	public void deleteItem(String groupId) {
		startWritableDatabase(false);
		execSql("DELETE from groupInfo WHERE groupId = ?",
				new String[]{groupId});
		closeDatabase(false);
		if(groupInfoList.containsKey(groupId)) {
			groupInfoList.remove(groupId);
		}
	}

}
