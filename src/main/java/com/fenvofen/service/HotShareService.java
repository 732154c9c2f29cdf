/*
 * Contract returning two Fragments: the daily-share home and a community share view.
 */
package com.fenvofen.service;

import android.support.v4.app.Fragment;

/**
 * 每日分享service
 */

public interface HotShareService {
    //首页
    Fragment HotShareHomeFragment();

    Fragment getCommunityShareFragment();

}
