/*
 * Shows a scrollable list of score entries passed in through the launching Intent and singles out
 * one entry by index. onCreate reads the list, the index and a score type, binds the views, then
 * fills the list and titles the toolbar with that entry's user name. The score type decides which
 * header columns are hidden. initView must run first because the list setup uses the views it
 * binds.
 */
package com.fenvofen.mall.transcript.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.NewRankAdapter;
import com.fenvofen.mall.transcript.bean.NewScoreRankBean;
import com.kingja.loadsir.core.LoadService;

import java.util.ArrayList;
import java.util.List;

public class ChildrenScoreDetailActivity extends BaseActivity {
    private String mGroupExamDetailId;
    private RecyclerView mRv_detail;

    private List<NewScoreRankBean> mNewScoreRank = new ArrayList<>();

    private NewRankAdapter mAdapter;

    //加载布局
    private LoadService mBaseLoadService;

    private TextView mTv_name;
    private TextView mTv_score;
    private TextView mTv_rank;
    private TextView mTv_order;
    private TextView mTv_title;

    // 位置
    private int position;
    // 类型
    private int type;
    private TextView mTv_school_civil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_children_score_detail);
        Intent intent = getIntent();
        position = intent.getIntExtra("position",0);

        // The fallback is the field's current value, which is still 0 because nothing has assigned
        // it yet.
        type = intent.getIntExtra("rank_type", type);
        // This is null when the extra is missing; the title step and showTab both cope with that.
        mNewScoreRank = (List<NewScoreRankBean>) intent.getSerializableExtra("child_bean");
        initView();
        initRecyclewView();
    }

    private void initRecyclewView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(linearLayoutManager);
        NewRankAdapter adapter = new NewRankAdapter(mContext, mNewScoreRank, position,type);
        adapter.isWho(3);
        adapter.showAllTab(true);
        mRv_detail.setAdapter(adapter);

        // A null list or an index past the end (index 3 in a list of 2) throws here and falls back
        // to a generic title.
        try {
            String name = mNewScoreRank.get(position).getUserName();
            mTv_title.setText(name + "成绩详情");

        } catch (Exception e) {
            mTv_title.setText("学生成绩详情");
        }
        showTab(mNewScoreRank);
    }

    private void showTab(List<NewScoreRankBean> result) {
        // 列表为空或位置超出范围时不处理
        if (result == null || result.size() < position + 1) {

            return;
        }
        result.get(position).getFsShowType();

        // The school column decision reads the first entry, not the one at position.
        int isFromPt = result.get(0).getIsFromPt();

        // 获取传过来的成绩类型
        if (type == InputActivity.TEST_GRADE) {// ABC等级
            mTv_rank.setVisibility(View.GONE);
            mTv_order.setVisibility(View.GONE);
            mTv_school_civil.setVisibility(View.GONE);
        } else if (type == InputActivity.TEST_NUM) {// 数字
            if (isFromPt == 1) {
                mTv_school_civil.setVisibility(View.VISIBLE);
            } else {
                mTv_school_civil.setVisibility(View.GONE);
            }
        }

    }


    private void initView() {
        mRv_detail = ((RecyclerView) findViewById(R.id.rv_rank));
        mTv_name = ((TextView) findViewById(R.id.tv_name));
        mTv_score = ((TextView) findViewById(R.id.tv_score));
        mTv_rank = ((TextView) findViewById(R.id.tv_civil));
        mTv_order = ((TextView) findViewById(R.id.tv_num));
        initToolbar(R.id.toolbar, true);
        mTv_title = ((TextView) mToolbar.findViewById(R.id.center_title));
        // initRecyclewView replaces this placeholder title.
        mTv_title.setText("签字名单");

        mTv_school_civil = (TextView) findViewById(R.id.tv_school_civil);
    }

}
