/*
 * Shows selectable child rows, each with a nickname, a mobile number and either a checkbox or a
 * has-missed label chosen by the item's selectTransfer value. The adapter only reads the checked
 * flag. A row tap passes the toggled flag to the listener, and the checkbox changes only after the
 * listener updates the bean and notifies the adapter. getData returns the held list, so the caller
 * can read the chosen items.
 */
package com.fenvofen.managerstudent.parent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.bean.SelecChildBean;

import java.util.List;

public class TransferSelectAdapter extends RecyclerView.Adapter {

    private  List<SelecChildBean> mList;
    private Context mContext;
    private onSelectedListener mListener;

    public TransferSelectAdapter(Context context, List<SelecChildBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Returns the list field itself, so changes made through it change what the adapter shows.
     */
    public List<SelecChildBean> getData(){
        return mList;
    }

    public void setListener(onSelectedListener listener) {
        mListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_transfer_selector,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        final SelecChildBean selecChildBean = mList.get(position);
        String nickName = selecChildBean.getNickName();
        String mobileNumber = selecChildBean.getMobileNumber();

        // A value of 1 swaps the checkbox for the has-missed label; any other value shows the
        // checkbox. The row click listener below is set in both cases, so those rows still report
        // taps.
        if (selecChildBean.getSelectTransfer() == 1) {
            myHolder.mHasMissed.setVisibility(View.VISIBLE);
            myHolder.mCk.setVisibility(View.GONE);
        } else {
            myHolder.mHasMissed.setVisibility(View.GONE);
            myHolder.mCk.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(nickName)) {
            myHolder.mTvname.setText("");
        }else {
            myHolder.mTvname.setText(nickName);
        }
        if (TextUtils.isEmpty(mobileNumber)) {
            myHolder.mTvPhone.setText("");
        }else {
            myHolder.mTvPhone.setText(mobileNumber);
        }

        // Set on every bind so that a recycled checkbox shows this item's flag rather than the
        // previous item's.
        myHolder.mCk.setChecked(selecChildBean.isChecked());

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the negation of the bean's current flag, read from the bean captured
                    // at bind; for example, false becomes true.
                    mListener.setSelected(position,!selecChildBean.isChecked());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView mTvname,mTvPhone,mHasMissed;
        private CheckBox mCk;

        public MyHolder(View itemView) {
            super(itemView);
            mTvname = itemView.findViewById(R.id.tv_name);
            mCk = itemView.findViewById(R.id.cb);
            mTvPhone = itemView.findViewById(R.id.tv_phone_number);
            mHasMissed = itemView.findViewById(R.id.tv_hasmissed);
        }
    }

    public interface onSelectedListener{
        void setSelected(int position,boolean isChecked);
    }
}
