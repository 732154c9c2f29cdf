package com.fenvofen.liveclass.ccLive;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.liveclass.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 回放：登录 CC 回放（DWLiveReplay）成功后打开。
 */
public class ReplayActivity extends BaseActivity {
    RelativeLayout rlLiveTopLayout;
    TextureView mPlayerContainer;
    RelativeLayout playerControlLayout;
    RelativeLayout rlLiveInfosLayout;
    ProgressBar pcPortraitProgressBar;
    RadioGroup tagRadioGroup;
    RadioButton docTag;
    RadioButton chatTag;
    RadioButton qaTag;
    ViewPager infoLayoutContainer;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_replay);
        unbinder = ButterKnife.bind(this);
    }

    /** 点画面：显示或隐藏播放控制条。 */
    void onPlayOnClick(View v) {
        playerControlLayout.setVisibility(playerControlLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
