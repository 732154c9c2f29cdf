/*
 * Fills each replay row with the teacher name, the start and stop times and a section title. It
 * also registers rl_replay, so taps on that view reach the adapter's child click listener.
 */
package com.fenvofen.liveclass.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.ReplayBean;

import java.util.List;

public class ReplayListAdapter extends BaseQuickAdapter<ReplayBean, BaseViewHolder> {

    public ReplayListAdapter(List<ReplayBean> data) {
        super(R.layout.live_replay_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplayBean item) {
        // The section number comes from the row's layout position plus one, not from the item, so
        // the first row reads "第1小节".
        int position = helper.getLayoutPosition() + 1;
        helper.setText(R.id.tv_teacher, item.getTeacherName() + " 老师");
        helper.setText(R.id.tv_start_time, "上课时间：" + item.getStartTime());
        helper.setText(R.id.tv_end_time, "结束时间：" + item.getStopTime());
        helper.setText(R.id.tv_title, "第" + position + "小节");
        helper.addOnClickListener(R.id.rl_replay);
    }

}
