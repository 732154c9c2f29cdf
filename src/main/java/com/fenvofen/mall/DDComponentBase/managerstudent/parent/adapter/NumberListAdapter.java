/*
 * Shows a name and phone number for each NumberListBean, with each row inside a swipe menu whose
 * delete button is reported to a listener instead of being handled here. The adapter keeps the
 * caller's list rather than a copy of it. That way the listener can remove an entry from that same
 * list and call notifyDataSetChanged to update the rows.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.managerstudent.parent.bean.NumberListBean;
import com.fenvofen.mall.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码列表
 */
public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument, which must be non-null because
     * getItemCount reads its size.
     */
    private List<NumberListBean> mListBean = new ArrayList<>();
    private OnItemDeleteListener mOnItemDeleteListener;

    public NumberListAdapter(Context mContext, List<NumberListBean> listBean) {
        this.mContext = mContext;
        this.mListBean = listBean;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener mOnItemDeleteListener) {

        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    /**
     * Gets the adapter, its backing list and the row index, which is all a handler needs to remove
     * the entry and refresh.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(NumberListAdapter adapter, List<NumberListBean> mListBean, int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_number_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mTv_name.setText(mListBean.get(position).getName());
        holder.mTv_num.setText(mListBean.get(position).getPhone());
        holder.mLl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the opened swipe menu before reporting the delete.
                holder.easySwipeMenuLayout.resetStatus();
                // With no listener set, a delete tap only closes the menu.
                if (mOnItemDeleteListener != null) {
                    // The position is read at click time rather than captured at bind time, so
                    // after earlier removals the row's current index is passed.
                    mOnItemDeleteListener.onItemDelete(NumberListAdapter.this, mListBean, holder.getAdapterPosition());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_name;
        private TextView mTv_num;
        private LinearLayout mLl_delete;
        private EasySwipeMenuLayout easySwipeMenuLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            easySwipeMenuLayout = (EasySwipeMenuLayout) itemView.findViewById(R.id.sm_es);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_number_name);
            mTv_num = (TextView) itemView.findViewById(R.id.tv_number_num);
            mLl_delete = (LinearLayout) itemView.findViewById(R.id.sm_right_delete);
        }
    }
}
