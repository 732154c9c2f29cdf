/*
 * Shows a static tutorial layout under a fixed title bar, with no state, data loading or user
 * interaction handled in code.
 */
package com.fenvofen.mall.community.ui;

import android.os.Bundle;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;

public class TutorialActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_tutorial);
        WindowsUtil.initDisplayDefaultTitle(this, "家校美使用指引");
    }
}
