/*
 * Shows the competition screen: it sets up a titled bar and places a new CompetitionFragment in
 * the content area.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.view.fragment.CompetitionFragment;

/**
 * Description ：竞赛
 */
public class CompetionMainActy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_for_fragment);
        // 是否显示返回btn
        if (WindowsUtil.getInstance().getLauncherMetaData(this) != 1) {
            // Launcher metadata other than 1 gets a back button; a value of 1 shows the same title
            // without one.
            WindowsUtil.initDisplayDefaultTitle(this, R.string.compettion_index);
        } else {
            WindowsUtil.initDisplayDefaultTitleWithoutBack(this, R.string.compettion_index);
        }
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fm.beginTransaction();
        // Replace rather than add, so the content area holds only this fragment even when the
        // activity is recreated.
        fragmentTransaction.replace(R.id.content,new CompetitionFragment()).commit();
    }


}
