/*
 * Customer-service hub: a fixed list of question categories plus shortcut views that open other
 * screens, including feedback and search. onCreate binds the views, sets the toolbar title, fills
 * the list and then wires the click handlers. This activity is the single listener for both the
 * shortcut views and the list rows. A row tap opens QuestionListActy with the tapped row's index,
 * so the order of the categories is what tells that screen which one was chosen.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.service.RouterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * -客户服务
 */

public class CustomerServiceActy extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.tv_call_custumer)
    TextView mTvCallCustumer;
    /**
     * Holds this activity itself. It is set in onCreate before initRecycler and the click handlers
     * use it.
     */
    private Context mContext;
    @BindView(R.id.rv_questionslist)
    RecyclerView mRvQuestionslist;
    List<String> mDatas = new ArrayList<>();
    @BindView(R.id.tv_phone_otherservice)
    FrameLayout mTvPhoneOtherservice;
    @BindView(R.id.tv_buyphone)
    FrameLayout mTvBuyphone;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    /**
     * Found with findViewById rather than a binding, so it must be assigned before initClick
     * registers its listener.
     */
    private ImageView mSearch;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_customerservice);
        ButterKnife.bind(this);
        mContext = this;
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mSearch = (ImageView) findViewById(R.id.iv_search);
        mtitle.setText("小兰客服");
        initRecycler();
        initClick();

    }

    private void initClick() {
        mTvFeedback.setOnClickListener(this);
        mTvCallCustumer.setOnClickListener(this);
        mTvBuyphone.setOnClickListener(this);
        mTvPhoneOtherservice.setOnClickListener(this);
        mSearch.setOnClickListener(this);
    }

    private void initRecycler() {

        // Cleared first so that calling this again does not duplicate the seven categories.
        mDatas.clear();
        mDatas.add("账号及登录问题");
        mDatas.add("关联孩子问题");
        mDatas.add("作业使用问题");
        mDatas.add("成绩单使用问题");
        mDatas.add("校管控使用问题");
        mDatas.add("家管控使用问题");
        mDatas.add("其他问题");
        // The adapter starts from its own empty list and addData adds the categories to it, so
        // later changes to mDatas do not reach the list.
        MyAdapter myAdapter = new MyAdapter(new ArrayList<String>());
        myAdapter.addData(mDatas);
        mRvQuestionslist.setLayoutManager(new LinearLayoutManager(mContext));
        mRvQuestionslist.setAdapter(myAdapter);
        mRvQuestionslist.setNestedScrollingEnabled(false);
        myAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; a click from an id not listed here is ignored.
        if (v.getId() == R.id.tv_feedback) {
            startActivity(new Intent(mContext, FeedbackActivity.class));
        } else if (v.getId() == R.id.tv_call_custumer) {
            // The telephone screen gets its label through the des extra.
            startActivity(new Intent(mContext, ScoreAppealTelActivity.class).putExtra("des", "小兰热线"));
        } else if (v.getId() == R.id.tv_buyphone) {
            RouterUtils.getInstance().intentPhoneMallHomeActivity(mContext, null);
        } else if (v.getId() == R.id.tv_phone_otherservice) {
            RouterUtils.getInstance().intentPhoneExchangeActivity(mContext, null);
        } else if (v.getId() == R.id.iv_search) {
            startActivity(new Intent(mContext, SearchQueActy.class));
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Passes the row index, 0 to 6. For example, the third category (作业使用问题) sends 2, so
        // reordering mDatas changes what the next screen receives.
        startActivity(new Intent(mContext, QuestionListActy.class).putExtra("position", position));

    }


    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(List<String> datas) {
            super(R.layout.pcter_item_questions, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each row shows only the category label.
            helper.setText(R.id.tv_question, item);
        }
    }
}
