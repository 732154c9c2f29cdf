/*
 * A one-time pop-up screen with an image and a close button. Callers check isFirstShow before
 * opening it, and destroying the screen sets a persisted flag in FLApplication.dbsp, so later
 * checks return false.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;

public class ActyAlertDialog extends BaseActivity {
    private static final String TAG = "ActyAlertDialog";
    /**
     * Volatile, so reads from other threads see the update made in onDestroy promptly.
     */
    public volatile boolean isfinish = false;
    @BindView(R.id.iv_acty_view)
    ImageView ivActyView;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private final static String IS_NOT_SHOW_FIRST = "is_not_first_show";

    public static boolean isFirstShow() {
        boolean is_not_first_show = FLApplication.dbsp.getBoolean(IS_NOT_SHOW_FIRST);
        return !is_not_first_show;

    }

    public static void pushShowed() {
        FLApplication.dbsp.putBoolean(IS_NOT_SHOW_FIRST, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_alertdialog);
        ButterKnife.bind(this);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only finishes the screen; the shown flag is written in onDestroy, which
                // also covers leaving by the back key.
                finish();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //设置这个界面 只显示一次
        pushShowed();
        isfinish = true;
    }
}
