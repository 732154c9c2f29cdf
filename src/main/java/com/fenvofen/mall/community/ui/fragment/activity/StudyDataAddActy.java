/*
 * Activity whose only work is running BaseActivity's onCreate and setting a default title bar
 * reading "新建参考资料".
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.os.Bundle;

import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;

/**
 * 新建参考资料
 */

public class StudyDataAddActy extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.initDisplayDefaultTitle(this,"新建参考资料");
    }
}
