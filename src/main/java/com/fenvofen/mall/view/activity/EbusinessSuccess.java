/*
 * Shows a screen titled "交易成功" whose button goes back to EBusinessMainActivity and closes this
 * screen.
 */
package com.fenvofen.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;

public class EbusinessSuccess extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.ebuss_successlayout);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle(){
        // The title bar comes from the base activity's getTitleBar, so setAbContentView must run
        // first.
        AbTitleBar titleBar = getTitleBar();
        titleBar.setTitleText("交易成功");
        titleBar.setLogo(R.drawable.ic_back_white_36dp);
        titleBar.setTitleBarBackground(R.drawable.top_bg);
        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }
    @OnClick(R.id.tv_gosomewhere)
    public void goSomeWhere(View view){
        Intent i = new Intent(this,EBusinessMainActivity.class);
        // CLEAR_TOP finishes every activity above an existing EBusinessMainActivity in the task.
        // finish() also closes this screen when no such instance exists and a new one is started
        // on top of it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

}
