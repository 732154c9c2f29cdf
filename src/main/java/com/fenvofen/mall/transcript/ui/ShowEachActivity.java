/*
 * Shows the score list for one exam group detail and lets the user re-sort it by name, student
 * number or score. onCreate reads the intent extras and clears whichever of score or score level
 * does not apply to the exam type. Then initView wires the header cells and initData fetches the
 * list, whose success callback replaces mData and builds the adapter. Each header click flips its
 * own boolean and calls a sort method that resets the other two header icons, sorts mData in place
 * and refreshes the adapter when one exists. The static TYPE set in onCreate is read by every
 * comparator.
 */
package com.fenvofen.mall.transcript.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.ShowEachAdapter;
import com.fenvofen.mall.transcript.bean.ScoreBean;
import com.fenvofen.mall.transcript.uitls.ChineseToEnglishUtils;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowEachActivity extends BaseActivity implements View.OnClickListener {
    private List<ScoreBean> mData=new ArrayList<>();
    /**
     * Exam type from the intent, kept static so the anonymous comparators can read it; being
     * static, it holds the value from the most recent onCreate of any instance.
     */
    public static int TYPE;
    /**
     * TYPE values checked throughout: TEST_NUM breaks ties by numeric score and TEST_GRADE by
     * score level, while any other value skips both of those tie-breaks.
     */
    public static int TEST_NUM=1;
    public static int TEST_GRADE=2;
    /**
     * Intent extra keys read in onCreate; EXAMID's value is sent as the examGroupDetailId request
     * parameter.
     */
    public static String EXAM_TYPE="exam_type";
    public static String SCORE="score";
    public static String SCORELEVEL="scorelevel";
    public static String EACH_TYPE="each_type";
    public static String EXAMID="examGroupDetailId";
    /**
     * Request filters; -1 is the default when the extra is absent, and onCreate also forces -1 on
     * the filter that does not apply to the exam type.
     */
    private int score;
    private int scorelevel;
    private int each_type;
    private String examGroupDetailId;
    private FrameLayout mNameEach;
    private FrameLayout mNumEach;
    private FrameLayout mScoreEach;
    private TextView mTvName;
    private TextView mTvNum;
    private TextView mTvScore;
    private RecyclerView mShowEach;
    /**
     * Toggle state per column. Each starts false and is flipped before its sort runs, so the first
     * click on a column takes the branch for true. A flag is not reset when another column is
     * clicked, so returning to a column continues from its last direction.
     */
    private boolean isOrderByName=false;
    private boolean isOrderByNum=false;
    private boolean isOrderByScore=false;
    private LinearLayout mHeaderIvBack;
    private TextView mHeaderTitle;
    private ShowEachAdapter mShowEachAdapter;
    private LinearLayoutManager mLayoutManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_showeach);
         Intent receive = getIntent();
          score = receive.getIntExtra(SCORE,-1);
          scorelevel = receive.getIntExtra(SCORELEVEL, -1);
          each_type= receive.getIntExtra(EACH_TYPE,1);
          examGroupDetailId = receive.getStringExtra(EXAMID);
        // A missing extra defaults to 1, so it is treated as TEST_NUM.
        TYPE=receive.getIntExtra(EXAM_TYPE,1);
        // TEST_NUM drops the level and TEST_GRADE drops the score and forces type 1. For any other
        // type, a type of 2 drops the level; otherwise score and level both pass through.
        if (TYPE==TEST_NUM) {
            scorelevel=-1;
        } else if (TYPE== TEST_GRADE) {
            score = -1;
            each_type = 1;
        }else{
            if(each_type==2){
                scorelevel=-1;
            }
        }
        Logger.i(examGroupDetailId+"===>"+score+"===>"+scorelevel+"===>"+each_type);
        initView();
        initData();
    }

    /**
     * Looks up the header and list views, hides the edit icon and routes the back button and the
     * three column headers to onClick.
     */
    private void initView() {
        mHeaderIvBack = (LinearLayout) getViewById(R.id.header_iv_back);
        mHeaderTitle = (TextView) getViewById(R.id.header_tv_title);
        mHeaderTitle.setText("名 单");
        View headerIvEdit = findViewById(R.id.header_iv_edit);
        headerIvEdit.setVisibility(View.GONE);
        mNameEach = (FrameLayout) getViewById(R.id.tv_order_name_each);
        mNumEach = (FrameLayout) getViewById(R.id.tv_order_num_each);
        mScoreEach = (FrameLayout) getViewById(R.id.tv_order_score_each);
        mShowEach = (RecyclerView) getViewById(R.id.rv_showeach);
        mTvName = (TextView) getViewById(R.id.tv_order_name_each_1);
        mTvNum = (TextView) getViewById(R.id.tv_order_num_each_1);
        mTvScore = (TextView) getViewById(R.id.tv_order_score_each_1);
        //设置监听
        mHeaderIvBack.setOnClickListener(this);
        mNameEach.setOnClickListener(this);
        mNumEach.setOnClickListener(this);
        mScoreEach.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back header only closes the screen; each column header flips its flag before its
        // sort method reads it.
        if(v.getId()==R.id.header_iv_back){
            finish();
        }else if(v.getId()==R.id.tv_order_name_each){
            isOrderByName=!isOrderByName;
            doOrderByName();
        }else if(v.getId()==R.id.tv_order_num_each){
            isOrderByNum=!isOrderByNum;
            doOrderByNum();
        }else if(v.getId()==R.id.tv_order_score_each){
            isOrderByScore=!isOrderByScore;
            doOrderByScore();
        }
    }

    private void initData() {
        // Every filter is sent as a string, so a cleared filter goes out as "-1" rather than being
        // left out.
        HttpManager.get("reportCard/searchRecordStudentScores.do?").params("examGroupDetailId",examGroupDetailId)
                .params("score",String.valueOf(score)).params("scoreLevel",String.valueOf(scorelevel))
                .params("type",String.valueOf(each_type)).execute(new CustomCallBack<List<ScoreBean>>() {
            @Override
            public void onError(ApiException e) {
                // Errors are only logged, so no adapter is created and later sort clicks only
                // reorder the empty list and change the icons.
                Logger.i(e.getMessage());
            }

            @Override
            public void onSuccess(List<ScoreBean> result) {
                Logger.i(result.size()+"result");
               // The adapter is built next from this list, and the sort methods later reorder
               // mData in place before notifying the adapter.
               mData =result;
                initAdpter();
            }
        });
    }

     private void initAdpter(){
         mShowEachAdapter = new ShowEachAdapter(ShowEachActivity.this, mData);
         mLayoutManager = new LinearLayoutManager(ShowEachActivity.this, LinearLayoutManager.VERTICAL, false);
         // Each call adds another divider decoration; only the success callback calls this method.
         mShowEach.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
         mShowEach.setLayoutManager(mLayoutManager);
         mShowEach.setAdapter(mShowEachAdapter);
     }
     private void doOrderByName(){
         // The neutral icon goes on the other two headers. Bounds must be set from the minimum
         // size because setCompoundDrawables draws a drawable with the bounds it already has.
         Drawable d4 = getResources().getDrawable(R.drawable.transcript_ic_noorder);
         d4.setBounds(0, 0, d4.getMinimumWidth(), d4.getMinimumHeight());
         mTvNum.setCompoundDrawables(null,null,d4,null);
         mTvScore.setCompoundDrawables(null,null,d4,null);
         // The flag was flipped already, so the first click (true) sorts Z to A and the second
         // sorts A to Z.
         if(!isOrderByName){
             Drawable d1 = getResources().getDrawable(R.drawable.transcript_ic_order_az);
             d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
             mTvName.setCompoundDrawables(null,null,d1,null);
             Collections.sort(mData, new Comparator<ScoreBean>() {
                 @Override
                 public int compare(ScoreBean o1, ScoreBean o2) {
                     // Compares pinyin initials of the names. Ties go to the higher score or level
                     // first, then to ascending student number. For TEST_NUM, two names with equal
                     // initials and scores 90 and 75 put the 90 first.
                     int flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName())
                             .compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                     if(flags==0&&TYPE==TEST_NUM){
                         flags = Double.compare(o2.getScore(), o1.getScore());
                     }
                     if(flags==0&&TYPE==TEST_GRADE){
                         flags =o2.getScoreLevel()-o1.getScoreLevel();
                     }
                     if(flags==0){
                         flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                     }
                     return flags;
                 }
             });
         }else{
             Drawable d2 = getResources().getDrawable(R.drawable.transcript_ic_order_za);
             d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
             mTvName.setCompoundDrawables(null,null,d2,null);
             Collections.sort(mData, new Comparator<ScoreBean>() {
                 @Override
                 public int compare(ScoreBean o1, ScoreBean o2) {
                     // Only the name comparison is reversed; the score or level tie-break and the
                     // number tie-break keep their directions.
                     int flags = ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName())
                             .compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName()));
                     if(flags==0&&TYPE==TEST_NUM){
                         flags = Double.compare(o2.getScore(), o1.getScore());
                     }
                     if(flags==0&&TYPE==TEST_GRADE){
                         flags =o2.getScoreLevel()-o1.getScoreLevel();
                     }
                     if(flags==0){
                         flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                     }
                     return flags;
                 }
             });
         }
         // Before the request succeeds the adapter is null, so a click only sorts the empty list
         // and updates the icons.
         if(mShowEachAdapter!=null){
             mShowEachAdapter.notifyDataSetChanged();
         }

     }
     private void doOrderByNum(){
         Drawable d4 = getResources().getDrawable(R.drawable.transcript_ic_noorder);
         d4.setBounds(0, 0, d4.getMinimumWidth(), d4.getMinimumHeight());
         mTvName.setCompoundDrawables(null,null,d4,null);
         mTvScore.setCompoundDrawables(null,null,d4,null);
         // The first click (true) takes the descending branch with the down icon, and the next
         // click sorts ascending with the up icon.
         if(!isOrderByNum){
             Drawable d1 = getResources().getDrawable(R.drawable.transcript_ic_up);
             d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
             mTvNum.setCompoundDrawables(null,null,d1,null);
             Collections.sort(mData, new Comparator<ScoreBean>() {
                 @Override
                 public int compare(ScoreBean o1, ScoreBean o2) {
                     // Orders by the compareTo of the user numbers. Equal numbers fall to the
                     // lower score or level first, then to ascending name initials.
                     int flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                     if(flags==0&&TYPE==TEST_NUM){
                         flags = Double.compare(o1.getScore(), o2.getScore());
                     }
                     if(flags==0&&TYPE==TEST_GRADE){
                         flags =o1.getScoreLevel()-o2.getScoreLevel();
                     }
                     if(flags==0){
                         flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName())
                                 .compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                     }
                     return flags;
                 }
             });
         }else{
             Drawable d2 = getResources().getDrawable(R.drawable.transcript_ic_down);
             d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
             mTvNum.setCompoundDrawables(null,null,d2,null);
             Collections.sort(mData, new Comparator<ScoreBean>() {
                 @Override
                 public int compare(ScoreBean o1, ScoreBean o2) {
                     // Only the number comparison is reversed; the score, level and name
                     // tie-breaks stay ascending.
                     int flags = o2.getUserNumber().compareTo(o1.getUserNumber());
                     if(flags==0&&TYPE==TEST_NUM){
                         flags = Double.compare(o1.getScore(), o2.getScore());
                     }
                     if(flags==0&&TYPE==TEST_GRADE){
                         flags =o1.getScoreLevel()-o2.getScoreLevel();
                     }
                     if(flags==0){

                         flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName())
                                 .compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                     }
                     return flags;
                 }
             });
         }
         if(mShowEachAdapter!=null){
             mShowEachAdapter.notifyDataSetChanged();
         }

     }
     private void doOrderByScore(){
         Drawable d4 = getResources().getDrawable(R.drawable.transcript_ic_noorder);
         d4.setBounds(0, 0, d4.getMinimumWidth(), d4.getMinimumHeight());
         mTvName.setCompoundDrawables(null,null,d4,null);
         mTvNum.setCompoundDrawables(null,null,d4,null);
         // Unlike the other two columns, this tests the flag without negation. The first click
         // (true) puts the highest score or level first under the up icon, and the next click puts
         // the lowest first under the down icon.
         if(isOrderByScore){
             Drawable d1 = getResources().getDrawable(R.drawable.transcript_ic_up);
             d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
             mTvScore.setCompoundDrawables(null,null,d1,null);
             Collections.sort(mData, new Comparator<ScoreBean>() {
                 @Override
                 public int compare(ScoreBean o1, ScoreBean o2) {
                     // flags starts at 0, so for a TYPE other than TEST_NUM or TEST_GRADE the
                     // order falls straight to student number, then name initials. Example for
                     // TEST_NUM: scores 75, 90 and 82 become 90, 82, 75.
                     int flags = 0;
                     if(flags==0&&TYPE==TEST_NUM){
                         flags = Double.compare(o2.getScore(), o1.getScore());
                     }
                     if(flags==0&&TYPE==TEST_GRADE){
                         flags =o2.getScoreLevel()-o1.getScoreLevel();
                     }
                     if(flags==0){
                         flags = o1.getUserNumber().compareTo(o2.getUserNumber());
                     }
                     if(flags==0){
                         flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName())
                                 .compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                     }
                     return flags;
                 }
             });
         }else{
             Drawable d2 = getResources().getDrawable(R.drawable.transcript_ic_down);
             d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
             mTvScore.setCompoundDrawables(null,null,d2,null);
             Collections.sort(mData, new Comparator<ScoreBean>() {
                 @Override
                 public int compare(ScoreBean o1, ScoreBean o2) {
                     // This mirrors the descending comparator, putting the lowest score or level
                     // first with the same number and name tie-breaks.
                     int flags = 0;
                     if(flags==0&&TYPE==TEST_NUM){
                          flags = Double.compare(o1.getScore(), o2.getScore());
                     }
                     if(flags==0&&TYPE==TEST_GRADE){
                         flags =o1.getScoreLevel()-o2.getScoreLevel();
                     }
                     if(flags==0){
                         flags =o1.getUserNumber().compareTo(o2.getUserNumber());
                     }
                     if(flags==0){
                         flags = ChineseToEnglishUtils.getPinYinHeadChar(o1.getUserName())
                                 .compareTo(ChineseToEnglishUtils.getPinYinHeadChar(o2.getUserName()));
                     }
                     return flags;
                 }
             });
         }
         if(mShowEachAdapter!=null){
             mShowEachAdapter.notifyDataSetChanged();
         }
     }
}
