/*
 * Shows a read-only list of ScoreBean rows, reusing the score-input row layout but hiding its
 * EditText and preview icon, so each row shows a name, a number and one result text. Whether that
 * result is a numeric score or a grade comes from the static ShowEachActivity.TYPE, read on every
 * bind rather than passed in, so it has to be set before the list is shown or rebound.
 */
package com.fenvofen.mall.DDComponentBase.transcript.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.transcript.bean.ScoreBean;
import com.fenvofen.mall.DDComponentBase.transcript.ui.ShowEachActivity;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.CheckGradeUtils;
import com.fenvofen.mall.R;

import java.util.List;

public class ShowEachAdapter extends RecyclerView.Adapter {

    private List<ScoreBean> datas;
    private Context mContext;

    /**
     * Holds the caller's list reference rather than a copy; a null list gives zero rows.
     */
    public ShowEachAdapter(Context context, List<ScoreBean> datas) {
        this.mContext = context;
        if (this.datas == null) {
            this.datas = datas;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Same row layout as the input adapter; the input-only views are hidden when each row is
        // bound.
        View view = LayoutInflater.from(mContext).inflate(R.layout.transcript_rvitem_inputscore, parent, false);
        return new EachHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EachHolder mholder = (EachHolder) holder;
        ScoreBean bean = datas.get(position);
        String userName = bean.getUserName();
        // Names longer than 8 characters are cut to their first 8; the name must not be null here.
        if (userName.length() > 8) {
            userName = userName.substring(0, 8);
        }
        mholder.scroelist_name.setText(userName);
        mholder.scroelist_num.setText(bean.getUserNumber());
        // Hidden on every bind, so a recycled holder never shows the input field or preview icon.
        mholder.scroelist_score_fs.setVisibility(View.GONE);
        mholder.scorelist_show.setVisibility(View.GONE);
        String score = "";
        // A numeric score of -1.0 shows as blank spaces, 92.0 as 92 and 92.5 as 92.5; the grade
        // branch uses -1 the same way. If TYPE matches neither constant the text stays empty.
        if (ShowEachActivity.TYPE == ShowEachActivity.TEST_NUM) {
            if (bean.getScore() == -1.0) {
                score = "  ";
            } else if (String.valueOf(bean.getScore()).endsWith(".0")) {
                score += String.valueOf(bean.getScore()).split("\\.")[0];
            } else {
                score += bean.getScore();
            }
        }
        if (ShowEachActivity.TYPE == ShowEachActivity.TEST_GRADE) {
            if (bean.getScoreLevel() == -1) {
                score = "  ";
            } else {
                score = CheckGradeUtils.checkGrade2S(bean.getScoreLevel());
            }
        }
        // Both kinds of result are written into the same TextView.
        mholder.scroelist_score_dj.setText(score);
    }


    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }




    class EachHolder extends RecyclerView.ViewHolder {
        TextView scroelist_name;
        TextView scroelist_num;
        TextView scroelist_score_dj;
        EditText scroelist_score_fs;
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
