/*
 * Loads the four score bands of one report card, keyed by the group exam detail id from the
 * intent, shows each band as a "high-low: label" row, and lets each band be edited in
 * SetScoreOrderActivity. Eight string fields hold the high and low bound of each band and mirror
 * the fetched ScoreOrderBean. onActivityResult writes an edited band into both, then shifts the
 * neighbouring bounds so the bands stay contiguous. Pressing create checks all eight bounds and
 * posts the bean back. On success a dialog either returns to the home screen or opens
 * CurrentInputActivity with the same id, exam type, state and maximum score.
 */
package com.fenvofen.mall.transcript.current;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.ui.HomeActivity;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.SPManager;
import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ScoreOrderActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request codes for SetScoreOrderActivity, one per band, so onActivityResult knows which pair
     * of bounds the returned highScore and lowScore replace.
     */
    private static final int SCORE_EXCELLENT = 911;
    private static final int SCORE_GOOD = 912;
    private static final int SCORE_PASS = 913;
    private static final int SCORE_FAIL = 914;


    private TextView hint;
    private TextView last;
    private TextView create;

    private LinearLayout scoreExcellent;
    private LinearLayout scoreGood;
    private LinearLayout scorePass;
    private LinearLayout scoreFail;

    private TextView scoreExcellentValue;
    private TextView scoreGoodValue;
    private TextView scorePassValue;
    private TextView scoreFailValue;

    private WindowManager wm;
    private AlertDialog mBuilder;

    /**
     * Replaced in initIntent by the "groupExamDetailId" extra, which is null if the caller did not
     * set it; it keys both the load and the save request.
     */
    private String mExamGroupDetailId = "";


    /**
     * Starts empty and is replaced by the first element of the loaded list; this is the object
     * serialized and sent on save.
     */
    ScoreOrderBean scoreOrderBean = new ScoreOrderBean();
    private int type;
    private String state = "";
    private boolean isChange=false;
    /**
     * A value of 1, 2 or 3 picks the label set in showUI; it is also passed to
     * SetScoreOrderActivity and read back from its result.
     */
    private int representType;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_score_order);
        // Kept only to size the success dialog from the display width.
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        initIntent();
        findView();
        // findView runs before the request, so the text views exist when the response's showUI
        // writes to them.
        havaData();
    }


    private void initIntent() {
        Intent intent = getIntent();
        mExamGroupDetailId = intent.getStringExtra("groupExamDetailId");
        // Defaults to 1 when absent and is only forwarded to CurrentInputActivity.
        type = intent.getIntExtra("examtype", 1);
        state = intent.getStringExtra("state");
    }

    private void havaData() {


       HttpManager.post("reportCardNew/getScoreRepresentById.do")
               .params("groupExamDetailId",mExamGroupDetailId).execute(new CustomCallBack<List<ScoreOrderBean>>() {
           @Override
           public void onError(ApiException e) {
               if (e!=null)
               showToast(e.getMessage());
           }

           @Override
           public void onSuccess(List<ScoreOrderBean> bean) {
               // Only the first element is used. An empty or null list leaves the rows blank and
               // the bound fields null, and setScoreOrder later rejects those.
               if (bean!=null && bean.size()>0){
                   scoreOrderBean = bean.get(0);
                   scoreOne = scoreOrderBean.getScoreOne();
                   scoreTwo = scoreOrderBean.getScoreTwo();
                   scoreThree = scoreOrderBean.getScoreThree();
                   scoreFour = scoreOrderBean.getScoreFour();
                   scoreFive = scoreOrderBean.getScoreFive();
                   scoreSix = scoreOrderBean.getScoreSix();
                   scoreSeven = scoreOrderBean.getScoreSeven();
                   scoreEight = scoreOrderBean.getScoreEight();
                   showUI();
               }
           }
       });
    }

    private void showUI(){
        int pos= 0;
        // pos indexes the label table. The branches below read str[pos] only for types 1 to 3, so
        // any other type leaves the rows untouched instead of indexing out of range.
        representType = scoreOrderBean.getRepresentNameType();
        pos = representType - 1;
        // The top bound of the first band is always reset to the bean's maximum score. That score
        // is also cached in SPManager under "maxScore" as a decimal string, e.g. "100" becomes
        // "100.0".
        scoreOne = scoreOrderBean.getMaxScore();
        maxScore = Double.parseDouble(scoreOne);
        SPManager.getInstance().setString("maxScore",String.valueOf(maxScore));
        // Rows are the label sets for representType 1, 2 and 3; columns are the four bands from
        // highest to lowest.
        String[][] str = {{"优秀","良好","及格","需努力"},{"优","良","中","差"},{"A","B","C","D"}};
        if (representType == 1){
            setText(scoreOne,scoreTwo,scoreExcellentValue,str[pos][0]);
            setText(scoreThree,scoreFour,scoreGoodValue,str[pos][1]);
            setText(scoreFive,scoreSix,scorePassValue,str[pos][2]);
            setText(scoreSeven,scoreEight,scoreFailValue,str[pos][3]);
        }else if (representType == 2){
            setText(scoreOne,scoreTwo,scoreExcellentValue,str[pos][0]);
            setText(scoreThree,scoreFour,scoreGoodValue,str[pos][1]);
            setText(scoreFive,scoreSix,scorePassValue,str[pos][2]);
            setText(scoreSeven,scoreEight,scoreFailValue,str[pos][3]);
        }else if (representType == 3){
            setText(scoreOne,scoreTwo,scoreExcellentValue,str[pos][0]);
            setText(scoreThree,scoreFour,scoreGoodValue,str[pos][1]);
            setText(scoreFive,scoreSix,scorePassValue,str[pos][2]);
            setText(scoreSeven,scoreEight,scoreFailValue,str[pos][3]);
        }
        hint.setText("满分："+scoreOrderBean.getMaxScore()+" 分");
    }

    /**
     * Parsed from the bean's max score in showUI and handed to CurrentInputActivity as a double.
     */
    private double maxScore;
    /**
     * scoreOne and scoreTwo are the high and low bound of the first band, three and four of the
     * second, five and six of the third, seven and eight of the fourth; they stay strings as the
     * bean stores them.
     */
    private String scoreOne;
    private String scoreTwo;


    private String scoreThree;
    private String scoreFour;
    private String scoreFive;
    private String scoreSix;
    private String scoreSeven;
    private String scoreEight;

    /**
     * Writes one row as "high-low: label", e.g. "100", "90" and "A" give "100-90: A".
     */
    private void setText(String one,String two, TextView text, String str){
        text.setText(one + "-"+two+": " +str);
    }


    private void findView() {


        hint = (TextView) findViewById(R.id.hint);
        last = (TextView) findViewById(R.id.last);
        create = (TextView) findViewById(R.id.create);

        scoreExcellent = (LinearLayout) getViewById(R.id.scoreExcellent);
        scoreGood = (LinearLayout) getViewById(R.id.scoreGood);
        scorePass = (LinearLayout) getViewById(R.id.scorePass);
        scoreFail = (LinearLayout) getViewById(R.id.scoreFail);

        // Each band row reuses the same child id, so its label is looked up inside its own row.
        scoreExcellentValue = (TextView) scoreExcellent.findViewById(R.id.name);
        scoreGoodValue = (TextView) scoreGood.findViewById(R.id.name);
        scorePassValue = (TextView) scorePass.findViewById(R.id.name);
        scoreFailValue = (TextView) scoreFail.findViewById(R.id.name);

        last.setOnClickListener(this);
        create.setOnClickListener(this);
        scoreExcellent.setOnClickListener(this);
        scoreGood.setOnClickListener(this);
        scorePass.setOnClickListener(this);
        scoreFail.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.last) {
            finish();
        } else if (id == R.id.create) {
            setScoreOrder();
        } else if (id == R.id.scoreExcellent) {
            // The index 0 to 3 tells SetScoreOrderActivity which band it edits and selects the
            // bounds sent as "last" and "next".
            openActivity(0, SCORE_EXCELLENT);
        } else if (id == R.id.scoreGood) {
            openActivity(1, SCORE_GOOD);
        } else if (id == R.id.scorePass) {
            openActivity(2, SCORE_PASS);
        } else if (id == R.id.scoreFail) {
            openActivity(3, SCORE_FAIL);
        }
    }



    private void openActivity(int index, int requestCode) {
        Intent intent = new Intent(this, SetScoreOrderActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("representType",representType);

        if (index ==0){
            intent.putExtra("last",scoreOne);
            intent.putExtra("next",scoreTwo);
        }else if (index ==1){
            intent.putExtra("last",scoreThree);
            intent.putExtra("next",scoreFour);
        }else if (index ==2){
            intent.putExtra("last",scoreFive);
            intent.putExtra("next",scoreSix);
        }else if (index ==3){
            intent.putExtra("last",scoreSeven);
            intent.putExtra("next",scoreEight);
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The returned type replaces the current one and defaults to 0 if the extra is
            // missing; with 0, showUI leaves the rows unchanged.
            representType = data.getIntExtra("representType",0);
            scoreOrderBean.setRepresentNameType(representType);
            if (requestCode == SCORE_EXCELLENT) {
                scoreOne = data.getStringExtra("highScore");
                scoreTwo = data.getStringExtra("lowScore");
                scoreOrderBean.setScoreOne(scoreOne);
                scoreOrderBean.setScoreTwo(scoreTwo);
                // Editing the first band also moves the maximum score to its new high bound.
                scoreOrderBean.setMaxScore(scoreOne);

                // The next band's high bound is one below this low bound, after truncating to int:
                // low "90" gives "89", and "89.5" gives "88".
                scoreThree = String.valueOf((int)Double.parseDouble(scoreTwo)-1);
                scoreOrderBean.setScoreThree(scoreThree);
            }else  if (requestCode == SCORE_GOOD) {

                scoreThree = data.getStringExtra("highScore");
                scoreFour = data.getStringExtra("lowScore");
                scoreOrderBean.setScoreThree(scoreThree);
                scoreOrderBean.setScoreFour(scoreFour);
                // Both neighbours follow. The band above takes a low bound one above this high
                // bound, and the band below a high bound one below this low bound, so 79-60 gives
                // 80 above and 59 below.
                scoreTwo = String.valueOf((int)Double.parseDouble(scoreThree)+1);
                scoreOrderBean.setScoreTwo(scoreTwo);
                scoreFive = String.valueOf((int)Double.parseDouble(scoreFour)-1);
                scoreOrderBean.setScoreFive(scoreFive);
            }else  if (requestCode == SCORE_PASS) {

                scoreFive = data.getStringExtra("highScore");
                scoreSix = data.getStringExtra("lowScore");
                scoreOrderBean.setScoreFive(scoreFive);
                scoreOrderBean.setScoreSix(scoreSix);
                scoreFour = String.valueOf((int)Double.parseDouble(scoreFive)+1);
                scoreOrderBean.setScoreFour(scoreFour);
                scoreSeven = String.valueOf((int)Double.parseDouble(scoreSix)-1);
                scoreOrderBean.setScoreSeven(scoreSeven);
            }else  if (requestCode == SCORE_FAIL) {

                scoreSeven = data.getStringExtra("highScore");
                scoreEight = data.getStringExtra("lowScore");
                scoreOrderBean.setScoreSeven(scoreSeven);
                scoreOrderBean.setScoreEight(scoreEight);
                // The last band has nothing below it, so only the third band's low bound is
                // adjusted.
                scoreSix = String.valueOf((int)Double.parseDouble(scoreSeven)+1);
                scoreOrderBean.setScoreSix(scoreSix);
            }
            // showUI re-reads the first bound from the bean's max score, which the first-band
            // branch keeps equal to scoreOne.
            showUI();
        }
    }


    private void setScoreOrder(){
        double one=0,two=0,three=0,four=0,five=0,six=0,seven=0,eight=0;

        try {
            // parseDouble throws on null as well as on non-numeric text, so a band that was never
            // loaded or was left blank ends up in this catch.
            one = Double.parseDouble(scoreOne);
            two = Double.parseDouble(scoreTwo);
            three = Double.parseDouble(scoreThree);
            four = Double.parseDouble(scoreFour);
            five = Double.parseDouble(scoreFive);
            six = Double.parseDouble(scoreSix);
            seven = Double.parseDouble(scoreSeven);
            eight = Double.parseDouble(scoreEight);
        }catch (Exception e){
            showToast("分数不能为空");
            return;
        }
        double[] arrary ={one,two,three,four,five,six,seven,eight};
        // All eight bounds must fall strictly from first to last, which also rejects a band whose
        // high equals its low. For i = 1, 2, 3 the second check compares (two, three), (four,
        // five) and (six, seven). For example, 100, 90, 89, 80, 79, 60, 59, 0 passes.
        for (int i =1;i<arrary.length;i++){
            double  first = arrary[i-1];
            if (first<=arrary[i]){
                showToast("上一栏的最低分不能低于下一栏的最高分");
                return;
            }
            // each band's low score must be exactly one above the next band's high score
            if (i<4)
            if (arrary[2*i-1] != arrary[2*i]+1){
                showToast("上一栏的最低分和下一栏的最高分不连续");
                return;
            }
        }

       // The server takes a JSON array under "s", even though it only holds one bean; the bands
       // are this card's own, so they go with its id, as getScoreRepresentById reads them.
       List<ScoreOrderBean> scoreOrderBeanList = new ArrayList<>();
        scoreOrderBeanList.add(scoreOrderBean);
        Gson gson = new Gson();
        String toJson = gson.toJson(scoreOrderBeanList);

       // On success the dialog offers leaving or going on to score entry; an error only shows a
       // toast and leaves the screen as it is.
       HttpManager.post("reportCardNew/saveScoreRepresent.do").params("groupExamDetailId",mExamGroupDetailId).params("s",toJson)
               .execute(new CustomCallBack<String>() {
           @Override
           public void onError(ApiException e) {
               if (e!=null)
               showToast(e.getMessage());
           }

           @Override
           public void onSuccess(String content) {
             haveClassDialog();
           }
       });

    }

    private void haveClassDialog() {
        // Not cancelable, so back or an outside touch cannot close it; only its two buttons
        // dismiss it.
        mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
        // The custom layout is set after show(), because the dialog installs its own content when
        // it is first shown.
        win.setContentView(R.layout.transcript_item_haveclass_dialog);
        TextView title = ((TextView) win.findViewById(R.id.title));
        title.setText("恭喜你，成功创建一份成绩单");
        TextView cancel = (TextView) win.findViewById(R.id.dialog_cancel);
        TextView ok = (TextView) win.findViewById(R.id.dialog_go);
        cancel.setText("保存并离开");
        ok.setText("立刻编辑");
        cancel.setTextColor(ContextCompat.getColor(mContext, R.color.transcript_text_title));
        ok.setTextColor(ContextCompat.getColor(mContext, R.color.transcript_sign_other));

        win.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
                // The flag chooses the route home: through RouterUtils with type 1 when false, or
                // straight to HomeActivity when true.
                if (!ComConstant.TRANSRIT_FROM_HOME){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    RouterUtils.getInstance().intentHomeActivity(mContext, bundle);
                }else {
                    startActivity(HomeActivity.class);
                }
            }
        });
        win.findViewById(R.id.dialog_go).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBuilder.dismiss();
                        // Passes on what the score-entry screen reads: the maximum score as a
                        // double, the same group exam detail id under a lower-case key, the exam
                        // type and the state.
                        Intent intent = new Intent(ScoreOrderActivity.this, CurrentInputActivity.class);
                        intent.putExtra("maxScore", maxScore);
                        intent.putExtra("examgroupdetailid", mExamGroupDetailId);
                        intent.putExtra("examtype", type);
                        intent.putExtra("state", state);
                        ScoreOrderActivity.this.startActivity(intent);
                    }
                }
        );
        WindowManager.LayoutParams lp = win.getAttributes();
        // Both sizes come from the display width, so on a 1080-pixel-wide screen the dialog is 810
        // by 594 pixels.
        int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.75);
        int heigh = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.55);
        lp.width = width;
        lp.height = heigh;
        win.setAttributes(lp);
    }
}
