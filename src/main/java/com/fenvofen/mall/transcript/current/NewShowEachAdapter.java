/*
 * Binds NewScoreBean rows to the input-score item layout as a read-only list: each row shows the
 * name, the student number and one score cell, while the score input field and the show icon are
 * hidden. Which score is shown depends on the static NewShowEachActivity.TYPE, so that value must
 * be set before rows are bound.
 */
package com.fenvofen.mall.transcript.current;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.NewScoreBean;
import com.fenvofen.mall.transcript.uitls.CheckGradeUtils;

import java.util.List;

public class NewShowEachAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<NewScoreBean> datas;

    public NewShowEachAdapter(Context mContext, List<NewScoreBean> datas) {
        this.mContext = mContext;
        // datas is still null at this point, so the caller's list is always stored by reference
        // and never copied.
        if (this.datas == null) {
            this.datas = datas;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transcript_rvitem_inputscore, parent, false);
        return new EachHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EachHolder mholder = (EachHolder) holder;
        NewScoreBean bean = datas.get(position);
        String userName = bean.getUserName();
        // Names longer than 8 characters are cut, e.g. a 10-character name shows only its first 8.
        if (userName.length() > 8) {
            userName = userName.substring(0, 8);
        }
        mholder.scroelist_name.setText(userName);
        mholder.scroelist_num.setText(bean.getUserNumber());
        mholder.scroelist_score_fs.setVisibility(View.GONE);//暂时隐藏排名分数
        mholder.scorelist_show.setVisibility(View.GONE);
        String score = "";
        // Index 0 of getScoreDd holds the numeric score and index 1 the grade code; for any other
        // TYPE the cell stays empty.
        if (NewShowEachActivity.TYPE == NewShowEachActivity.TEST_NUM) {
            score = bean.getScoreDd().get(0);
        }
        if (NewShowEachActivity.TYPE == NewShowEachActivity.TEST_GRADE) {
            String score_ = bean.getScoreDd().get(1);
            // An empty grade shows two spaces. Otherwise the code is parsed as an int and mapped
            // by CheckGradeUtils.checkGrade2S, and if parsing or mapping throws, the cell shows an
            // empty string.
            if (score_.equals("")) {
                score = "  ";
            } else {
                try {
                    score = CheckGradeUtils.checkGrade2S(Integer.parseInt(score_));
                } catch (Exception e) {
                }
            }

        }
        mholder.scroelist_score_dj.setText(score);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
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
