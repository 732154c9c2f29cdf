/*
 * Binds reply rows for a hot-talk thread in a RecyclerView through BaseQuickAdapter. Each row
 * shows the author, avatar, content, like icon and count, a delete button and a nested list of
 * child replies. The showLike flag is fixed at construction. It controls whether the like controls
 * and the nested replies appear. Taps on the like icon, delete and status layout reach the caller
 * as child clicks.
 */
package com.fenvofen.mall.hot_share.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.entity.HotTalkReplyBean;

import java.util.List;

public class HotTalkReplyAdapter extends BaseQuickAdapter<HotTalkReplyBean.HotTalkReply, BaseViewHolder> {
    private boolean showLike = false;

    public HotTalkReplyAdapter(@Nullable List<HotTalkReplyBean.HotTalkReply> data, boolean showLike) {
        super(R.layout.hot_share_item_hottalk_reply, data);
        this.showLike = showLike;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTalkReplyBean.HotTalkReply item) {
        helper.setText(R.id.tv_name, item.getUserName());
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getUserUrl(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.zan_count, "" + item.getZanCount());
        ImageView tvStatus = (ImageView) helper.getView(R.id.tv_status);
        if(item.getIsZan() == 1){
            tvStatus.setImageResource(R.drawable.hot_share_like);
        }else{
            tvStatus.setImageResource(R.drawable.hot_share_unlike);
        }
        // With showLike false, the icon and count are hidden even though both were set above.
        if(!showLike){
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
            helper.getView(R.id.zan_count).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.zan_count).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_content, item.getDescription());
        // Only role 1 shows the delete button. Every other value hides it.
        if(item.getRole() == 1){
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
        }
        // If getAlist is non-empty but showLike is false, neither branch runs, so child_reply
        // keeps whatever visibility the recycled view already had.
        if(item.getAlist().isEmpty()){
            helper.getView(R.id.child_reply).setVisibility(View.GONE);
        }else if(showLike){
            helper.getView(R.id.child_reply).setVisibility(View.VISIBLE);
            RecyclerView rv = helper.getView(R.id.rv);
            rv.setVisibility(View.VISIBLE);
            // Each bind creates a new layout manager and sub-adapter over this item's child list.
            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            HotTalkSubReplyAdapter hotTalkSubReplyAdapter = new HotTalkSubReplyAdapter(item.getAlist());
            rv.setAdapter(hotTalkSubReplyAdapter);
        }
        helper.addOnClickListener(R.id.tv_status);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.status_layout);
    }
}
