/*
 * Shows each system message as a row with a cover image from getAvatar, the message content, the
 * title in the system_type view and a formatted time.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.HomeNotify;

import java.text.ParseException;
import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<HomeNotify,BaseViewHolder> {
    public SystemMessageAdapter(@Nullable List<HomeNotify> data) {
        super(R.layout.notify_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNotify item) {
        ImageView cover = helper.getView(R.id.message_cover);
        // Avatar, content and title are set before the time. A ParseException therefore clears
        // only the time.
        try {
            GlideUtils.getInstance(mContext).loadImageView(item.getAvatar(),cover);
            helper.setText(R.id.message_content,item.getContent());
            helper.setText(R.id.system_type,item.getTitle());
            helper.setText(R.id.time, TimeUtils.getTimeFormat(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }
    }
}
