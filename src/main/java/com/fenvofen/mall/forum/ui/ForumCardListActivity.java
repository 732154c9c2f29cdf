/*
 * Shows a set of a user's posts passed in through the intent, with no network request of its own.
 * onCreate sets the layout and binds the views. initData then reads the posts and the own-posts
 * flag. initView titles the screen and shows either an empty state or the list, registering the
 * activity as the list's card click listener.
 */
package com.fenvofen.mall.forum.ui;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.adapter.ForumCardListAdapter;
import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.mall.forum.entity.PostEntityResponse;

public class ForumCardListActivity extends AbActivity implements ForumCardListAdapter.CardItemClickListener {
    @BindView(R.id.lv_forum_list)
    ListView mLvForumList;
    @BindView(R.id.pl_forum_card_list)
    ProgressLayout mPlForumCardList;

    public static final String FORUM = "fourm_entity";
    public static final String CARD = "forum_card_list";

    public static final String ISSELF="is_self_forum_card";
    private boolean flag;
    private ForumCardListAdapter mAdapter;
    private PostEntityResponse mPostEntityResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.forum_activity_forum_card_list);
        // The layout must be set before binding, because the bound views are looked up in it.
        ButterKnife.bind(this);
        mContext = this;

        // initData must run first because initView reads both values it sets. A missing CARD extra
        // leaves the response null, which then fails at the count check.
        initData();
        initView();
    }

    private void initData() {
        mPostEntityResponse = (PostEntityResponse) getIntent().getSerializableExtra(CARD);
        flag = getIntent().getBooleanExtra(ISSELF,false);
    }

    private void initView() {
        if(flag){
            WindowsUtil.initDisplayDefaultTitle(this,"我的帖子");
        }else {
            WindowsUtil.initDisplayDefaultTitle(this,"TA的帖子");
        }
        if(mPostEntityResponse.count==0){
            mPlForumCardList.showEmpty("还未发表过帖子");
        }else {
            mAdapter = new ForumCardListAdapter(mPostEntityResponse, this);
            mLvForumList.setAdapter(mAdapter);
            mAdapter.setCardItemClickListener(this);
        }
    }

    @Override
    public void goForumActivity(PostEntity item) {
        Bundle mBundle = new Bundle();
        // The post is passed under the detail screen's own FORUM key.
        mBundle.putSerializable(ForumCommtDetailActy.FORUM, item);
        if (item.inSet == 1 || (item.inSet == -1 && item.cate == 1)) {
        } else {
            startActivity(ForumCommtDetailActy.class, mBundle);
        }
    }
}
