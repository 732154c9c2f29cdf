/*
 * Shows child entries by nickname and user key, each with a delete button that reports the row
 * position to a listener. The adapter keeps the caller's list by reference and never removes
 * anything itself. For a row to disappear, the listener's owner must change the list and notify
 * the adapter. A null list gives zero rows.
 */
package com.fenvofen.managerstudent.parent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.bean.TransferChildInfoBean;

import java.util.List;

public class TransferHasMissedAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Package-private and optional; while it is null, delete taps are dropped.
     */
    onClickDelete mListener;
    private List<TransferChildInfoBean> mData;

    public TransferHasMissedAdapter(Context context, List<TransferChildInfoBean> data) {
        mContext = context;
        mData = data;
    }

    public void setListener(onClickDelete listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_transfer_hasmisslist,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        TransferChildInfoBean transferChildInfoBean = mData.get(position);
        String nickName = transferChildInfoBean.getNickName();
        String userKey = transferChildInfoBean.getUserKey();
        // Both fields set an empty string for null or empty input, so recycled rows are cleared.
        if (TextUtils.isEmpty(nickName)) {
            myHolder.mTvname.setText("");
        }else {
            myHolder.mTvname.setText(nickName);
        }
        // The user key is what fills tv_phone_number.
        if (TextUtils.isEmpty(userKey)) {
            myHolder.mTvphone.setText("");
        }else {
            myHolder.mTvphone.setText(userKey);
        }
        // The position is captured at bind time, not read when the tap happens.
        myHolder.mTvdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView mTvname,mTvphone,mTvdelete;

        public MyHolder(View itemView) {
            super(itemView);
            mTvname = itemView.findViewById(R.id.tv_name);
            mTvphone = itemView.findViewById(R.id.tv_phone_number);
            mTvdelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    public interface onClickDelete{
        void clickDelete(int position);
    }
}
