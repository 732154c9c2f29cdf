/*
 * Binds ChildListBean.ListBean entries to rows inflated from eb_item_teacher, showing a user name,
 * a study count and an unread count. The adapter holds the caller's list reference, so reset
 * reverses that same list in place and then rebinds every row. Tapping a row's rl_teacher layout
 * passes the bound position to the listener set through setOnRecyclewItemClick. That listener is
 * called without a null check and has to be registered before any tap.
 */
package com.fenvofen.errorbook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.errorbook.R;
import com.fenvofen.errorbook.bean.ChildListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudyAdapter extends RecyclerView.Adapter<StudyAdapter.ViewHolder>{
    private Context mContext;
    private  List<ChildListBean.ListBean> mList = new ArrayList<>();

    private StudyAdapter.OnRecyclewClickListener mOnRecyclewClickListener;

    public StudyAdapter(Context context, List<ChildListBean.ListBean> list){
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Because the list is reversed in place, reset also reorders the caller's list, and calling it
     * twice restores the first order. For example, [A, B, C] becomes [C, B, A].
     * notifyDataSetChanged then rebinds every row, so click listeners capture positions in the new
     * order.
     */
    public void reset(){
        Collections.reverse(mList);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.eb_item_teacher,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTv_name.setText(mList.get(position).getUserName());
        // Numbers go through String.valueOf so setText does not treat them as string resource ids.
        holder.mTv_student_num.setText(String.valueOf(mList.get(position).getStudyNum()));
        // The view with id tv_total_count is filled from getUnReadNum.
        holder.mTv_total_count.setText(String.valueOf(mList.get(position).getUnReadNum()));
        // Each bind replaces the row's listener with one that captures this position.
        holder.mRl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRecyclewClickListener.onclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_name;
        private TextView mTv_total_count;
        private TextView mTv_student_num;
        private RelativeLayout mRl_title;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv_student_num = (TextView) itemView.findViewById(R.id.tv_student_num);
            mTv_total_count = (TextView) itemView.findViewById(R.id.tv_total_count);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);

            mRl_title = (RelativeLayout) itemView.findViewById(R.id.rl_teacher);
        }
    }

    /**
     * Implemented by the host to receive the position of a tapped row.
     */
    public interface OnRecyclewClickListener{
        void onclick(int position);
    }

    public void setOnRecyclewItemClick(OnRecyclewClickListener onRecyclewItemClick){
        this.mOnRecyclewClickListener = onRecyclewItemClick;
    }
}
