package com.fenvofen.entiry.vote;

import com.fenvofen.bean.Picker;

/**
 * 可勾选的投票选项，由 AppVoteDTO 的 voteContent 生成。
 */
public class VoteOption extends Picker {
    private String option;

    public VoteOption(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }
}
