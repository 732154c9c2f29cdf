/*
 * Binds one row per vote option for the named-vote result screen. Each row holds a 6-column grid
 * whose first cell is a header with the option number, description and count, followed by one cell
 * for each user who chose that option. The item click handler only shows a toast, and only in
 * debug builds; the child-click handler does nothing.
 */
package com.fenvofen.mall.vote.newVote;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.entiry.vote.User;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.adapter.MySection;
import com.fenvofen.mall.vote.adapter.SectionAdapter;
import com.fenvofen.widget.toast.SingleToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoteNameAdapter extends BaseQuickAdapter<NameListBean, BaseViewHolder> {
    private List<NameListBean> voteResultList;

    public VoteNameAdapter(@Nullable List<NameListBean> data) {
        super(R.layout.vote_statistic_adapter, data);
        this.voteResultList = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NameListBean voteResult) {
        // A fresh layout manager and section adapter are created on every bind, so recycled rows
        // get no leftover items.
        RecyclerView rv1 = helper.getView(R.id.rv1);
        rv1.setLayoutManager(new GridLayoutManager(mContext, 6));

        final HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("left_decoration", 10);
        // The row's adapter position supplies the 1-based option number in the header.
        final List<MySection> mData = getSampleData(voteResult, helper.getAdapterPosition());
        final SectionAdapter mAdapter1 = new SectionAdapter(R.layout.vote_section_content, R.layout.vote_section_head, mData);
        mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the same list given to the section adapter, so
                // position 0 is always the header.
                MySection mySection = mData.get(position);
                if (mySection.isHeader) {
                    if (ComConstant.DEBUG) {
                        SingleToast.shortToast("DEBUG--点击了head");
                    }
                } else {
                    User user = mySection.t;
                    if (ComConstant.DEBUG) {
                        SingleToast.shortToast("DEBUG---" + user.getNickName());
                    }
                }
            }
        });
        mAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rv1.setAdapter(mAdapter1);
    }


    public List<MySection> getSampleData(NameListBean voteResult, int i) {
        List<MySection> list = new ArrayList<>();

        // The header comes first. For example, position 2 with description "A" and count 4 gives
        // "3.A" and "4人".
        list.add(new MySection(true, (i + 1) + "." + voteResult.getDescription(), voteResult.getCount() + "人"));

        // Each voter becomes one content cell, in the server's order.
        for (User user : voteResult.getList()) {
            list.add(new MySection(user));
        }


        return list;
    }

}
