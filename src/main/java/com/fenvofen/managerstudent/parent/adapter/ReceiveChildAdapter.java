/*
 * Shows child rows with a nickname and a user key, each with two action buttons. A tap on either
 * button is reported to one listener as a position and an action code. The adapter never changes
 * its list, and the listener decides what each code means. A null list yields no rows.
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
import com.fenvofen.managerstudent.parent.bean.ReceiveChildList;

import java.util.List;

/**
 * 孩子管理adapter
 */
public class ReceiveChildAdapter extends RecyclerView.Adapter {

    private List<ReceiveChildList> mList;
    private Context mContext;
    /**
     * Optional; while it is null, taps on either button do nothing.
     */
    private ReceiveChildAdapter.setReceiveListener mListener;

    public ReceiveChildAdapter(List<ReceiveChildList> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setListener(ReceiveChildAdapter.setReceiveListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_receive_list,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        ReceiveChildList receiveChildList = mList.get(position);
        String nickName = receiveChildList.getNickName();
        String id = receiveChildList.getUserKey();
        // A null or empty value still sets an empty string instead of skipping the call, so a
        // recycled row never keeps the previous child's text.
        if (TextUtils.isEmpty(nickName)) {
            myHolder.mtvName.setText("");
        }else {
            myHolder.mtvName.setText(nickName);
        }
        if (TextUtils.isEmpty(id)) {
            myHolder.mtvNum.setText("");
        }else {
            myHolder.mtvNum.setText(id);
        }

        // Both listeners capture the position from this bind: code 1 comes from tv_unreceived and
        // code 2 from tv_delete.
        myHolder.mtvUn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.setReceive(position,1);
                }
            }
        });

        myHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.setReceive(position,2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView mtvName,mtvNum,mtvUn,mTvDelete;

        public MyHolder(View itemView) {
            super(itemView);
            mtvName = itemView.findViewById(R.id.tv_name);
            mtvNum = itemView.findViewById(R.id.tv_num);
            mtvUn = itemView.findViewById(R.id.tv_unreceived);
            mTvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }


    /**
     * type is 1 or 2, as set by the two click handlers; position is an index into the list passed
     * to the constructor.
     */
    public interface setReceiveListener {
        void setReceive(int position,int type);
    }
}
