/*
 * Binds ScoreBean rows showing a user's name and number. The constructor's type chooses NUM mode,
 * which fills the score text, or GRADE mode, which leaves that text unset. Every row's "show" view
 * makes a short toast when tapped.
 */
package com.fenvofen.mall.transcript.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.ScoreBean;

public class InputRvAdapter extends BaseQuickAdapter<ScoreBean, BaseViewHolder> {
    public static final int NUM = 1;
    public static final int GRADE = 2;
    /**
     * The no-argument constructor keeps NUM mode.
     */
    private int mType = NUM;

    public InputRvAdapter() {
        super(R.layout.transcript_rvitem_inputscore);
    }

    /**
     * type == 1 显示分数
     * type == 2显示等级
     */
    public InputRvAdapter(int type) {
        super(R.layout.transcript_rvitem_inputscore);
        this.mType = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ScoreBean item) {
        final Context context = helper.itemView.getContext();
        helper.setText(R.id.scroelist_name, item.getUserName());
        helper.setText(R.id.scroelist_num, item.getUserNumber());

        if (mType == NUM) {
            String score;
            // A score level and a score that are both -1 mark an unscored entry and show a blank
            // field. A score of 85 shows "85". A score of -1 with any other level shows "-1".
            if (-1 == item.getScoreLevel() && item.getScore() == -1) {
                score = "";
            } else {
                score = "" + item.getScore();
            }
            helper.setText(R.id.scroelist_score_fs, score);
        } else if (mType == GRADE) {

        }
        // The listener is re-attached on each bind, and it only toasts, without passing the item
        // anywhere.
        helper.getView(R.id.scorelist_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "查看分析", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
