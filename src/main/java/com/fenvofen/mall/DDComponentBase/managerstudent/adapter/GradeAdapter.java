/*
 * Shows a list of strings as single text rows in a RecyclerView and reports the position of a
 * tapped row. onCreateViewHolder inflates sm_item_list, and MyViewHolder caches its TextView.
 * onBindViewHolder sets that TextView's text and a click listener. The listener calls the callback
 * registered with setOnRecyclewItemClick, passing the position captured at bind time. The callback
 * is called without a check, so it must be registered before rows are tapped.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.mall.R;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.MyViewHolder>{

    private OnRecyclewClickListener mOnRecyclewClickListener;


    private int index = -1;
    public interface OnRecyclewClickListener {
        void onclick(int position);
    }

    private Context mContext;

    /**
     * The empty list created here is replaced by the constructor argument, which is kept by
     * reference. If that argument is null, getItemCount fails.
     */
    private List<String> mForumGroup = new ArrayList<String>();

    public GradeAdapter(Context mContext, List<String> forumGroup) {
        this.mContext = mContext;
        this.mForumGroup = forumGroup;
    }

    public void setIndex(int posi){
        this.index = posi;
    }


    public void setOnRecyclewItemClick(OnRecyclewClickListener onRecyclewItemClick) {
        this.mOnRecyclewClickListener = onRecyclewItemClick;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_list, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.mTv_grade.setText(mForumGroup.get(position));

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


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_grade;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
        }
    }
}
