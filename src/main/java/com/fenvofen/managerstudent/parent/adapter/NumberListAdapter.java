/*
 * Lists contacts as name and phone rows, each with a delete button that passes the request to an
 * outside listener. The adapter never removes items itself. The listener receives the adapter, the
 * held list and the row position, so it can edit the list and notify the adapter. The list is held
 * by reference, so the row count follows whatever the caller does to it.
 */
package com.fenvofen.managerstudent.parent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.bean.NumberListBean;

import java.util.ArrayList;
import java.util.List;

public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.MyViewHolder> {
            private Context mContext;
            private int isControl;
        private List<NumberListBean> mListBean=new ArrayList<>();
        private OnItemDeleteListener mOnItemDeleteListener;

        public NumberListAdapter(Context context,List<NumberListBean> listBean){
            mContext=context;
            mListBean=listBean;
        }
        public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener){
            mOnItemDeleteListener=onItemDeleteListener;
        }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.sm_item_number_list,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
              holder.mTv_name.setText(mListBean.get(position).getName());
              holder.mTv_num.setText(mListBean.get(position).getPhone());
              holder.mTv_delete.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        if(mOnItemDeleteListener!=null){
                            // getAdapterPosition is read at click time rather than taken from the
                            // bind, so a row that an earlier delete has shifted still reports its
                            // current index. A click with no listener set is ignored.
                            mOnItemDeleteListener.onItemDelete(NumberListAdapter.this,mListBean,holder.getAdapterPosition());
                        }
                  }
              });
                   holder.mTv_delete.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    public void setControl(int control) {
        isControl = control;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_name;
        private TextView mTv_num;
        private TextView mTv_delete;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTv_name=itemView.findViewById(R.id.tv_number_name);
            mTv_num=itemView.findViewById(R.id.tv_number_num);
            mTv_delete=itemView.findViewById(R.id.tv_delete);
        }
    }
    /**
     * Implemented by the screen that owns the data. It receives the same adapter and list
     * instance, so it can remove the entry at position and call a notify method on the adapter.
     */
    public interface OnItemDeleteListener{
        void  onItemDelete(NumberListAdapter numberListAdapter,List<NumberListBean> listBeen, int position);
    }
}
