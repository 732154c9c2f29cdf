/*
 * Shows a list of forum posts passed in through the intent, titled by whether they are the user's
 * own, and opens a detail screen when a post is tapped. onCreate binds views, then initData reads
 * the extras, then initView uses them, and this order matters because initView reads both the
 * bound views and the extras. The adapter reports taps back through goForumActivity, which picks
 * the competition or the comment detail screen from the post's fields.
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
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.model.pojo.PostEntityResponse;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.view.adapter.ForumCardListAdapter;

public class ForumCardListActivity extends BaseActivity implements ForumCardListAdapter.CardItemClickListener {

    @BindView(R.id.lv_forum_list)
    ListView mLvForumList;
    @BindView(R.id.pl_forum_card_list)
    ProgressLayout mPlForumCardList;
    /**
     * The same activity typed as AbActivity, used for its openActivity call.
     */
    private AbActivity mContext;
    private PostEntityResponse mPostEntityResponse;
    private boolean flag; //判断是不是我的卡片，用于标题显示（true 我的卡片）（false TA的卡片）
    private ForumCardListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_forum_card_list);
        // Binding must come before initView, which uses both bound views.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initView();

    }

    private void initData() {
        // initView reads this object's count, so the extra is required for the screen to build.
        mPostEntityResponse = (PostEntityResponse) getIntent().getSerializableExtra("forum_card_list");
        // A missing extra defaults to false, which gives the other-user title.
        flag = getIntent().getBooleanExtra("is_self_forum_card", false);
        if (Constant.DEBUG)
            Log.d(getClass().getSimpleName(), "===== initData: appPostList " + mPostEntityResponse.toString());
    }

    private void initView() {
        if (flag) {
            WindowsUtil.initDisplayDefaultTitle(this, "我的帖子");
        } else {
            WindowsUtil.initDisplayDefaultTitle(this, "TA的帖子");
        }
        // With a count of 0 only the empty state is shown and no adapter is created, so mAdapter
        // stays null.
        if (mPostEntityResponse.count == 0) {
            mPlForumCardList.showEmpty("还未发表过帖子");
        } else {
            mAdapter = new ForumCardListAdapter(mPostEntityResponse, this);
            mLvForumList.setAdapter(mAdapter);
            // Registering this activity as the click listener is what makes goForumActivity run on
            // a tap.
            mAdapter.setCardItemClickListener(this);
        }
    }

    @Override
    public void goForumActivity(PostEntity item) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("fourm_entity",item);
        // Because && binds tighter than ||, inSet 1 opens the competition detail whatever cate is,
        // inSet -1 opens it only with cate 1, and, for example, inSet 0 with cate 1 opens the
        // comment detail.
        if(item.inSet == 1 || item.inSet == -1 && item.cate == 1){
            mContext.openActivity(ForumCompetionDetailActy.class,mBundle);
        }else{
            mContext.openActivity(ForumCommtDetailActy.class,mBundle);
        }
    }
}
