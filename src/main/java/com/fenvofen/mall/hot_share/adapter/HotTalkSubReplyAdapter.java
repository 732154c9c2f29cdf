/*
 * Shows nested child replies, with each row displaying only the reply's description. It reuses the
 * HotTalkReply type of the parent adapter, which builds one of these per reply that has children.
 */
package com.fenvofen.mall.hot_share.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.entity.HotTalkReplyBean;

import java.util.List;

public class HotTalkSubReplyAdapter extends BaseQuickAdapter<HotTalkReplyBean.HotTalkReply, BaseViewHolder> {
    public HotTalkSubReplyAdapter(@Nullable List<HotTalkReplyBean.HotTalkReply> data) {
        super(R.layout.hot_share_item_hottalk_subreply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTalkReplyBean.HotTalkReply data) {
        helper.setText(R.id.tv_content, data.getDescription());
    }
}
