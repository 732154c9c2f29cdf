/*
 * Lists ChildListBean.TopListBean entries by name in rows inflated from eb_item_own_child. The
 * adapter holds the caller's list reference. Tapping a name calls the registered listener with
 * that row's position together with the whole backing list, so the receiver can read the chosen
 * entry as message.get(position). The listener is called without a null check, so
 * setOnRecyclewItemClick has to run before any tap.
 */
package com.fenvofen.errorbook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.errorbook.R;
import com.fenvofen.errorbook.bean.ChildListBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseChildAdapter extends RecyclerView.Adapter<ChooseChildAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Overwritten by the constructor with the caller's list, so this adapter and the caller share
     * one list.
     */
    private List<ChildListBean.TopListBean> message = new ArrayList<>();
    private OnRecyclewClickListener mOnRecyclewClickListener;
    public ChooseChildAdapter(Context context , List<ChildListBean.TopListBean> message){
        this.mContext = context;
        this.message = message;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.eb_item_own_child,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String child_name = message.get(position).getName();
        holder.mTv_title.setText(child_name);
        // Only the name text is clickable, not the whole row; each bind replaces the previous
        // listener with one capturing this position.
        holder.mTv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRecyclewClickListener.onclick(position,message);
            }
        });
    }

    public void setOnRecyclewItemClick(OnRecyclewClickListener onRecyclewItemClick){
        this.mOnRecyclewClickListener = onRecyclewItemClick;
    }
    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return message == null ? 0 : message.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_title;
        public ViewHolder(View itemView) {
            super(itemView);
            mTv_title= (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnRecyclewClickListener{
        /**
         * The list is passed along with the position so the receiver need not keep its own
         * reference to it.
         */
        void onclick(int position, List<ChildListBean.TopListBean> message);
    }
}
