/*
 * Shows vote results as one row per option, and each row holds its own six-column grid of voters.
 * For each VoteResult, convert builds a header entry plus one entry per voter through
 * getSampleData and gives them to a new SectionAdapter. Item clicks look up the tapped entry in
 * that same list and only show a toast when ComConstant.DEBUG is set.
 */
package com.fenvofen.mall.vote.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.entiry.vote.User;
import com.fenvofen.entiry.vote.VoteResult;
import com.fenvofen.mall.vote.R;
import com.fenvofen.widget.toast.SingleToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatisticAdapter extends BaseQuickAdapter<VoteResult, BaseViewHolder> {

    private List<VoteResult> voteResultList;

    public StatisticAdapter(@Nullable List<VoteResult> data) {
        super(R.layout.vote_statistic_adapter, data);
        this.voteResultList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteResult voteResult) {
        RecyclerView recyclerView = helper.getView(R.id.rv1);
        // A new layout manager and section adapter are made on every bind, so a recycled row never
        // keeps the previous option's voters.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("left_decoration", 10);
        final List<MySection> mData = getSampleData(voteResult, helper.getAdapterPosition());
        SectionAdapter sectionAdapter = new SectionAdapter(R.layout.vote_section_content, R.layout.vote_section_head, mData);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly because that list is the one given to the
                // SectionAdapter: the header is at 0 and voters start at 1.
                MySection mySection = mData.get(position);
                if (mySection.isHeader) {
                    if (ComConstant.DEBUG)
                        SingleToast.shortToast("DEBUG--点击了head");
                } else {
                    User user = mySection.t;
                    if (ComConstant.DEBUG)
                        SingleToast.shortToast("DEBUG---" + user.getNickName());
                }
            }
        });
        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(sectionAdapter);
    }

    /**
     * Returns one header followed by one entry per voter, so its size is the voter count plus one.
     * For position 0, option "A" and two voters, it gives header "1.A" with "2人", then two user
     * rows; with no voters it gives only the header, with "0人".
     */
    public List<MySection> getSampleData(VoteResult voteResult, int adapterPosition) {
        List<MySection> list = new ArrayList<>();
        // The expression is read left to right, so adapterPosition + 1 is added as numbers before
        // "." turns it into text, which gives 1-based numbering.
        list.add(new MySection(true, adapterPosition + 1 + "." + voteResult.getVoteItemStr(),
                voteResult.getVoteUsers().size() + "人"));
        for (User user : voteResult.getVoteUsers()) {
            list.add(new MySection(user));
        }
        return list;
    }
}
