/*
 * Lists community entries by name and reports a tap on any row to a listener as that row's
 * position. The list is held by reference, and a null list shows no rows. A blank name is replaced
 * by a fixed placeholder text.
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
import com.fenvofen.managerstudent.parent.bean.CommunityEntity;

import java.util.List;

/**
 * 转移管理员
 */
public class TransferControlAdapter extends RecyclerView.Adapter {

    private List<CommunityEntity> mCommunityList;
    private onTransferItmeClik mListener;
    private Context mContext;

    public TransferControlAdapter(List<CommunityEntity> communityList,Context context) {
        mCommunityList = communityList;
        mContext = context;
    }

    public void setItemClickListener(onTransferItmeClik listener){
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_transfer_control_new,parent,false);
        return new TransferControlHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommunityEntity communityEntity = mCommunityList.get(position);
        TransferControlHolder myholder = (TransferControlHolder) holder;
        String name = communityEntity.getName();
        // Both branches set text, so a recycled row never shows an earlier community's name.
        if (!TextUtils.isEmpty(name)) {
            myholder.mTvName.setText(name);
        }else {
            myholder.mTvName.setText("暂无社区名称");
        }

        // The whole row is the click target. It reports the position captured when the row was
        // bound, and with no listener set the tap is ignored.
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.setListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCommunityList == null ? 0 : mCommunityList.size();
    }

    private class TransferControlHolder extends RecyclerView.ViewHolder {

        private TextView  mTvName;

        public TransferControlHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The position indexes the list given to the constructor.
     */
    public interface onTransferItmeClik{
        void setListener(int position);
    }
}
