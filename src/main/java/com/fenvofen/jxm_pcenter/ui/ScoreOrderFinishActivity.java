/*
 * Confirmation page after an exchange. It shows the int passed under SCORE_SUM followed by "分",
 * and its single button just closes the page.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.widget.toast.SingleToast;

/**
 * 完成订单页面
 */
public class ScoreOrderFinishActivity extends BaseActivity implements View.OnClickListener {
    private TextView score;
    private TextView backScoreHome;
    /**
     * Stays 0 when the extra is missing, because getIntExtra returns the given default of 0.
     */
    private int scoreSum=0;
    /**
     * Extra key that the launching screen must use for the score value.
     */
    public static final String SCORE_SUM="score_sum";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_order_finish);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        if (getIntent()==null){
            SingleToast.shortToast("获取信息失败，请重试！");
            finish();
        }
        scoreSum=getIntent().getIntExtra(SCORE_SUM,0);
        score=getViewById(R.id.score);
        score.setText(String.valueOf(scoreSum)+"  分");
        backScoreHome=getViewById(R.id.back_score_home);
        backScoreHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back_score_home){
            // Only this activity is closed. Where the user lands depends on the back stack.
            finish();
        }
    }
}
