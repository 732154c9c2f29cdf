/*
 * Shows one new-message entry handed over in the intent and routes clicks on its forum cards to a
 * detail screen. The activity reads the message and builds a NewMessageAdapter with the current
 * time. It registers itself as that adapter's CardItemClickListener, so goForumActivity runs when
 * a card is tapped.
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
import com.fenvofen.mall.model.pojo.NewMessageBean;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.view.adapter.ForumCardListAdapter;
import com.fenvofen.mall.view.adapter.NewMessageAdapter;

import java.util.Date;

public class NewMessageActivity extends BaseActivity implements ForumCardListAdapter.CardItemClickListener {

    @BindView(R.id.lv_new_message)
    ListView mLvNewMessage;

    private AbActivity mContext;
    private NewMessageBean.MessageBean mMessage;
    private NewMessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_new_message);

        ButterKnife.bind(this);
        mContext = this;

        initData();
        initView();
    }

    /**
     * init data from intent
     */
    private void initData() {
        // Precondition: the intent carries a MessageBean under this key, because in debug builds
        // it is dereferenced at once for logging.
        mMessage = (NewMessageBean.MessageBean) getIntent().getSerializableExtra("new_message");
        if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== in NewMsgActivity, the msg is : " + mMessage.toString());
    }

    /**
     * show data to view
     */
    private void initView() {
        // title
        WindowsUtil.initDisplayDefaultTitle(mContext, "新消息");

        Date date = new Date();
        // Current time in milliseconds, read once when the list is built and handed to the
        // adapter.
        long timeNow = date.getTime();
        // adapter
        mAdapter = new NewMessageAdapter(mMessage, this, timeNow);
        mLvNewMessage.setAdapter(mAdapter);
        mAdapter.setCardItemClickListener(this);
    }


    /**
     * click to go details of forum cards
     */
    @Override
    public void goForumActivity(PostEntity item) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("fourm_entity",item);
        // && binds tighter than ||, so inSet 1, or inSet -1 with cate 1, opens the competition
        // detail. inSet -1 with cate 2, or inSet 0, opens the comment detail.
        if (item.inSet == 1 || item.inSet == -1 && item.cate == 1) {
            mContext.openActivity(ForumCompetionDetailActy.class, mBundle);
        } else {
            mContext.openActivity(ForumCommtDetailActy.class, mBundle);
        }
    }

}
