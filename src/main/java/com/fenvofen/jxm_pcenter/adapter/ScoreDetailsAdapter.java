/*
 * Binds each score-detail entry to one row, showing its description, creation time and an optional
 * class community line. It also builds a signed score and experience summary whose sign and colour
 * follow the entry's direction.
 */
package com.fenvofen.jxm_pcenter.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.ScoreDetailsBean;

import java.util.List;

/**
 * @description: 积分明细
 */
public class ScoreDetailsAdapter extends BaseQuickAdapter<ScoreDetailsBean.Present, BaseViewHolder> {
    public ScoreDetailsAdapter(@Nullable List<ScoreDetailsBean.Present> data) {
        super(R.layout.pcter_adapter_score_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreDetailsBean.Present item) {
        helper.setText(R.id.content, item.getDescription());
        helper.setText(R.id.time, item.getCreateTime());
        // Hides the class line when there are no community names. Otherwise it shows the line
        // again, because a recycled row may have been hidden by an earlier item.
        if (TextUtils.isEmpty(item.getCommunityNames())) {
            helper.setVisible(R.id.class_name, false);
        } else {
            helper.setVisible(R.id.class_name, true);
            helper.setText(R.id.class_name, "班级社群 " + item.getCommunityNames());
        }
        // Direction 0 prefixes amounts with "+ " and uses the primary colour. For example, score 5
        // with suffer 10 gives "+ 5积分、+ 10经验", and score 5 alone gives "+ 5积分".
        if(item.getDirection() == 0) { //增加
            // When both score and experience are zero, the score text is cleared so the reused view
            // shows no old value.
            if(item.getSuffer()>0 && item.getScore()>0){
                helper.setText(R.id.score, "+ " + item.getScore() + "积分、+ " + item.getSuffer() + "经验");
            }else if(item.getSuffer()>0){
                helper.setText(R.id.score, "+ " + item.getSuffer() + "经验");
            }else if(item.getScore()>0){
                helper.setText(R.id.score, "+ " +  item.getScore()  + "积分");
            }else{
                helper.setText(R.id.score, "");
            }
            helper.setTextColor(R.id.score, ContextCompat.getColor(mContext, R.color.cColorPrimary));
        } else if(item.getDirection() == 1) { //减少
            // Direction 1 builds the same text with "- " and the green link colour. For example,
            // suffer 3 with score 0 gives "- 3经验".
            if(item.getSuffer()>0 && item.getScore()>0){
                helper.setText(R.id.score, "- " + item.getScore() + "积分、- " + item.getSuffer() + "经验");
            }else if(item.getSuffer()>0){
                helper.setText(R.id.score, "- " + item.getSuffer() + "经验");
            }else if(item.getScore()>0){
                helper.setText(R.id.score, "- " + item.getScore() + "积分");
            }
            helper.setTextColor(R.id.score, ContextCompat.getColor(mContext, R.color.link_green));
        }
    }

}
