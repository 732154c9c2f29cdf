/*
 * Binds a list of AppListBean entries into rows that show a logo, an app name and a state label,
 * and reports taps on that label to the listener set with setOnRecyclewItemClick.
 * onCreateViewHolder inflates sm_item_app_list, and MyHolder looks up the three views once for
 * each recycled row. onBindViewHolder then fills them by position from the list passed to the
 * constructor. That list is kept by reference, so getItemCount follows its current size. The
 * listener has to be set before any label is tapped, because the click handler calls it directly.
 */
package com.fenvofen.managerstudent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.AppListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.MyHolder> {
    private Context mContext;
    private List<AppListBean> mAppListBean;
    private OnRecyclewClickListener mOnRecyclewClickListener;

    public AppListAdapter(Context context, List<AppListBean> appListBean) {
        mContext = context;
        mAppListBean = appListBean;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_app_list, parent, false);

        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    public void setOnRecyclewItemClick(OnRecyclewClickListener onRecyclewItemClick) {
        mOnRecyclewClickListener = onRecyclewItemClick;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        String url = mAppListBean.get(position).getLogo();
        // A non-null logo that is empty or only whitespace cancels any Picasso load still pending
        // on this recycled image view, then shows the default drawable. Any other value, null
        // included, is handed to Picasso, with the same drawable used on error.
        if (url != null && url.trim().length() == 0) {
            Picasso.with(mContext).cancelRequest(holder.mImg_app);
            holder.mImg_app.setImageResource(R.drawable.sm_apk);
        } else {
            Picasso.with(mContext).load(url).error(R.drawable.sm_apk).into(holder.mImg_app);
        }
        holder.mTv_app_name.setText(mAppListBean.get(position).getAppName());
        final String appId = mAppListBean.get(position).getId();
        final int state = mAppListBean.get(position).getIsCheck();

        // Only isCheck values 1 and 2 set the label's text, colour and background. Any other value
        // leaves whatever the recycled view showed for its previous row.
        if (state == 1) {
            holder.mTv_state.setText("推送安装");
            holder.mTv_state.setTextColor(Color.rgb(251, 85, 8));
            holder.mTv_state.setBackgroundResource(R.drawable.sm_app_install);
        } else if (state == 2) {
            holder.mTv_state.setText("远程卸载");
            holder.mTv_state.setTextColor(Color.rgb(255, 255, 255));
            holder.mTv_state.setBackgroundResource(R.drawable.sm_border_unload);
        }
        // appId and state are captured as finals here, so a later tap reports the values of the
        // row bound at this moment.
        holder.mTv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnRecyclewClickListener.onclick(appId, state);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAppListBean.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView mImg_app;
        private TextView mTv_app_name;
        private TextView mTv_state;

        public MyHolder(View itemView) {
            super(itemView);
            mImg_app = (ImageView) itemView.findViewById(R.id.img_app_item);
            mTv_app_name = (TextView) itemView.findViewById(R.id.tv_app_name_item);
            mTv_state = (TextView) itemView.findViewById(R.id.tv_state_item);
        }
    }


    /**
     * Receives the id and the isCheck value of the row whose state label was tapped.
     */
    public interface OnRecyclewClickListener {

        void onclick(String id,int state);
    }

}
