/*
 * Shows a fading splash layout and then sends the user on at onStart. When the shared "login" flag
 * is set, it loads chat groups and conversations and opens EBusinessMainActivity; otherwise it
 * opens LoginActivity, and it finishes itself in both cases. In onCreate it finishes at once when
 * it was brought to the front or is not the task root, so an extra launch does not stack a second
 * splash.
 */
package com.fenvofen.mall.account.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.view.activity.EBusinessMainActivity;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎Activity
 */
public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    //睡眠时间：Splash界面在屏幕上保留的时间
    private static final int sleepTime = 2500;
    public Context context;
    public boolean login;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_main);
        context = this;

        if (Constant.DEBUG) {
            Log.d(getClass().getSimpleName(), "===== onCreate: ifTaskRoot() is " + isTaskRoot());
        }
        // A finish() in onCreate skips onStart, so these two checks stop the routing below as
        // well.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        if (!isTaskRoot()) {

            finish();
        }

        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.splash_ll);

        //加载动画-渐变效果

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);

        // The fade goes from 0.3 to 1.0 opacity over 1500 ms.
        alphaAnimation.setDuration(1500);

        if (rootLayout != null) {

            rootLayout.setAnimation(alphaAnimation);

        }



        //停用默认的在Activity创建和可见时来启动统计，采用手动添加
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        //判断是否已登录
        if (FLApplication.dbsp.getBoolean("login")) {
            long start = System.currentTimeMillis();
            // Groups and conversations are loaded before the main screen starts, so it opens with
            // the chat data in memory.
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            Intent intent = new Intent(context, EBusinessMainActivity.class);
            // CLEAR_TOP removes any activities above an existing EBusinessMainActivity instead of
            // stacking a new copy on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
