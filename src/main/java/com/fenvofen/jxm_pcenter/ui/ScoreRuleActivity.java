/*
 * Static page that shows the activity_score_rule layout. Its toolbar title is fixed to "积分说明"
 * instead of using the activity label as the other screens do.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;

/**
 * 积分规则说明页面
 */
public class ScoreRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_rule);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText("积分说明");
    }
}
