package com.fenvofen.jxm_content.community;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.CommunityUserMergeBean;

import java.util.ArrayList;

/**
 * 社群和用户的合并搜索结果：社群行带"加入"按钮（已加入不显示），用户行点整行看资料。
 */
public class CommunitySearchAdapter extends BaseQuickAdapter<CommunityUserMergeBean.CommunityUserMergeInfo, BaseViewHolder> {

    public CommunitySearchAdapter(ArrayList<CommunityUserMergeBean.CommunityUserMergeInfo> data) {
        super(R.layout.jxm_content_item_community_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityUserMergeBean.CommunityUserMergeInfo item) {
        GlideUtils.getInstance(helper.itemView.getContext()).loadCircleImageView(item.avator, (ImageView) helper.getView(R.id.iv_avatar));
        if (item.isCommunity == 1) {
            helper.setText(R.id.tv_community_name, item.firstName)
                    .setText(R.id.tv_manager_name, TextUtils.isEmpty(item.SecondName) ? "社长：无" : "社长：" + item.SecondName)
                    .setGone(R.id.bt_join, !item.isJoin);
        } else {
            helper.setText(R.id.tv_community_name, "用户名: " + item.firstName)
                    .setText(R.id.tv_manager_name, "用户昵称: " + item.SecondName)
                    .setGone(R.id.bt_join, false);
        }
        helper.addOnClickListener(R.id.bt_join).addOnClickListener(R.id.rl_whole_item);
    }
}
