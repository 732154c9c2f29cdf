/*
 * Binds each NewBindDto to a row of sm_item_new_child_list, showing its nickname and a circular
 * avatar loaded through GlideUtils.
 */
package com.fenvofen.managerstudent.newHomeManage.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.newHomeManage.entry.NewBindDto;

import java.util.List;

public class ChildListAdapter extends BaseQuickAdapter<NewBindDto,BaseViewHolder>{
    public ChildListAdapter(@Nullable List<NewBindDto> data) {
        super(R.layout.sm_item_new_child_list, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewBindDto dto) {
        viewHolder.setText(R.id.tv_child_name,dto.getNickName());
        // A status of 2 shows the bundled default_avatar instead of the entry's own picture; every
        // other status loads the URL or path from getAvatar().
        if (dto.getStatus()==2){
            GlideUtils.getInstance(mContext).loadCircleImageView(R.drawable.default_avatar,(ImageView) viewHolder.getView(R.id.iv_child_avater));
        }else {
            GlideUtils.getInstance(mContext).loadCircleImageView(dto.getAvatar(),(ImageView) viewHolder.getView(R.id.iv_child_avater));
        }
    }

}
