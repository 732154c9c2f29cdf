/*
 * Lists AppBean items in a RecyclerView using the install/uninstall row layout, showing each app's
 * logo and name. Binding attaches a click handler to the row's action text view. The handler
 * reports the bound position to the listener set through setOnClick; this adapter makes no other
 * part of the row clickable. The list is held by reference, and a null list gives zero rows.
 */
package com.fenvofen.mall.DDComponentBase.appstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.appstore.model.AppBean;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;

import java.util.List;

public class ForEachAdapter extends RecyclerView.Adapter {
    private List<AppBean> mDatas;
    private Context mContext;
    private int mType;
    private onForEachOnClick mListener;

    public ForEachAdapter(List<AppBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public void setOnClick(onForEachOnClick listener) {
        mListener = listener;
    }

    /**
     * Callback that receives the position of the row whose action text was tapped.
     */
    public interface onForEachOnClick {
        void clickForEachPos(int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_installoruninstall, parent, false);
        return new ForEachAppHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ForEachAppHolder mHolder = (ForEachAppHolder) holder;
        final AppBean appBean = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadImageView(appBean.getLogo(), mHolder.mIvIcon);
        mHolder.mTvName.setText(appBean.getAppName());
        // Replaced on each bind, so a recycled holder reports only its latest position; with no
        // listener set, the tap is ignored.
        mHolder.mTvUnOrIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickForEachPos(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private class ForEachAppHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName, mTvUnOrIn;

        /**
         * Caches the logo, name and action views; binding never sets the action view's text, so it
         * keeps whatever the layout defines.
         */
        public ForEachAppHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.detail_headericon);
            mTvName = (TextView) itemView.findViewById(R.id.detail_name);
            mTvUnOrIn = (TextView) itemView.findViewById(R.id.tv_uninstall);
        }
    }

}
