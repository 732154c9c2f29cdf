/*
 * Hosts the password-recovery steps in R.id.content, starting with the first-step fragment and
 * adding no back-stack entry for it. Back presses go to the current fragment when it implements
 * BackPressListener. Otherwise default handling runs, which pops the back-stack entries the later
 * steps add and then finishes.
 */
package com.fenvofen.jxm_pcenter.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;

public class FindPwdActy extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_findpwd);
        //设置toolbar
        initToolbar(R.id.toolbar, true);
        TextView mTitle=(TextView) mToolbar.findViewById(R.id.center_title);
        mTitle.setText(getTitle());
        // replace without addToBackStack, so pressing back on the first step leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content,new NewFindPwdFragment1()).commit(); //默认跳转到第一个步骤
    }

    @Override
    public void onBackPressed() {
        // Looks up the fragment now in the container, so the check follows whichever step is
        // showing.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof BackPressListener){
            ((BackPressListener)getSupportFragmentManager().findFragmentById(R.id.content)).onBackPressedListener();
        }else{
            super.onBackPressed();
        }
    }
}
