/*
 * Supplies the forum home screen to other modules through HobbiesService, building a new
 * ForumNewHomeFragment per call.
 */
package com.fenvofen.mall.forum.compontent.serviceimpl;

import android.support.v4.app.Fragment;

import com.fenvofen.mall.forum.ui.ForumNewHomeFragment;
import com.fenvofen.service.HobbiesService;

public class ForumServiceImpl implements HobbiesService {
    @Override
    public Fragment getHobbiesFragment() {
        return new ForumNewHomeFragment();

    }
}
