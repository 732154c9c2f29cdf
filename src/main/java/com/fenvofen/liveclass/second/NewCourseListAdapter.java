/*
 * Binds each lesson of a schedule list to a row with teacher, subject, lesson number, start time,
 * content and a status, using placeholder text when a field is missing. The status depends on the
 * mode set through setShow: in mode 2 the right-hand state view shows ended, not bought, a price
 * or timed out. In other modes it shows course states, and replay and live lessons use a separate
 * status view instead.
 */
package com.fenvofen.liveclass.second;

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

public class NewCourseListAdapter extends BaseQuickAdapter<ScheduleBean.ListBean,BaseViewHolder> {

    /**
     * Display mode read on every convert call; it is 0 until setShow is called.
     */
    private int isShow ;

    public NewCourseListAdapter(@Nullable List<ScheduleBean.ListBean> data) {
        super(R.layout.live_schedule_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleBean.ListBean item) {
        String teacher = item.getOwnName();   //老师
        String subjectName = item.getSubjectName();   //科目
        if(teacher != null && teacher.length() > 0){
            helper.setText(R.id.tv_teacher,item.getOwnName());
        }else{
            helper.setText(R.id.tv_teacher,"暂无老师信息");
        }
        if(subjectName != null && subjectName.length()> 0){   //科目
            helper.setText(R.id.tv_subject,item.getSubjectName());
        }else{
            helper.setText(R.id.tv_subject,"暂无学科信息");
        }

        TextView mTv_statue = (TextView) helper.getView(R.id.tv_statue);
        // result stays empty for any status code without a branch, so the state view is then set
        // to empty text.
        String result = "";
        helper.setText(R.id.tv_title,"第"+item.getOrder()+"课");
        helper.setText(R.id.tv_time,item.getStartTime());
        String content = item.getContent();
        if(content != null && content.length() >0){
            helper.setText(R.id.tv_content,item.getContent());
        }else{
            helper.setText(R.id.tv_content,"暂无详情");
        }
        int state = item.getStatus();
        // The state view is visible only in modes 1 and 2; setGone shows the view when its flag is
        // true and hides it otherwise.
        helper.setGone(R.id.tv_state, isShow == 1 || isShow == 2);
        if(isShow == 2){   //付费分享课包 详情
            if(state == 0){  //已结束
                result = "已结束";
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
            }else if(state == 1){   //未购买
                result = "未购买";
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
            }else if(state == 2){   //价格
                // The price label uses the primary colour and formats the price through
                // DataDetail.saveCount with 2.
                result = "¥"+DataDetail.saveCount(2,item.getClassNewPrice());
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.cColorPrimary));
            }else if(state == 3){   //已超时
                result = "已超时";
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
            }
            helper.setText(R.id.tv_state,result);
        }else{   //付费课程状态
            // Every branch here sets tv_statue's visibility explicitly, since rows are recycled
            // and would otherwise keep the status view of the previous lesson.
            if(state == 0){  //已结束
                helper.setGone(R.id.tv_statue,false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
                result = "已结束";
            }else if(state == 1){   //未开通
                helper.setGone(R.id.tv_statue,false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
                result = "未开通";
            }else if(state == 2) {   //已开通
                helper.setGone(R.id.tv_statue,false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_green));
                result = "已开通";
            }else if(state == 3) {   //回放
                // Replay rows show the state view, keep result empty and register tv_statue as a
                // child click target, so the list's child click listener receives taps on "看回放".
                helper.setGone(R.id.tv_state, true);
                helper.setVisible(R.id.tv_statue,true);
                helper.addOnClickListener(R.id.tv_statue);
                helper.setText(R.id.tv_statue,"看回放");
                helper.setTextColor(R.id.tv_statue, ContextCompat.getColor(mContext, R.color.live_middle_orange));
                setBackResource(mTv_statue,3);
            }else if(state == 5){   //正在直播
                setBackResource(mTv_statue,5);
                // Removes any click listener left on the recycled status view by an earlier replay
                // row.
                mTv_statue.setOnClickListener(null);
                helper.setGone(R.id.tv_state, true);
                helper.setText(R.id.tv_statue,"正在直播");
                helper.setTextColor(R.id.tv_statue, ContextCompat.getColor(mContext, R.color.live_middle_orange));
                helper.setVisible(R.id.tv_statue,true);
            }else if(state == 6){   //待上课
                helper.setGone(R.id.tv_statue,false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_green));
                result = "待上课";
            }
            helper.setText(R.id.tv_state,result);
        }
    }

    /**
     * Code 3 puts the play icon before the text; any other code removes compound drawables so a
     * recycled row loses the icon. setCompoundDrawables uses the bounds already set on the
     * drawable, which is why they come from its minimum size.
     */
    private void setBackResource(TextView mTv_statue,int i) {
        if(i == 3){
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.live_ic_play);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTv_statue.setCompoundDrawablePadding(10);
            mTv_statue.setCompoundDrawables(drawable, null, null, null);
        }else{
            mTv_statue.setCompoundDrawablePadding(10);
            mTv_statue.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
      * 判断是否需要显示右侧的购买 或者 显示
      */
    public void setShow(int show) {
        // Takes effect on the next bind; rows already on screen keep the old mode until the
        // adapter is told to rebind.
        isShow = show;
    }
}
