/*
 * Lists AppBean entries as rows with a logo loaded through GlideUtils, the app name and an action
 * text. Each ForEachAppHolder looks up its three views once. onBindViewHolder then fills them per
 * position from the list the constructor stored. Only the action text takes taps, and it passes
 * the bound position to the listener from setOnClick, when one is set.
 */
package com.fenvofen.appstore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.appstore.R;
import com.fenvofen.appstore.model.AppBean;
import com.fenvofen.glide.GlideUtils;

import java.util.List;

public class ForEachAdapter extends RecyclerView.Adapter {

    private List<AppBean> mDatas;
    private Context mContext;
    private onForEachOnClick mListener;
    private int mType;

    public ForEachAdapter(List<AppBean> datas, Context context) {
        this.mDatas = datas;
        mContext = context;
    }



    public void setOnClick(onForEachOnClick listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_installoruninstall, parent, false);
        return new ForEachAppHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns ForEachAppHolder, so this cast holds.
        ForEachAppHolder mHolder = (ForEachAppHolder) holder;

        AppBean appBean = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadImageView(appBean.getLogo(), mHolder.mIvIcon);
        mHolder.mTvName.setText(appBean.getAppName());

        // Clicks are taken on the action text alone, not on the whole row.
        mHolder.mTvUnOrIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Sends the position captured at bind time.
                    mListener.clickForEachPos(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return mDatas == null ? 0 : mDatas.size();
    }

    private class ForEachAppHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvUnOrIn;

        public ForEachAppHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.detail_headericon);
            mTvName = itemView.findViewById(R.id.detail_name);
            mTvUnOrIn = itemView.findViewById(R.id.tv_uninstall);
        }
    }

    public interface onForEachOnClick {
        void clickForEachPos(int position);
    }
}
