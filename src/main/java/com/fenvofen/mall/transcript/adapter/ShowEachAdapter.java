/*
 * Shows a list of students with name, number and one score column, reading each row from a list of
 * ScoreBean. EachHolder looks up the row views once, and onBindViewHolder fills them for each
 * position. The static ShowEachActivity.TYPE decides at bind time whether the column shows a
 * numeric score or a grade level. That value must therefore be set before the list is bound, and
 * changing it needs the adapter to be refreshed.
 */
package com.fenvofen.mall.transcript.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.ScoreBean;
import com.fenvofen.mall.transcript.ui.ShowEachActivity;
import com.fenvofen.mall.transcript.uitls.CheckGradeUtils;

import java.util.List;

/**
 * 圈子查看学生学期/考试成绩
 */
public class ShowEachAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy, and getItemCount treats null as an empty list.
     */
    private List<ScoreBean> datas;
    private Context mContext;

    public ShowEachAdapter(Context mContext, List<ScoreBean> scoreBeens) {
        this.mContext = mContext;
        // datas is always null in a new instance, so this always takes the passed list, even when
        // that list is null.
        if(datas == null){
            datas = scoreBeens;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.transcript_rvitem_inputscore, parent, false);
        return new EachHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EachHolder mholder = (EachHolder) holder;
        ScoreBean scoreBean = datas.get(position);
        String userName = scoreBean.getUserName();
        // Names longer than 8 characters are cut to their first 8; a 10-character name shows only
        // its first 8 characters.
        if(userName.length()>8){
            userName = userName.substring(0,8);
        }
        mholder.scroelist_name.setText(userName);
        mholder.scroelist_num.setText(scoreBean.getUserNumber());
        // The editable score field and the image in the shared row layout are hidden, because this
        // list only shows scores.
        mholder.scroelist_score_fs.setVisibility(View.GONE);
        mholder.scorelist_show.setVisibility(View.GONE);
        // The score stays empty if TYPE matches neither mode, which clears text left over from a
        // reused row.
        String score = "";
        if (ShowEachActivity.TYPE == ShowEachActivity.TEST_NUM) {
            //还没打分
            if(scoreBean.getScore() == -1){
                score = "  ";
            }else if (String.valueOf(scoreBean.getScore()).endsWith(".0")){
                score =  score + String.valueOf(scoreBean.getScore()).split("\\.")[0];
            }else{
                score = score + scoreBean.getScore();
            }
        }
        if (ShowEachActivity.TYPE == ShowEachActivity.TEST_GRADE) {
            // A level of -1 shows blank, and any other level is turned into display text by
            // CheckGradeUtils.checkGrade2S.
            if(scoreBean.getScoreLevel()==-1){
                score = "  ";
            }else{
                score = CheckGradeUtils.checkGrade2S(scoreBean.getScoreLevel());
            }
        }

        mholder.scroelist_score_dj.setText(score);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class EachHolder extends RecyclerView.ViewHolder {
        TextView scroelist_name;
        TextView scroelist_num;
        EditText scroelist_score_fs;
        TextView scroelist_score_dj;
        ImageView scorelist_show;

        public EachHolder(View itemView) {
            super(itemView);
            scroelist_name = (TextView) itemView.findViewById(R.id.scroelist_name);
            scroelist_num = (TextView) itemView.findViewById(R.id.scroelist_num);
            scroelist_score_fs = (EditText) itemView.findViewById(R.id.scroelist_score_fs);
            scroelist_score_dj = (TextView) itemView.findViewById(R.id.scroelist_score_dj);
            scorelist_show = (ImageView) itemView.findViewById(R.id.scorelist_show);
        }
    }
}
