/*
 * Adapts a list of ClassHistoryBean application records to RecyclerView rows, each showing the
 * target, the applicant, the reason and a status line. The status text and colour depend on the
 * status code. Each holder caches its views and records the status view's starting text colour, so
 * a recycled row can be reset to it. A separator view in every row is hidden only on the last
 * item.
 */
package com.fenvofen.managerstudent.ThirdSchoolManage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;

import java.util.ArrayList;
import java.util.List;

public class JoinCommunityHistoryAdapter extends RecyclerView.Adapter<JoinCommunityHistoryAdapter.MyHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so both share the
     * same list object.
     */
    private List<ClassHistoryBean> mHistoryBeanList = new ArrayList<>();
    private Context mContext;

    /**
     * The activity serves as the Context for inflating rows and resolving colours.
     */
    public JoinCommunityHistoryAdapter(AddClassHistoryActivity addClassHistoryActivity, List<ClassHistoryBean> historyBeanList) {
        mContext = addClassHistoryActivity;
        mHistoryBeanList = historyBeanList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // it to RecyclerView to attach the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_community_history, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // With three items, only position 2 hides the separator; other positions set VISIBLE
        // explicitly because a recycled holder may still be hidden.
        if (position == mHistoryBeanList.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        ClassHistoryBean bean = mHistoryBeanList.get(position);
        holder.communityName.setText("申请加入：" + bean.getApplyTarget());
        holder.person.setText("申请人员：" + bean.getApplyPerson());
        holder.reason.setText("申请理由：" + bean.getReason());
        // Status 0 is pending and shown in blue_light, 1 is approved and shown in the default
        // colour, and 2 is rejected and shown in ccColorPrimary.
        if (bean.getStatus() == 0) {
            // 等待审批
            holder.statu.setText("请耐心等待班主任审核");
            holder.statu.setTextColor(ContextCompat.getColor(mContext,R.color.blue_light));
        } else if (bean.getStatus() == 1) {
            // 审批成功
            holder.statu.setText("班主任已通过了您的申请");
            // Restores the colour captured when the holder was created, undoing a blue or primary
            // colour left on the view by an earlier bind.
            holder.statu.setTextColor(holder.defaultStatuColor);
        } else if (bean.getStatus() == 2) {
            // 未审批通过
            holder.statu.setTextColor(ContextCompat.getColor(mContext,R.color.ccColorPrimary));
            holder.statu.setText("班主任已拒绝您的申请");
        }

    }

    @Override
    public int getItemCount() {
        return mHistoryBeanList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView communityName, person, reason, statu;
        private int defaultStatuColor;
        /**
         * Separator view, hidden for the last position and shown for every other one.
         */
        private View view;

        public MyHolder(View itemView) {
            super(itemView);
            communityName = (TextView) itemView.findViewById(R.id.communityName);
            person = (TextView) itemView.findViewById(R.id.person);
            reason = (TextView) itemView.findViewById(R.id.reason);
            statu = (TextView) itemView.findViewById(R.id.statu);
            // This is read before any bind, so it holds the colour defined in the item layout.
            defaultStatuColor = statu.getCurrentTextColor();
            view = itemView.findViewById(R.id.view);
        }
    }
}
