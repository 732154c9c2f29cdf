/*
 * Shows a ranked student list for one exam entry: onCreate reads the exam id, score filter, score
 * level, class index and subject name from the launching Intent. initView then binds the header
 * and column titles, and initData requests the rows from the server. On success, initAdpter wraps
 * the returned list in a NewRankAdapter and decides which rank columns stay visible. The exam type
 * is stored in the static field TYPE, which NewShowEachAdapter also reads while binding rows, so
 * it holds whatever value the latest onCreate stored.
 */
package com.fenvofen.mall.transcript.current;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.NewRankAdapter;
import com.fenvofen.mall.transcript.bean.NewScoreRankBean;
import com.fenvofen.mall.transcript.ui.InputActivity;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class NewShowEachActivity extends BaseActivity implements View.OnClickListener {
    public static int TEST_NUM = 1;
    public static int TEST_GRADE = 2;
    public static String EXAM_TYPE = "exam_type";
    public static String SCORE = "score";
    public static String SCORELEVEL = "scorelevel";
    public static String CUR = "cur";
    public static String EACH_TYPE = "each_type";
    /**
     * Set in onCreate from the EXAM_TYPE extra, defaulting to 1 (TEST_NUM); being static, it is
     * shared by every instance and read by NewShowEachAdapter.
     */
    public static int TYPE;

    public static String EXAMID = "examGroupDetailId";
    private LinearLayout mHeaderIvBack;
    private TextView mHeaderTitle;
    private RecyclerView mShowEach;


    private int score;
    private int scorelevel;
    private int each_type;
    private String examGroupDetailId;
    private List<NewScoreRankBean> mData = new ArrayList<>();
    private NewRankAdapter mShowEachAdapter;
    private LinearLayoutManager mLayoutManager;
    private boolean isOrderByName = false;
    private int cur;
    private String subjectName;
    private TextView mTv_score;
    private TextView mTv_school_rank;
    private TextView mTv_rank;
    private TextView mTv_order;
    /**
     * Comes from the "rank_type" extra; unlike TYPE, it decides which header columns show in
     * initAdpter and is passed to NewRankAdapter.
     */
    private int score_type;
    private TextView mTv_name;
    private TextView mTvName;
    private TextView mTvNum;
    private TextView mTvScore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_new_showeach);
        Intent intent = getIntent();
        // Missing extras fall back to -1 for score and score level, 1 for each_type and 0 for cur,
        // and these values go into the request unchanged.
        score = intent.getIntExtra(SCORE, -1);
        scorelevel = intent.getIntExtra(SCORELEVEL, -1);
        each_type = intent.getIntExtra(EACH_TYPE, 1);
        examGroupDetailId = intent.getStringExtra(EXAMID);
        cur = intent.getIntExtra(CUR, 0);
        TYPE = intent.getIntExtra(EXAM_TYPE, 1);
        subjectName = intent.getStringExtra("subjectName");
        score_type = intent.getIntExtra("rank_type", 0);

        // Only the grade branch changes anything: for TEST_GRADE (2) the score filter is
        // overwritten with -1 and each_type with 1, whatever the Intent carried.
        if (TYPE == TEST_NUM) {
        } else if (TYPE == TEST_GRADE) {
            //等级
            score = -1;
            each_type = 1;
        } else if (each_type == 2) {
        }
        Logger.i(examGroupDetailId + "===>" + score + "===>" + scorelevel + "===>" + each_type);
        // initView runs first so that mShowEach and the header TextViews exist when the success
        // callback reaches initAdpter.
        initView();
        initData();

    }

    private void initView() {
        mHeaderIvBack = (LinearLayout) getViewById(R.id.header_iv_back);
        mHeaderTitle = (TextView) getViewById(R.id.header_tv_title);
        mHeaderTitle.setText("名 单");
        findViewById(R.id.header_iv_edit).setVisibility(View.GONE);
        mShowEach = (RecyclerView) getViewById(R.id.rv_showeach);
        mHeaderIvBack.setOnClickListener(this);
        mTv_score = (TextView) findViewById(R.id.tv_score);//科目
        mTv_school_rank = (TextView) findViewById(R.id.tv_school_order);//校名次
        mTv_rank = (TextView) findViewById(R.id.tv_rank);//班名次
        mTv_order = (TextView) findViewById(R.id.tv_order);//序号
        // The subject column keeps its layout text unless a non-empty subject name was passed.
        if ((subjectName != null) && (!subjectName.equals(""))) {
            mTv_score.setText(subjectName);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_iv_back) {
            finish();
        }
    }

    private void initData() {
        // Every value is sent as a string query parameter; teaType is always 0 and type carries
        // TYPE. On error only the message is logged, so no adapter is ever attached and the list
        // stays blank.
        HttpManager.get("reportCardNew/searchRecordStudentScoresStr.do?")
                .params("examGroupDetailId", examGroupDetailId)
                .params("score", String.valueOf(score))
                .params("teaType", String.valueOf(0))
                .params("cur", String.valueOf(cur))
                .params("scoreLevel", String.valueOf(scorelevel))
                .params("type", String.valueOf(TYPE))
                .execute(new CustomCallBack<List<NewScoreRankBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.i(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<NewScoreRankBean> result) {
                        Logger.i(result.size() + "result");
                        mData = result;
                        initAdpter();
                    }
                });
    }

    private void initAdpter() {
        mShowEachAdapter = new NewRankAdapter(this,mData,cur,score_type);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mShowEach.setLayoutManager(mLayoutManager);
        mShowEach.setAdapter(mShowEachAdapter);
        mShowEachAdapter.isWho(4);

        // With a null or empty result the columns keep their layout visibility; otherwise they
        // follow score_type, and the school-rank column depends only on the first row's isFromPt
        // (1 shows it, anything else hides it). A score_type matching neither constant leaves
        // every column untouched.
        if (mData != null && mData.size() > 0) {
            int isFromPt = mData.get(0).getIsFromPt();
            if (score_type == InputActivity.TEST_GRADE) {
                mTv_rank.setVisibility(View.GONE);
                mTv_order.setVisibility(View.GONE);
                mTv_school_rank.setVisibility(View.GONE);
            } else if (score_type == InputActivity.TEST_NUM) {
                mTv_rank.setVisibility(View.VISIBLE);
                mTv_order.setVisibility(View.VISIBLE);
                if (isFromPt == 1) {    //学校有按照某种标准统计总分
                    mTv_school_rank.setVisibility(View.VISIBLE);
                } else {
                    mTv_school_rank.setVisibility(View.GONE);
                }
            }
        }
    }
}
