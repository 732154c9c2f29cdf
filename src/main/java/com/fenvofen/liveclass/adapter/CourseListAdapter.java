/*
 * Binds each scheduled lesson to a row. Teacher, subject and content fall back to placeholder text
 * when empty, and the title is built from the lesson order. A status label and an optional replay
 * or live button are chosen from the item's status code together with three fields: isShow and
 * isChild, set through setShow and isChild, and statu, fixed in the constructor. The fields are
 * read on every bind, so changes affect only rows bound afterwards.
 */
package com.fenvofen.liveclass.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.ScheduleBean;
import com.fenvofen.liveclass.util.DataDetail;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<ScheduleBean.ListBean, BaseViewHolder> {

    /**
     * Consulted only for status 3 in the general view, where the value 1 replaces the replay
     * button with an ended label.
     */
    private int statu;
    /**
     * The value 2 selects the purchase view of statuses; any other value selects the general view.
     */
    private int isShow;
    /**
     * When true, the general view hides the status label with INVISIBLE, which keeps its space in
     * the layout.
     */
    private boolean isChild;

    public CourseListAdapter(@Nullable List<ScheduleBean.ListBean> data, int state) {
        super(R.layout.live_schedule_layout, data);
        statu = state;

    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleBean.ListBean item) {

        String ownName = item.getOwnName();
        String subject = item.getSubjectName();
        if (ownName != null && ownName.length() > 0) {
            helper.setText(R.id.tv_teacher, item.getOwnName());
        } else {
            helper.setText(R.id.tv_teacher, "暂无老师信息");
        }

        if (subject != null && subject.length() > 0) {
            helper.setText(R.id.tv_subject, item.getSubjectName());
        } else {
            helper.setText(R.id.tv_subject, "暂无学科信息");
        }

        TextView mTv_statue = helper.getView(R.id.tv_statue);

        helper.setText(R.id.tv_title, "第" + item.getOrder() + "课");
        helper.setText(R.id.tv_time, item.getStartTime());
        String content = item.getContent();

        if (content != null && content.length() > 0) {
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            helper.setText(R.id.tv_content, "暂无详情");
        }
        int state = item.getStatus();
        String statue = "";
        // setGone with true makes the view visible, so the label shows only for isShow 1 or 2. In
        // the general branch the final setVisible call decides the label's visibility instead.
        helper.setGone(R.id.tv_state, isShow == 1 || isShow == 2);
        if (isShow == 2) { // 未购买状态，显示金额和是否超时
            if (state == 0) {
                statue = "已结束";
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
            } else if (state == 1) {
                statue = "未购买";
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
            } else if (state == 2) {
                // Status 2 is the only case here that shows a price, formatted by
                // DataDetail.saveCount, in the primary color.
                statue = "¥" + DataDetail.saveCount(2, item.getClassNewPrice());
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.cColorPrimary));
            } else if (state == 3) {
                statue = "已超时";
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
            }
            helper.setText(R.id.tv_state, statue);
        } else { // 其他状态
            // Statuses 0, 1, 2 and 6 hide the button with GONE and only set the label's text and
            // color.
            if (state == 0) {
                helper.setGone(R.id.tv_statue, false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
                statue = "已结束";
            } else if (state == 1) {
                helper.setGone(R.id.tv_statue, false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
                statue = "未开通";
            } else if (state == 2) {
                helper.setGone(R.id.tv_statue, false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_green));
                statue = "已开通";
            } else if (state == 3) {
                // Example: status 3 with statu 1 shows "已结束". With any other statu the label gets
                // empty text, and the orange "看回放" button with the play icon becomes clickable.
                if (statu == 1) {
                    helper.setGone(R.id.tv_statue, false);
                    helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
                    statue = "已结束";
                } else {
                    helper.setGone(R.id.tv_state, true);
                    helper.setVisible(R.id.tv_statue, true);
                    helper.addOnClickListener(R.id.tv_statue);
                    helper.setText(R.id.tv_statue, "看回放");
                    helper.setTextColor(R.id.tv_statue, ContextCompat.getColor(mContext, R.color.live_middle_orange));
                    setBackResource(mTv_statue, 3);
                }
            } else if (state == 5) { // 正在直播
                setBackResource(mTv_statue, 5);
                helper.setGone(R.id.tv_state, true);
                helper.addOnClickListener(R.id.tv_statue);
                helper.setText(R.id.tv_statue, "正在直播");
                helper.setTextColor(R.id.tv_statue, ContextCompat.getColor(mContext, R.color.live_middle_orange));
                helper.setVisible(R.id.tv_statue, true);
            } else if (state == 6) { // 待上课
                helper.setGone(R.id.tv_statue, false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_green));
                statue = "待上课";
            }
            // statue stays empty for the replay and live cases and for unlisted statuses, which
            // clears any text left on a recycled row.
            helper.setText(R.id.tv_state, statue);
            helper.setVisible(R.id.tv_state, !isChild);
        }

    }

    private void setBackResource(TextView mTv_statue, int style) {
        if (style == 3) { // 看回放
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.live_ic_play);
            // setCompoundDrawables draws nothing until bounds are set, so the bounds are fixed at
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTv_statue.setCompoundDrawablePadding(10);
            mTv_statue.setCompoundDrawables(drawable, null, null, null);
        } else { // 直播

            // The live style removes any drawable, so a recycled replay row does not keep the play
            // icon.
            mTv_statue.setCompoundDrawablePadding(10);
            mTv_statue.setCompoundDrawables(null, null, null, null);
        }

    }

    public void setShow(int isShow) {
        this.isShow = isShow;
    }

    public void isChild(boolean isChilds) {
        isChild = isChilds;
    }
}
