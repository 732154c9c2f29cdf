package com.fenvofen.liveclass.ccLive;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.ccLive.view.BarrageLayout;

import org.webrtc.SurfaceViewRenderer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 直播间：登录 CC 直播（DWLive）成功后打开，显示画面、文档、聊天、问答、简介。
 */
public class PcLivePlayActivity extends BaseActivity {
    LinearLayout pc_live_main;
    TextureView mPlayerContainer;
    BarrageLayout blPcBarrage;
    RelativeLayout rlLiveTopLayout;
    RelativeLayout rlLandscapeLayout;
    RelativeLayout rlPortraitLayout;
    RelativeLayout rlSoundLayout;
    RelativeLayout rlLiveInfosLayout;
    TextView livingSign;
    SurfaceViewRenderer localRender;
    SurfaceViewRenderer remoteRender;
    TextView tvPcPortraitStatusTips;
    ProgressBar pcPortraitProgressBar;
    RadioGroup tagRadioGroup;
    RadioButton docTag;
    RadioButton chatTag;
    RadioButton qaTag;
    RadioButton introTag;
    ViewPager infoLayoutContainer;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_pc_live_play);
        unbinder = ButterKnife.bind(this);
    }

    /** 点画面：显示或隐藏画面上的竖屏控制栏（画面本身留着）。 */
    void onPlayOnClick(View v) {
        rlPortraitLayout.setVisibility(rlPortraitLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** 文档全屏：收起或展开下面的信息区。 */
    void showFullDoc(View v) {
        rlLiveInfosLayout.setVisibility(rlLiveInfosLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
