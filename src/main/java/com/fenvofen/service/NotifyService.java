/*
 * Contract for notification screens: two Fragments, a boolean update event, and five
 * DialogFragment factories. Each factory takes a Bundle of arguments from the caller.
 */
package com.fenvofen.service;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * 通知service
 */

public interface NotifyService {

    Fragment getNotifyFragment();

    /**
     * Sends a notice-update event that carries a single boolean.
     */
    void sendeventNoticeUpdate(boolean is);

    Fragment getArticleFragment();

    DialogFragment getJoinNewSchoolDialogFragment(Bundle bundle);

    DialogFragment getAllChildDialogFragment(Bundle bundle);

    DialogFragment getAddCommunityDialogFragment(Bundle bundle);

    DialogFragment getCreatCommunityDialogFragment(Bundle bundle);


    DialogFragment getChooseTeacherClassFragment(Bundle bundle);


}
