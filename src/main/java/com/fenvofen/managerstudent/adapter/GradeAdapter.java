/*
 * Lists plain strings in sm_item_list rows and passes the position of a tapped row to the listener
 * set with setOnRecyclewItemClick. The list is kept by reference and getItemCount reads its size
 * directly, so the list passed to the constructor must be non-null. The listener must be set
 * before any tap.
 */
package com.fenvofen.managerstudent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.MyViewHolder> {

    private OnRecyclewClickListener mOnRecyclewClickListener;

    private int index = -1;
    private Context mContext;
    private List<String> mForumGroup = new ArrayList<>();

    public GradeAdapter(Context context, List<String> forumGroup) {
        mContext = context;
        this.mForumGroup = forumGroup;
    }

    public void setIndex(int posi) {
        this.index = posi;

    }

    public void setOnRecyclewItemClick(OnRecyclewClickListener onRecyclewItemClick) {
        mOnRecyclewClickListener = onRecyclewItemClick;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_list, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.mTv_grade.setText(mForumGroup.get(position));

        // position is the value fixed at bind time. If items move without a rebind, a tap reports
        // the old position.
        holder.mTv_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRecyclewClickListener.onclick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mForumGroup.size();
    }

    /**
     * 初始化每行的控件
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_grade;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
        }

    }


    /**
     * Receives the bound position of the tapped text.
     */
    public interface OnRecyclewClickListener {
        void onclick(int position);
    }

}
