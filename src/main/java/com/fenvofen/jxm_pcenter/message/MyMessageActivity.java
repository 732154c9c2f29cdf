/*
 * Shows a list of system messages passed in through the launching Intent. onCreate sets the
 * layout, binds the list view, shows the activity title in the toolbar's center text, then reads
 * the message list before building the adapter, because the adapter is created from that data.
 */
package com.fenvofen.jxm_pcenter.message;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.Constant;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.SystemMessageList;

/**
 * 我的消息结果列表界面
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.lv_my_message) ListView mLvMyMessage;

    private SystemMessageList mSysMsgList;

    private MySysMsgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_my_sys_message);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(this.getTitle());
        initData();
        initView();
    }

    private void initData() {
        // Reads the Serializable extra stored under "system_msg_list"; the cast expects the sender
        // to have put a SystemMessageList there, and the debug log then prints it.
        mSysMsgList = (SystemMessageList) getIntent().getSerializableExtra("system_msg_list");
        if (Constant.DEBUG) Log.d(this.getClass().getSimpleName(), "===== message is : " + mSysMsgList.toString());
    }

    private void initView() {
        mAdapter = new MySysMsgAdapter(mContext, mSysMsgList);
        mLvMyMessage.setAdapter(mAdapter);
    }
}
