/*
 * Binds sign entries to rows with a round avatar, a name and a formatted time. If parsing the time
 * fails, the time view is hidden; otherwise it is shown. Each bind therefore resets whatever
 * visibility a recycled row carried.
 */
package com.fenvofen.mall.homework.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.HwSignData;

import java.text.ParseException;
import java.util.ArrayList;

public class HwSignListAdapter extends BaseQuickAdapter<HwSignData, BaseViewHolder> {

    public HwSignListAdapter(@Nullable ArrayList<HwSignData> data) {
        super(R.layout.hw_item_hw_sign_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HwSignData data) {
        ImageView avator = helper.getView(R.id.iv_avatar_hw_sign_list);
        GlideUtils.getInstance(mContext).loadCircleImageView(data.getAvator(), avator);
        helper.setText(R.id.tv_name_hw_sign_list, data.getUserName());
        try {
            helper.setText(R.id.tv_time_hw_sign_list, TimeUtils.getTimeFormat(data.getTime()));
            // setGone with true makes the view visible here, undoing a hide left on a recycled row
            // by an earlier failed parse.
            helper.setGone(R.id.tv_time_hw_sign_list, true);
        } catch (ParseException e) {
        	// setGone with false hides the time view when the time cannot be parsed; a later row
        	// with a valid time shows it again.
        	helper.setGone(R.id.tv_time_hw_sign_list, false);
            e.printStackTrace();
        }
    }
}
