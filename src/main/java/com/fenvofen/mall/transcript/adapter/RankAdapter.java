/*
 * Shows one ranking row per ScoreRankBean with the number, name, score or grade, and rank. The
 * constructor fixes the content: type picks a numeric score or a grade label, pmType 1 hides the
 * rank column, and rows whose name equals userName are drawn in orange.
 */
package com.fenvofen.mall.transcript.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.ScoreRankBean;
import com.fenvofen.mall.transcript.ui.InputActivity;
import com.fenvofen.mall.transcript.uitls.CheckGradeUtils;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.MyViewHolder> {

    private List<ScoreRankBean> mResult = new ArrayList<>();
    private Context mContext;
    private int mType;
    private String username = "";
    /**
     * 1 hides mTv_rank on every row; any other value shows it.
     */
    private int pmType = -1;

    public RankAdapter(Context context, List<ScoreRankBean> result, int type, String userName, int pmType) {
        mContext = context;
        mResult = result;
        mType = type;
        username = userName;
        this.pmType = pmType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transcript_item_rank, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = mResult.get(position).getUserName();
        String num = mResult.get(position).getUserNumber();
        if (username != null && !username.equals("")&& username.equals(name)) {
            holder.mTv_name.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.mTv_score.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.mTv_rank.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.mTv_num.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.mTv_name.setTextColor(holder.mNameColors);
            holder.mTv_score.setTextColor(holder.mScoreColors);
            holder.mTv_rank.setTextColor(holder.mRankColors);
            holder.mTv_num.setTextColor(holder.mNumColors);
        }
        String num1 = "";
        if (mType == InputActivity.TEST_NUM) {
            double score = mResult.get(position).getScore();
            // -1 shows 缺 and -2 shows 未填写; other values go through String.valueOf on a double, so
            // 87 appears as "87.0" and 87.5 as "87.5".
            if (score == -1) {
                num1 = "缺";
            } else if (score == -2) {
                num1 = "未填写";
            } else {
                num1 = String.valueOf(score);
            }
        } else if (mType == InputActivity.TEST_GRADE) {
            // The level is compared as a double, but CheckGradeUtils.checkGrade2S is given the
            // value straight from getScoreLevel.
            double score = mResult.get(position).getScoreLevel();
            if (score == -1) {
                num1 = "缺";
            } else if (score == -2) {
                num1 = "未填写";
            } else {
                num1 = CheckGradeUtils.checkGrade2S(mResult.get(position).getScoreLevel());
            }
        }
        // The rank is made text first so that the check below compares strings; when that text is
        // "-1", the column shows "--".
        String num2 = String.valueOf(mResult.get(position).getRank());
        if (num == null) {
            num = "返回为空";
        }
        if (name == null) {
            name = "返回为空";
        }
        if (num2 == null) {
            num2 = "返回为空";
        }

        if (pmType == 1) {
            holder.mTv_rank.setVisibility(View.GONE);
        } else {
            holder.mTv_rank.setVisibility(View.VISIBLE);
        }
        holder.mTv_num.setText(num);
        holder.mTv_name.setText(name);

        if(num2.equals("-1")){
            holder.mTv_rank.setText("--");
        }else{
            holder.mTv_rank.setText(num2);
        }
        holder.mTv_score.setText(num1);

        if (position == 0) {
            holder.mView1.setVisibility(View.GONE);
        } else {
            holder.mView1.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mResult == null ? 0 : mResult.size();
    }

    /**
     * Holds the row's views plus the text colors each had when the row was inflated, recorded
     * before any bind changes them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_num;
        private TextView mTv_rank;
        private View mView1;
        private TextView mTv_name;
        private TextView mTv_score;
        private ColorStateList mNameColors;
        private ColorStateList mNumColors;
        private ColorStateList mScoreColors;
        private ColorStateList mRankColors;

        public MyViewHolder(View view) {
            super(view);
            mTv_name = (TextView) view.findViewById(R.id.tv_name);
            mTv_num = (TextView) view.findViewById(R.id.tv_num);
            mTv_score = (TextView) view.findViewById(R.id.tv_score);
            mTv_rank = (TextView) view.findViewById(R.id.tv_rank);
            mView1 = view.findViewById(R.id.view);
            mNameColors = mTv_name.getTextColors();
            mNumColors = mTv_num.getTextColors();
            mScoreColors = mTv_score.getTextColors();
            mRankColors = mTv_rank.getTextColors();
        }
    }
}
