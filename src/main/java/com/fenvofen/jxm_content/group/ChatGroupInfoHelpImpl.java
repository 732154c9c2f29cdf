/*
 * Tracks when each group's cached info was last refreshed and writes group info to the local
 * database. updateGroupInfo subscribes to isExpire on an IO thread, upserts the group through
 * GroupInfoDao, then calls setUpdateTime so the next isExpire check measures from that moment.
 * Timestamps live in EasePreferenceCGroupInfoManager, keyed by group id.
 */
package com.fenvofen.jxm_content.group;

import android.content.Context;

import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.chat.ChatGroupInfoHelp;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;
import com.fenvofen.jxm_content.chat.utils.EasePreferenceCGroupInfoManager;
import com.fenvofen.jxm_content.chat.utils.TimeDateUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChatGroupInfoHelpImpl implements ChatGroupInfoHelp {
    final private static String TAG = "ChatGroupInfoHelpImpl";

    /**
     * Returns one shared instance created lazily by the holder class on first access; JVM class
     * initialization makes that creation happen once.
     */
    public static ChatGroupInfoHelp getInstance() {
        return ChatGroupInfoHelpImplPrivider.INSTANCE;
    }

    /**
     * Records the current time for the group on an IO thread and returns at once; callers cannot
     * tell when the write has finished.
     */
    @Override
    public void setUpdateTime(final String id) {
        Observable o = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> e) throws Exception {
                EasePreferenceCGroupInfoManager.getInstance().setChatGroupInfoTime(id, TimeDateUtils.getNow().getTime());
                e.onComplete();
            }
        });
        o.subscribeOn(Schedulers.io()).subscribe();

    }

    /**
     * Returns a cold Observable: nothing is read until something subscribes. It emits true when
     * more than Constant.CACHE_EXPIRES_TIME has passed since the stored time. Example: stored
     * 1000, now 5000, limit 3000 gives 4000 > 3000, so true; a gap exactly equal to the limit
     * gives false. Read errors are printed and passed to onError.
     */
    @Override
    public Observable<Boolean> isExpire(final String id) {
        ObservableOnSubscribe<Boolean> observableOnSubscribe = new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> subscriber) throws Exception {
                try {
                    long localGroupIdTime = EasePreferenceCGroupInfoManager.getInstance().getChatGroupInfoTime(id);
                    long nowTime = TimeDateUtils.getNow().getTime();
                    boolean isExpire =  ((nowTime - localGroupIdTime) > Constant.CACHE_EXPIRES_TIME);
                    subscriber.onNext(isExpire);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    subscriber.onError(e1);
                }
            }
        };
        Observable<Boolean> obs = Observable.create(observableOnSubscribe);
        return obs;

    }

    @Override
    public void updateGroupInfo(final Context mContext, final String groupId, final DiscussGroupInfo.MessageBean message) {
        Observable<Boolean> obs = ChatGroupInfoHelpImpl.getInstance().isExpire(groupId);
        obs.subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                // Upserts by id: an existing row is updated, otherwise a new one is added, and the
                // timestamp is refreshed afterwards.
                GroupInfoDao groupInfoDao = GroupInfoDao.getInstance(mContext);
                boolean isExit = groupInfoDao.checkExistById(groupId);
                if(isExit){
                    groupInfoDao.updateUser(message);
                } else {
                    groupInfoDao.addNewInfo(message);
                }
                setUpdateTime(groupId);
            }
        }, new Consumer<Throwable>() {
            // Errors from isExpire or from the database work are only printed.
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }

    private static final class ChatGroupInfoHelpImplPrivider {
        private static final ChatGroupInfoHelp INSTANCE = new ChatGroupInfoHelpImpl();
    }

}
