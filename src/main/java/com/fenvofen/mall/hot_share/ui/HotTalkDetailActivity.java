package com.fenvofen.mall.hot_share.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.entiry.HotTalkBean;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.common.Constant;

/**
 * 热点话题详情：标题和话题页面（hottalk 的 url），“参与讨论”进入回复页。
 */
public class HotTalkDetailActivity extends BaseActivity implements View.OnClickListener {

    private HotTalkBean.HotTalk hotTalk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_share_activity_hottalk_detail);
        hotTalk = getIntent().getParcelableExtra("hottalk");
        initToolbar(R.id.toolbar, !Constant.AppForStudent);
        TextView centerTitle = (TextView) mToolbar.findViewById(R.id.center_title);
        centerTitle.setText("热点话题");
        if (hotTalk == null) {
            showToast("获取信息失败，请重试！");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(hotTalk.getTitle());
        WebView webView = (WebView) findViewById(R.id.webview);
        if (hotTalk.getUrl() != null) {
            webView.loadUrl(hotTalk.getUrl());
        }
        findViewById(R.id.reply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reply) {
            Intent intent = new Intent(this, HotTalkReplyActivity.class);
            intent.putExtra("reply", hotTalk);
            startActivity(intent);
        }
    }
}
