/*
 * Feeds a grouped RecyclerView from a list of ClassListBean groups: each group shows one header
 * row with its week and date, then one child row per entry of its getList(), and never a footer.
 * The base GroupedRecyclerViewAdapter asks getGroupCount, getChildrenCount and the header, footer
 * and layout methods for the list's shape, then calls the onBind methods to fill each row. The
 * list passed to the constructor is kept by reference, not copied, so later changes to it show
 * once the adapter is notified, for example through changeGroup.
 */
package com.fenvofen.liveclass.second;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.fenvofen.liveclass.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Group data. The empty list created here is replaced by the constructor argument, which may
     * be null; getGroupCount then reports 0 groups.
     */
    private List<TimeTableEntity.ClassListBean> mEntities = new ArrayList<>();
    private Context mContext;
    public ExpandableAdapter(Context context, List<TimeTableEntity.ClassListBean> gradeInfoBean) {
        super(context);
        this.mContext = context;
        mEntities = gradeInfoBean;
    }

    public List<TimeTableEntity.ClassListBean> getGroups() {
        return mEntities;
    }

    @Override
    public int getGroupCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getList() is null has no children, so only its header row is shown.
        return mEntities.get(groupPosition).getList() == null ? 0 : mEntities.get(groupPosition).getList().size();
    }

    /**
     * Every group has a header row, and hasFooter turns footers off.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }


    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.live_expand_data;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.live_expand_class;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView tv_data = holder.get(R.id.tv_data);
        TextView tv_week = holder.get(R.id.tv_week);
        TimeTableEntity.ClassListBean timeTableEntity = mEntities.get(groupPosition);
        // Type 1 marks the highlighted group: both texts take live_color_english and the week text
        // gets a suffix. Any other type uses gray_black with the plain week. The date is set the
        // same way in both cases.
        if (mEntities.get(groupPosition).getType() == 1) {
            tv_week.setTextColor(ContextCompat.getColor(mContext, R.color.live_color_english));
            tv_data.setTextColor(ContextCompat.getColor(mContext, R.color.live_color_english));
            tv_week.setText(timeTableEntity.getWeek() + "(今天)");
        } else {
            tv_week.setTextColor(ContextCompat.getColor(mContext, R.color.gray_black));
            tv_data.setTextColor(ContextCompat.getColor(mContext, R.color.gray_black));
            tv_week.setText(timeTableEntity.getWeek());
        }
        tv_data.setText(timeTableEntity.getDate());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        TextView tv_time = holder.get(R.id.tv_time);
        View view = holder.get(R.id.view);
        TextView tv_subject = holder.get(R.id.tv_subject);
        TextView tv_teacher = holder.get(R.id.tv_teacher);
        List<TimeTableEntity.ClassListBean.ListBean> listBean = mEntities.get(groupPosition).getList();
        // Guards against a group with no entries. When the list has entries, childPosition falls
        // within it, because getChildrenCount reported its size.
        if (listBean != null && listBean.size() != 0) {
            TimeTableEntity.ClassListBean.ListBean bean = listBean.get(childPosition);
            String subjectName = listBean.get(childPosition).getSubject();
            tv_time.setText(bean.getStartTime() + " -- " + bean.getEndTime());
            tv_subject.setText(listBean.get(childPosition).getSubject());
            tv_teacher.setText(listBean.get(childPosition).getTeacherName());
            LinearLayout ll_subject = holder.get(R.id.ll_subject);
            // The subject block's background follows the subject name; for example, a null or
            // unlisted name gives live_color_other.
            int color = getSubjectColor(subjectName);
            ll_subject.setBackgroundColor(ContextCompat.getColor(mContext, color));
        }
    }

    /**
     * Returns a color resource id, not a resolved color. The caller turns it into a color with
     * ContextCompat.getColor.
     */
    private int getSubjectColor(String subjectName) {
        int live_color_other;
        if (subjectName == null) {
            live_color_other = R.color.live_color_other;
        } else {
            // A switch on a String compares with equals, so names must match exactly, including
            // case and spacing. The null check above is needed because switching on a null String
            // throws NullPointerException.
            switch (subjectName) {
                case "语文":
                    live_color_other = R.color.live_color_chinese;
                    break;
                case "数学":
                    live_color_other = R.color.live_color_math;
                    break;
                case "英语":
                    live_color_other = R.color.live_color_english;
                    break;
                case "物理":
                    live_color_other = R.color.live_color_physics;
                    break;
                case "化学":
                    live_color_other = R.color.live_color_chemistry;
                    break;
                case "生物":
                    live_color_other = R.color.live_color_biology;
                    break;
                case "地理":
                    live_color_other = R.color.live_color_geography;
                    break;
                case "历史":
                    live_color_other = R.color.live_color_history;
                    break;
                case "政治":
                    live_color_other = R.color.live_color_political;
                    break;
                case "美术":
                    live_color_other = R.color.live_color_paint;
                    break;
                case "音乐":
                    live_color_other = R.color.live_color_music;
                    break;
                case "体育":
                    live_color_other = R.color.live_color_sport;
                    break;
                case "信息技术":
                    live_color_other = R.color.live_color_political;
                    break;
                default:
                    live_color_other = R.color.live_color_other;
                    break;
            }
        }
        return live_color_other;
    }

    @Override
    public void changeGroup(int groupPosition) {
        int position = getPositionForGroupHeader(groupPosition);
        int count = countGroupItem(groupPosition);
        if (position >= 0 && count > 0) {
            notifyItemRangeChanged(position, count);
        }
    }

}
