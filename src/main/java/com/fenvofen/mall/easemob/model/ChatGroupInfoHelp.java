/*
 * Contract for group-info caching: an async expiry check, storing fresh group details and
 * recording a group's update time.
 */
package com.fenvofen.mall.easemob.model;

import android.content.Context;

import io.reactivex.Observable;

public interface ChatGroupInfoHelp {

    Observable<Boolean> isExpire(String groupId);

    void updateGroupInfo(Context mContext, String groupId, DiscussGroupInfo.MessageBean messageBean);

    void setUpdateTime(String groupId);

}
