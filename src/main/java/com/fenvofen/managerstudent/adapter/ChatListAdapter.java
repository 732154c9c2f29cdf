/*
 * Fills sm_item_chatlist rows from ListBean items in the convert callback of BaseQuickAdapter,
 * which sets the name, a circular avatar, the time text and the visibility of the divider.
 */
package com.fenvofen.managerstudent.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.ListBean;
import com.fenvofen.utils.UserUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ChatListAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {
    public ChatListAdapter(@Nullable List<ListBean> data) {
        super(R.layout.sm_item_chatlist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        // Chat type 1 shows the group name and type 2 the user name, each with its own fallback
        // text when null. UserUtils.subStringStr trims them at 16 and 10 respectively. Any other
        // type leaves tv_name as the recycled view had it.
        if (item.getChatType() == 1) {
            String groupName = (item.getGroupName()) == null ? "暂无群名" : item.getGroupName();
            helper.setText(R.id.tv_name, UserUtils.subStringStr(groupName,16));
        }
        if (item.getChatType() == 2) {
            String userName = item.getUserName() == null ? "暂无" : item.getUserName();
            helper.setText(R.id.tv_name, UserUtils.subStringStr(userName,10));

        }
        Logger.d("头像url:"+item.getImageUrl());
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getImageUrl(), (ImageView) helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_time, item.getTimeExpression());
        // The divider is hidden only on the row at the last index of getData(). With 5 items,
        // position 4 hides it and positions 0 to 3 show it.
        if(helper.getPosition()==getData().size()-1){
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }

    }

}
