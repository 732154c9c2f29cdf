/*
 * Shows a list of system messages that the caller hands over in the intent, wrapping the
 * SystemMessageList in a MySysMsgAdapter for the list view. initData must run before initView,
 * because the adapter is built from the list that initData reads.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.model.pojo.SystemMessageList;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.view.adapter.MySysMsgAdapter;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.pl_my_message)
    ProgressLayout mPlMyMessage;
    @BindView(R.id.lv_my_message)
    ListView mLvMyMessage;

    private SystemMessageList mSysMsgList;
    private AbActivity mContext;
    private MySysMsgAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_my_sys_message);
        ButterKnife.bind(this);

        // The activity itself, stored under its AbActivity type and passed to the title helper and
        // the adapter.
        mContext = this;

        initData();
        initView();
    }

    /**
     * init data from intent
     */
    private void initData() {
        // Precondition: the intent carries a SystemMessageList under this key, because in debug
        // builds the next line calls toString on it.
        mSysMsgList = (SystemMessageList) getIntent().getSerializableExtra("system_msg_list");
        if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== message is : " + mSysMsgList.toString());
    }


    /**
     * show data to view
     */
    private void initView() {
        // title
        WindowsUtil.initDisplayDefaultTitle(mContext, "系统消息");

        mAdapter = new MySysMsgAdapter(mContext, mSysMsgList);
        mLvMyMessage.setAdapter(mAdapter);
    }

}
