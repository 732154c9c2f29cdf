/*
 * Shows a success screen whose texts depend on the integer type extra: 1 for a course opened, 2
 * for a top-up, 3 for a withdrawal request and 4 for a refund request. The back arrow, the bottom
 * action text and the hardware back key all go through turnIntoActvity. It opens the live-class
 * home for types 1 and 4 or the account screen for types 2 and 3, and opens nothing for any other
 * type. When the stored isFirst flag is false, the "noun" extra is rounded up into a score shown
 * by a toast.
 */
package com.fenvofen.liveclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.second.LiveSecondActivityMainActivity;
import com.fenvofen.widget.toast.SingleToast;

public class PayResultActivity extends BaseActivity {
    private TextView mTv_content1, mTv_content2, mTv_content3;
    private TextView mTv_tab, mTv_activity, mTv_title;
    /**
     * Stays -1 until initView reads the extra, which defaults to 0 when absent.
     */
    private int type = -1;
    /**
     * content is the "price" extra, shown only for type 2; noun is the amount turned into a score.
     */
    private String content, noun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_refund_success);
        findView();
        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        content = intent.getStringExtra("price");
        noun = intent.getStringExtra("noun");

        // A missing extra gives 0, which matches no branch below, so the layout's own texts stay.
        type = intent.getIntExtra("type", 0);
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnIntoActvity();
            }
        });
        findViewById(R.id.tv_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnIntoActvity();
            }
        });
        if (type == 1) {//支付成功
            mTv_tab.setText("开通成功");
            mTv_title.setText("您已成功开通课程");
            mTv_activity.setText("返回直播课堂首页");
        } else if (type == 2) {//充值成功
            mTv_tab.setText("充值成功");
            mTv_title.setText("您已成功进行充值");
            // A null or empty price shows the message without an amount.
            if (content != null && !content.equals("")) {
                mTv_content1.setText("您已经成功充值¥ " + content);
            } else {
                mTv_content1.setText("您已经成功充值");
            }
            mTv_content2.setText("如有问题请联系客服：400-000-0000");
            mTv_activity.setText("查看余额");
        } else if (type == 3) {//提现成功
            mTv_tab.setText("提现成功");
            mTv_title.setText("已成功申请提现");
            mTv_content1.setText("你已成功申请提现");
            mTv_content2.setText("钱款将于2-5个工作日内");
            mTv_content3.setText("退还到您的支付宝账号上");
            mTv_activity.setText("查看账户余额");

        } else if (type == 4) {//直播退款成功
            mTv_tab.setText("退款成功");
            mTv_title.setText("已成功申请退款");
            mTv_content1.setText("您已成功申请退款");
            mTv_content2.setText("退款将于1-5分钟后退还至您的账户余额");
            mTv_content3.setText("如有问题请联系客服：400-000-0000");
            mTv_activity.setText("返回直播课堂首页");

        }
        // PayActivity.judgeFirst writes this flag; only a stored false leads to the score toast.
        boolean isFirst = SPUtils.getBool(this, "isFirst");
        if (!isFirst) {
            try {
                // A missing or non-numeric noun throws and is caught, so no toast appears. For
                // example, "12.3" is rounded up to 13.0 and shows 13.
                float num = Float.parseFloat(noun);
                if (num > 0) {
                    double score = Math.ceil(num);
                    SingleToast.showScoreAdd(this, String.valueOf((int) Math.round(score)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void turnIntoActvity() {
        switch (type) {
            case 1:
                openClass(LiveSecondActivityMainActivity.class);

                break;
            case 2://我的账户
                openClass(AccountActivity.class);

                break;
            case 3://我的账户
                openClass(AccountActivity.class);

                break;
            case 4:
                openClass(LiveSecondActivityMainActivity.class);

                break;
            default:
                break;
        }

    }

    private void openClass(Class<?> mainActivityClass) {
        Intent intent = new Intent(this, mainActivityClass);
        // If the target activity is already in the task, the activities above it are finished, so
        // the user returns to it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void findView() {
        mTv_tab = (TextView) findViewById(R.id.tv_tab);
        mTv_activity = (TextView) findViewById(R.id.tv_activity);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_content1 = (TextView) findViewById(R.id.tv_content1);
        mTv_content2 = (TextView) findViewById(R.id.tv_content2);
        mTv_content3 = (TextView) findViewById(R.id.tv_content3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed like the back arrow, so this screen does not simply
        // close; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            turnIntoActvity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
