/*
 * Contract for updating stored discussion-group details by id, with an asynchronous expiry check
 * and an update-time setter keyed by the same id.
 */
package com.fenvofen.jxm_content.chat;

import android.content.Context;

import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;

import io.reactivex.Observable;

public interface ChatGroupInfoHelp {

     void updateGroupInfo(Context context, String id, DiscussGroupInfo.MessageBean data);

    Observable<Boolean> isExpire(String id);

    void setUpdateTime(String id);
}
