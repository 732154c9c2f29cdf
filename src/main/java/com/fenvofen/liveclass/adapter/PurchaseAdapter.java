/*
 * Binds each schedule entry to a row of the purchase schedule layout. Each row shows the lesson
 * order, start time, teacher, subject and content, with a status label colored by the entry's
 * status. A checkbox image is chosen from the entry's check flag and its status. The base adapter
 * calls convert for each row it binds, and rows are recycled, so convert resets what it changes.
 */
package com.fenvofen.liveclass.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.ScheduleBean;

import java.util.List;

public class PurchaseAdapter extends BaseQuickAdapter<ScheduleBean.ListBean, BaseViewHolder> {


    private int type=0;
    private boolean isAll;

    public PurchaseAdapter(@Nullable List<ScheduleBean.ListBean> data) {
        super(R.layout.live_purchase_schedule_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleBean.ListBean item) {
        // The title is built from the item's order field, so an order of 3 shows "第3课" whatever
        // the row's position in the list.
        helper.setText(R.id.tv_title, "第" + item.getOrder() + "课");
        helper.setText(R.id.tv_time, item.getStartTime());
        helper.setText(R.id.tv_teacher, item.getOwnName());
        helper.setText(R.id.tv_subject, item.getSubjectName());
        helper.setText(R.id.tv_content,item.getContent());

        ImageView imageView = helper.getView(R.id.cb_choose);
        TextView mTv_state = helper.getView(R.id.tv_state);
        int state = item.getStatus();
        // The label is cleared first because only status 2 sets text, so a recycled row that last
        // showed "已开通" would otherwise keep it.
        mTv_state.setText("");
        // Status 0 is grey, 1 is orange and 2 is green; any other status leaves the text color the
        // view already had.
        if (state == 0) {
            mTv_state.setTextColor(Color.parseColor("#999999"));

        } else if (state == 1) {
            mTv_state.setTextColor(Color.parseColor("#FF6C00"));

        } else if (state == 2) {
            mTv_state.setTextColor(Color.parseColor("#A1D190"));
            mTv_state.setText("已开通");
        }
        // A checked item always shows the check icon whatever its status. An unchecked item shows
        // the empty box only when its status is 1, so an unchecked status-2 item gets
        // tb_checked_g.
        if (item.isCheck()) {
            imageView.setBackgroundResource(R.drawable.live_icon_check);
        } else {
            if (item.getStatus() == 1)
                imageView.setBackgroundResource(R.drawable.live_icon_unchecked);
            else
                imageView.setBackgroundResource(R.drawable.tb_checked_g);
        }

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAllChoose(boolean bool){
        isAll = bool;
    }

    @Override
    public int addFooterView(View footer, int index) {
        return super.addFooterView(footer, index);
    }
}
