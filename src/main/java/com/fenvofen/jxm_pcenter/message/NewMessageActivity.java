/*
 * Lists new message entries carried in the launching Intent and reacts to taps on a row. onCreate
 * sets the layout, binds views and shows the activity title in the toolbar. It then calls initData
 * before initView, because initView hands the received message's list to a new NewMessageAdapter.
 * A tap on a row's container passes that row's post to goForumActivity.
 */
package com.fenvofen.jxm_pcenter.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.jxm_pcenter.R;

public class NewMessageActivity extends BaseActivity implements FLBaseAdapter.OnChildClick{
    private NewMessageBean.MessageBean mMessage;

    @BindView(R.id.lv_new_message) ListView mLvNewMessage;

    private NewMessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pcter_activity_new_message);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(this.getTitle());
        initData();
        initView();
    }

    private void initData() {
        // Expects a MessageBean under the "new_message" key; initView reads its list right after.
        mMessage = (NewMessageBean.MessageBean) getIntent().getSerializableExtra("new_message");
    }

    private void initView() {
        mAdapter = new NewMessageAdapter(mContext);
        mAdapter.reFreshItem(mMessage.list);
        mLvNewMessage.setAdapter(mAdapter);

    }

    @Override
    public void onItemChildClick(View view, int position) {
        NewMessageBean.MessageBean.ListBean item = mAdapter.getItem(position);
        if (view.getId() == R.id.ll_item_new_message) {
            goForumActivity(item.post);
        }
    }

    private void goForumActivity(PostEntity item) {
    }

}
