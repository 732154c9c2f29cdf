/*
 * Shows the child phone's network status screen under a fixed title. The rl_four row is shown
 * unless the "status" extra equals 2; a missing extra reads as -1 and also shows the row. Leaving
 * by the title logo or by Back sets RESULT_OK before finishing, so the caller gets that result
 * either way.
 */
package com.fenvofen.managerstudent.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.base.ab.view.AbTitleBar;
import com.fenvofen.managerstudent.R;

/**
 * Describe:小孩机网络状态
 */
public class ExceptionActy extends AbActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_exception);
        WindowsUtil.initDisplayDefaultTitle(this, "小孩手机网络状态");

        RelativeLayout fourDes = (RelativeLayout) findViewById(R.id.rl_four);
        if (getIntent().getIntExtra("status", -1) != 2) {
            fourDes.setVisibility(View.VISIBLE);
        } else {
            fourDes.setVisibility(View.GONE);
        }

        AbTitleBar titleBar = getTitleBar();
        titleBar.getLogoView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
