/*
 * Shows one of two usage-help screens, chosen by an int extra under INTRO_TYPE. The activity first
 * styles the title bar, then puts the matching fragment into the content container and overwrites
 * the title to match it.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.ui.ExprenceIntroFragment;
import com.fenvofen.mall.ebussness.ui.VoucherInfoFragment;

public class IntroInfoActy extends BaseActivity {
    /**
     * Intent extra key read in onCreate; callers pass EXPRENCESCORE or CONPONABLE under it to
     * choose the screen.
     */
    public static final String INTRO_TYPE = "type";
    public static final int EXPRENCESCORE = 0;
    public static final int CONPONABLE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_mall_list);
        initTitle();
        // A missing extra defaults to 0, which picks the EXPRENCESCORE case. Any value other than
        // 0 or 1, such as 2, matches no case, so the title set by initTitle stays and no fragment
        // is added.
        int intExtra = getIntent().getIntExtra(INTRO_TYPE, 0);
        switch (intExtra){
            case EXPRENCESCORE:
                getTitleBar().setTitleText("积分使用说明");
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.content, new ExprenceIntroFragment()).commit();
                break;
            case CONPONABLE:
                getTitleBar().setTitleText("抵用劵使用说明");
                FragmentManager fm2 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction2 = fm2.beginTransaction();
                fragmentTransaction2.replace(R.id.content, new VoucherInfoFragment()).commit();
                break;
        }
    }
    /**
     * Runs before the switch, so its title text is only a default that both cases replace.
     */
    private void initTitle() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("抵用劵说明");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER,
                Gravity.CENTER);
    }
}
