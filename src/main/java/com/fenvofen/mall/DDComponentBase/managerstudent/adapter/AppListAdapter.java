/*
 * Shows a list of AppListBean entries in a RecyclerView, one row per bean with a logo, an app name
 * and a state label. onCreateViewHolder inflates the row layout, and MyHolder caches its three
 * views. onBindViewHolder fills those views from the bean at the row's position. Tapping the state
 * label passes the bean's id and isCheck value to the listener registered through
 * setOnRecyclewItemClick. The click handler calls that listener without a check, so it has to be
 * set before rows are tapped.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.managerstudent.entity.AppListBean;
import com.fenvofen.mall.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.MyHolder> {

    /**
     * Receiver of state-label taps; it stays null until setOnRecyclewItemClick is called.
     */
    private OnRecyclewClickListener mOnRecyclewClickListener;

    public interface OnRecyclewClickListener {
        void onclick(String str,int state);
    }

    private Context mContext;

    /**
     * The list is held by reference, and its size is the item count. Changes made to it appear on
     * screen only after the adapter is notified.
     */
    private List<AppListBean> mAppListBean;

    public AppListAdapter(Context context, List<AppListBean> appListBean) {
        this.mContext = context;
        this.mAppListBean = appListBean;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_app_list, viewGroup, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    public void setOnRecyclewItemClick(OnRecyclewClickListener onRecyclewItemClick) {
        this.mOnRecyclewClickListener = onRecyclewItemClick;
    }


    @Override
    public void onBindViewHolder(MyHolder holder, final int i) {
        String url = mAppListBean.get(i).getLogo();
        // A logo that is blank after trimming, for example "  ", is not loaded. Any pending
        // request for this recycled ImageView is cancelled, so an earlier row's image cannot land
        // in it, and the default sm_apk drawable is shown instead. A null url takes the else
        // branch.
        if (url != null && url.trim().length() == 0) {
            Picasso.with(mContext).cancelRequest(holder.mImg_app);
            holder.mImg_app.setImageResource(R.drawable.sm_apk);
        } else {
            Picasso.with(mContext).load(url).error(R.drawable.sm_apk).into(holder.mImg_app);
        }
        holder.mTv_app_name.setText(mAppListBean.get(i).getAppName());

        // Captured as final locals so the click listener reports the values read when this row was
        // bound, not a later read of the list.
        final String appId = mAppListBean.get(i).getId();
        final int state = mAppListBean.get(i).getIsCheck();

        // Only isCheck values 1 and 2 change the label. A value of 1 gives text colour
        // rgb(251,85,8) on sm_app_install, and 2 gives white text on sm_border_unload. Any other
        // value leaves whatever the recycled view already showed.
        if(state == 1){
            holder.mTv_state.setText("推送安装");
            holder.mTv_state.setTextColor(Color.rgb(251, 85, 8));
            holder.mTv_state.setBackgroundResource(R.drawable.sm_app_install);
        }else  if(state == 2){
            holder.mTv_state.setText("远程卸载");
            holder.mTv_state.setTextColor(Color.rgb(255, 255, 255));
            holder.mTv_state.setBackgroundResource(R.drawable.sm_border_unload);
        }

        holder.mTv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRecyclewClickListener.onclick(appId,state);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAppListBean.size();
    }


    /**
     * Row holder. Its fields are private, but the adapter can still read them because the holder
     * is an inner class.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView mImg_app;
        private TextView mTv_app_name,mTv_state;

        public MyHolder(View itemView) {
            super(itemView);
            mImg_app = (ImageView) itemView.findViewById(R.id.img_app_item);
            mTv_app_name = (TextView) itemView.findViewById(R.id.tv_app_name_item);
            mTv_state = (TextView) itemView.findViewById(R.id.tv_state_item);
        }
    }
}
