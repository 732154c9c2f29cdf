/*
 * Lists the vote options being edited. Each row shows its text, or a numbered placeholder, along
 * with a hint saying whether the option is set. getEnableChoices gathers the options that have
 * text into a set that is reused on each call.
 */
package com.fenvofen.mall.vote.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.entity.VoteChoice;

import java.util.LinkedHashSet;
import java.util.List;

public class VoteChoiceAdapter extends BaseQuickAdapter<VoteChoice, BaseViewHolder> {

    /**
     * Cleared and refilled on each getEnableChoices call, so a set returned earlier changes when
     * the method is called again.
     */
    private LinkedHashSet<VoteChoice> enableChoices = new LinkedHashSet<>();

    /**
     * Taken once from the first bound hint view; it restores the layout's own color on unset rows
     * whose recycled view was last colored as set.
     */
    private ColorStateList defaultHintColors;

    public VoteChoiceAdapter(@Nullable List<VoteChoice> data) {
        super(R.layout.vote_choice_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteChoice voteChoice) {
        // Rows at positions 0 and 1 never show delete; later rows always do.
        if (helper.getAdapterPosition() > 1) {
            helper.getView(R.id.delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.delete).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.delete);
        TextView textView = helper.getView(R.id.choice);
        TextView hint = helper.getView(R.id.tv_hint);
        if (defaultHintColors == null) {
            defaultHintColors = hint.getTextColors();
        }
        if (TextUtils.isEmpty(voteChoice.getChoice())) {
            // Uses the 1-based position, so the third empty row reads "投票选项3".
            textView.setText("投票选项" + (helper.getAdapterPosition() + 1));
            hint.setText("未设置");
            hint.setTextColor(defaultHintColors);
            hint.setClickable(false);
        } else {
            textView.setText(voteChoice.getChoice());
            hint.setText("已设置");
            hint.setTextColor(ContextCompat.getColor(mContext, R.color.cColorPrimary));
            // Only set options register the hint for child clicks; unset rows make it unclickable
            // instead.
            helper.addOnClickListener(R.id.tv_hint);
        }
        // setGone with true makes tv_hint visible; nothing in this method hides it, so a false
        // value leaves its current visibility unchanged.
        if (voteChoice.isRightVisible()) {
            helper.setGone(R.id.tv_hint, true);
        }
    }

    /**
     * Keeps list order and drops options without text; duplicates collapse according to
     * VoteChoice's equals and hashCode. For example, with options "A", "", "B", the set holds A
     * then B.
     */
    public LinkedHashSet<VoteChoice> getEnableChoices() {
        enableChoices.clear();
        for (VoteChoice voteChoice : getData()) {
            if (!TextUtils.isEmpty(voteChoice.getChoice()))
                enableChoices.add(voteChoice);
        }
        return enableChoices;
    }
}
