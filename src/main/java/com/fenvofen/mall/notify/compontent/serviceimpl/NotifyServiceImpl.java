/*
 * Implements the NotifyService contract that NotifyAppLike publishes through the Router under the
 * interface's simple name, so other components can obtain this module's fragments and dialogs by
 * that key. Each getter builds a fresh instance on every call, and the dialog getters attach the
 * caller's Bundle as fragment arguments. sendeventNoticeUpdate posts a FrgChangeItem event through
 * EventUtil.
 */
package com.fenvofen.mall.notify.compontent.serviceimpl;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.mall.notify.entity.eventEntry.EventBusEntry;
import com.fenvofen.mall.notify.ui.AddChildDialogFragment;
import com.fenvofen.mall.notify.ui.ArticleFragment;
import com.fenvofen.mall.notify.ui.ChooseTeacherClassDialogFragment;
import com.fenvofen.mall.notify.ui.CreatCommunityDialogFragment;
import com.fenvofen.mall.notify.ui.JoinCommunityDialogFragment;
import com.fenvofen.mall.notify.ui.JoinNewSchoolDialogFragment;
import com.fenvofen.mall.notify.ui.JxmMainFragmentNew;
import com.fenvofen.service.NotifyService;

public class NotifyServiceImpl implements NotifyService {
    @Override
    public Fragment getNotifyFragment() {
        return new JxmMainFragmentNew();
    }

    @Override
    public Fragment getArticleFragment() {
        return new ArticleFragment();
    }

    @Override
    public void sendeventNoticeUpdate(boolean isHide) {
        EventUtil.sendEvent(new EventBusEntry.FrgChangeItem("MainFragmentNew"));
    }
    @Override
    public DialogFragment getAllChildDialogFragment(Bundle bundle) {
        AddChildDialogFragment  addChildDialogFragment = new AddChildDialogFragment();
        addChildDialogFragment.setArguments(bundle);
        return addChildDialogFragment;
    }
    @Override
    public DialogFragment getAddCommunityDialogFragment(Bundle bundle) {
        JoinCommunityDialogFragment teacherJoinClassFragment = new JoinCommunityDialogFragment();
        teacherJoinClassFragment.setArguments(bundle);
        return teacherJoinClassFragment;
    }
    @Override
    public DialogFragment getCreatCommunityDialogFragment(Bundle bundle) {
        CreatCommunityDialogFragment creatCommunityDialogFragment = new CreatCommunityDialogFragment();
        creatCommunityDialogFragment.setArguments(bundle);
        return creatCommunityDialogFragment;
    }
  @Override
  public DialogFragment getJoinNewSchoolDialogFragment(Bundle bundle) {
      JoinNewSchoolDialogFragment joinNewSchoolDialogFragment = new JoinNewSchoolDialogFragment();
      joinNewSchoolDialogFragment.setArguments(bundle);
      return joinNewSchoolDialogFragment;
  }
    @Override
    public DialogFragment getChooseTeacherClassFragment(Bundle bundle) {
        ChooseTeacherClassDialogFragment chooseTeacherClassDialogFragment = new ChooseTeacherClassDialogFragment();
        chooseTeacherClassDialogFragment.setArguments(bundle);
        return chooseTeacherClassDialogFragment;
    }
}
