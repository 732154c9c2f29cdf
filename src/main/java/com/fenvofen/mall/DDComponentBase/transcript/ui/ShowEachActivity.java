/*
 * Loads the score records of one exam group detail and shows them as a list that the user can
 * reorder by name, number or score. onCreate reads the intent extras and adjusts the score, level
 * and type filters to the exam mode in the static TYPE. It then wires the views and sends a GET
 * request; the success callback swaps in the returned list and builds the RecyclerView adapter.
 * Each sort header click flips that header's own flag, resets the other two header icons, sorts
 * mData in place with a chained comparator, and refreshes the adapter if one exists yet.
 */
package com.fenvofen.mall.DDComponentBase.transcript.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.baseService.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.transcript.adapter.ShowEachAdapter;
import com.fenvofen.mall.DDComponentBase.transcript.bean.ScoreBean;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.ChineseToEnglishUtils;
import com.fenvofen.mall.R;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowEachActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it holds the exam mode of the most recently created instance, and every
     * comparator in this class reads it to pick a score or level tiebreak.
     */
    public static int TYPE;

    /**
     * The two mode values compared against TYPE; any other mode value takes the else branch in
     * onCreate and skips both score and level tiebreaks when sorting.
     */
    public static int TEST_NUM = 1;
    public static int TEST_GRADE = 2;
    public static String EXAM_TYPE = "exam_type";//成绩单模式（1：数字成绩，2：等级成绩）

    /**
     * Keys of the intent extras read in onCreate; EXAMID's value also matches the query parameter
     * name sent in initData.
     */
    public static String SCORE = "score";
    public static String SCORELEVEL = "scorelevel";
    public static String EACH_TYPE = "each_type";
    public static String EXAMID = "examGroupDetailId";
    private RecyclerView mShowEach;
    private ImageView mHeaderIvBack;
    private TextView mHeaderTitle;
    private FrameLayout mNameEach;
    private FrameLayout mNumEach;
    private FrameLayout mScoreEach;
    private TextView mTvName;
    private TextView mTvNum;
    private TextView mTvScore;
    /**
     * Starts empty, so a sort click before the request returns sorts nothing; onSuccess replaces
     * the reference rather than filling this list.
     */
    private List<ScoreBean> mData = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private ShowEachAdapter mShowEachAdapter;
    /**
     * Each flag is flipped only by its own header click, so switching headers keeps each header's
     * previous direction instead of resetting it.
     */
    private boolean isOrderByName = false;
    private boolean isOrderByNum = false;
    private boolean isOrderByScore = false;
    private String examGroupDetailId;
    /**
     * score and scorelevel default to -1 and each_type to 1 when the extra is absent, and these
     * values are sent as-is as request parameters.
     */
    private int score;
    private int scorelevel;
    private int each_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_showeach);

        Intent intent = getIntent();
        score = intent.getIntExtra(SCORE, -1);
        scorelevel = intent.getIntExtra(SCORELEVEL, -1);
        each_type = intent.getIntExtra(EACH_TYPE, 1);
        examGroupDetailId = intent.getStringExtra(EXAMID);
        TYPE = intent.getIntExtra(EXAM_TYPE, 1);
        // Numeric mode drops the level filter; grade mode drops the score and forces type 1, so
        // TYPE=2 with score 90 and each_type 2 sends score -1 and type 1; any other mode clears
        // the level only when each_type is 2.
        if (TYPE == TEST_NUM) {
            scorelevel = -1;
        } else if (TYPE == TEST_GRADE) {
            score = -1;
            each_type = 1;
        } else {
            if (each_type == 2) {
                scorelevel = -1;
            }
        }

        Logger.i(examGroupDetailId + "===>" + score + "===>" + scorelevel + "===>" + each_type);

        // initView must run first because the request callback uses mShowEach, which initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {

        mHeaderIvBack = getViewById(R.id.header_iv_back);
        // The shared header layout carries two buttons this screen does not use, so they are
        // hidden.
        getViewById(R.id.header_tv_publish).setVisibility(View.GONE);
        getViewById(R.id.header_tv_cencus).setVisibility(View.GONE);
        mHeaderTitle = getViewById(R.id.header_tv_title);
        mHeaderTitle.setText("名 单");

        mNameEach = getViewById(R.id.tv_order_name_each);
        mNumEach = getViewById(R.id.tv_order_num_each);
        mScoreEach = getViewById(R.id.tv_order_score_each);

        mShowEach = getViewById(R.id.rv_showeach);

        mTvName = getViewById(R.id.tv_order_name_each_1);
        mTvNum = getViewById(R.id.tv_order_num_each_1);
        mTvScore = getViewById(R.id.tv_order_score_each_1);


        // The activity is the single listener for the back button and the three sort headers;
        // onClick tells them apart by view id.
        mHeaderIvBack.setOnClickListener(this);
        mNameEach.setOnClickListener(this);
        mNumEach.setOnClickListener(this);
        mScoreEach.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each sort flag is flipped before its sort method runs, so the method sees the new
        // direction.
        if (view.getId() == R.id.header_iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_order_name_each) {
            isOrderByName = !isOrderByName;
            doOrderByName();
        } else if (view.getId() == R.id.tv_order_num_each) {
            isOrderByNum = !isOrderByNum;
            doOrderByNum();
        } else if (view.getId() == R.id.tv_order_score_each) {
            isOrderByScore = !isOrderByScore;
            doOrderByScore();
        }
    }

    /**
     * Numbers are sent as strings, so a cleared filter travels as "-1".
     */
    private void initData() {
        GetRequest getRequest = (GetRequest) HttpManager.get("reportCard/searchRecordStudentScores.do?")
                .params("examGroupDetailId", examGroupDetailId)
                .params("score", String.valueOf(score))
                .params("scoreLevel", String.valueOf(scorelevel))
                .params("type", String.valueOf(each_type));

        // On error the failure is only logged; mData stays empty and no adapter is created, so
        // later sort clicks only change the header icons.
        getRequest.execute(new CustomCallBack<List<ScoreBean>>() {
            @Override
            public void onError(ApiException e) {
                Logger.i(e.getMessage());
            }

            @Override
            public void onSuccess(List<ScoreBean> result) {
                Logger.i(result.size() + "result");
                // The list shows in the order the server returned; a sort chosen before it arrived
                // is not reapplied.
                mData = result;
                initAdpter();
            }
        });
    }

    /**
     * Runs on each successful load and creates the adapter over the current mData; the sort
     * methods reorder mData in place and then call notifyDataSetChanged on this adapter.
     */
    private void initAdpter() {

        mShowEachAdapter = new ShowEachAdapter(this, mData);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mShowEach.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mShowEach.setLayoutManager(mLayoutManager);
        mShowEach.setAdapter(mShowEachAdapter);
    }

    private void doOrderByName() {
        // setCompoundDrawables draws a drawable using its own bounds, so each icon gets its bounds
        // set before it is attached.
        Drawable drawable1 = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        mTvNum.setCompoundDrawables(null, null, drawable1, null);
        mTvScore.setCompoundDrawables(null, null, drawable1, null);

        // After the flip, false means the even-numbered clicks: ascending by name initials with
        // the A-Z icon, and the first click takes the Z-A branch instead.
        if (!isOrderByName) {
            Drawable drawable = getResources().getDrawable(R.drawable.transcript_ic_order_az);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvName.setCompoundDrawables(null, null, drawable, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    // Names are compared by the strings getPinYinHeadChar returns, so two names
                    // with the same initials compare equal here and fall through to the tiebreaks.
                    int flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    if (flags == 0 && TYPE == TEST_NUM) {
                        // Double.compare keeps fractional differences, so 89.5 ranks above 89.0.
                        flags = Double.compare(o2.getScore(), o1.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        // In grade mode, equal initials put the higher level first.
                        flags = o2.getScoreLevel() - o1.getScoreLevel();
                    }
                    // The user number, in ascending compareTo order, is the last tiebreak for name
                    // sorting.
                    if (flags == 0) {
                        flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    }
                    return flags;
                }

            });
        } else {
            // Only the name comparison is reversed here; the tiebreaks stay as in the ascending
            // branch, with higher score or level first and then lower user number.
            Drawable drawable = getResources().getDrawable(R.drawable.transcript_ic_order_za);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvName.setCompoundDrawables(null, null, drawable, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()));
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = Double.compare(o2.getScore(), o1.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o2.getScoreLevel() - o1.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    }
                    return flags;
                }
            });
        }
        // the adapter only exists once the data has been loaded
        if (mShowEachAdapter != null) {
            mShowEachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same icon reset as doOrderByName, here leaving the number header as the one with a direction
     * icon.
     */
    private void doOrderByNum() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        mTvName.setCompoundDrawables(null, null, drawable1, null);
        mTvScore.setCompoundDrawables(null, null, drawable1, null);
        // Ascending by user number; equal numbers put the lower score (or lower level) first, then
        // order by name initials ascending.
        if (!isOrderByNum) {
            Drawable up = getResources().getDrawable(R.drawable.transcript_ic_up);
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            mTvNum.setCompoundDrawables(null, null, up, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = Double.compare(o1.getScore(), o2.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o1.getScoreLevel() - o2.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    }
                    return flags;
                }

            });
        } else {
            // Only the number comparison is reversed; ties still put the lower score or level
            // first and then sort names ascending.
            Drawable down = getResources().getDrawable(R.drawable.transcript_ic_down);
            down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
            mTvNum.setCompoundDrawables(null, null, down, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = o2.getUserNumber().compareTo(o1.getUserNumber());
                    if (flags == 0 && TYPE == TEST_NUM) {
                        flags = Double.compare(o1.getScore(), o2.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o1.getScoreLevel() - o2.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    }
                    return flags;
                }

            });

        }
        // Skipped until the request has succeeded and initAdpter has built the adapter.
        if (mShowEachAdapter != null) {
            mShowEachAdapter.notifyDataSetChanged();
        }
    }

    private void doOrderByScore() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.transcript_ic_noorder);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        mTvName.setCompoundDrawables(null, null, drawable1, null);
        mTvNum.setCompoundDrawables(null, null, drawable1, null);
        // Unlike the name and number sorts, this tests the flag without negation, so the first
        // click lands here: highest score first behind the up icon.
        if (isOrderByScore) {
            Drawable drawable = getResources().getDrawable(R.drawable.transcript_ic_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvScore.setCompoundDrawables(null, null, drawable, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    // flags starts at 0, so the mode check always decides the first key; in a mode
                    // other than 1 or 2 no score or level is compared and the order comes from
                    // user number, then name.
                    int flags = 0;
                    if (flags == 0 && TYPE == TEST_NUM) {
                        // Double.compare keeps fractional differences, so 89.5 ranks above 89.0.
                        flags = Double.compare(o2.getScore(), o1.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        // Grade mode ranks the higher level first, like the numeric branch above.
                        flags = o2.getScoreLevel() - o1.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    }
                    return flags;
                }

            });
        } else {
            // Second click: lowest score or level first behind the down icon, with the same user
            // number then name tiebreaks, both ascending.
            Drawable drawable = getResources().getDrawable(R.drawable.transcript_ic_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvScore.setCompoundDrawables(null, null, drawable, null);
            Collections.sort(mData, new Comparator<ScoreBean>() {
                @Override
                public int compare(ScoreBean o1, ScoreBean o2) {
                    int flags = 0;
                    if (flags == 0 && TYPE == TEST_NUM) {
                        // Operands are swapped relative to the branch above, giving ascending
                        // score order.
                        flags = Double.compare(o1.getScore(), o2.getScore());
                    }
                    if (flags == 0 && TYPE == TEST_GRADE) {
                        flags = o1.getScoreLevel() - o2.getScoreLevel();
                    }
                    if (flags == 0) {
                        flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                    }
                    if (flags == 0) {
                        flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                    }
                    return flags;
                }
            });
        }
        // Skipped until the request has succeeded and initAdpter has built the adapter.
        if (mShowEachAdapter != null) {
            mShowEachAdapter.notifyDataSetChanged();
        }
    }
}
