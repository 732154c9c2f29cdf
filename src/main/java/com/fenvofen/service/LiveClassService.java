/*
 * Contract for live-class setup that needs a Context: two init hooks, setting a user alias with a
 * type, and logout. The user id is a String when the alias is set but an int on logout.
 */
package com.fenvofen.service;

import android.content.Context;

/**
 * 直播课service
 */

public interface LiveClassService {

    void initCCLive(Context context);

    void initJpush(Context context);

    void setAlisa(Context context, String userid, int type);

    void JpushLoginOut(Context context, int userid);
}
