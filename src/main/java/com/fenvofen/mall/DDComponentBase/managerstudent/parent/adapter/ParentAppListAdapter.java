/*
 * Lists apps with a logo, a name and an action label whose text, color and background depend on
 * the app's isCheck value. Logos load through Picasso, with sm_apk as the fallback image. Taps on
 * the label go to a single OnRecyclewClickListener with the app id and state, leaving the action
 * itself to the listener.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent.adapter;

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

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class ParentAppListAdapter extends RecyclerView.Adapter<ParentAppListAdapter.MyHolder> {

    private Context mContext;

    private List<AppListBean> mAppListBean;

    private OnRecyclewClickListener mOnRecyclewClickListener;

    public interface OnRecyclewClickListener {
        /**
         * Receives the tapped app's id and the isCheck value the row was bound with.
         */
        void onclick(String id, int isCheck);
    }

    public ParentAppListAdapter(Context mContext, List<AppListBean> mAppListBean) {
        this.mContext = mContext;
        this.mAppListBean = mAppListBean;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_app_list, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    public void setOnRecyclewItemClick(OnRecyclewClickListener mOnRecyclewItemClick) {
        this.mOnRecyclewClickListener = mOnRecyclewItemClick;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {

        String url = mAppListBean.get(position).getLogo();

        // Apps whose logo is empty or fails to load show the default sm_apk icon.
        if (url != null && url.trim().length() == 0) {
            // Cancels any Picasso load still pending on this recycled ImageView, so a logo
            // requested for an earlier row cannot overwrite the default icon.
            Picasso.with(mContext).cancelRequest(holder.mImg_app);
            holder.mImg_app.setImageResource(R.drawable.sm_apk);
        } else {
            // Loading into the same view replaces any earlier request for it.
            Picasso.with(mContext).load(url).error(R.drawable.sm_apk).into(holder.mImg_app);
        }
        holder.mTv_app_name.setText(mAppListBean.get(position).getAppName());


        // Both values are captured per bind, so the click handler reports the row this holder
        // currently shows.
        final String appId = mAppListBean.get(position).getId();

        final int state = mAppListBean.get(position).getIsCheck();

        // isCheck 1 shows the orange "远程卸载" label, 2 shows the grey "推送安装" label, and any other
        // value, 0 included, shows the white "家长安装" label.
        if (state == 1) {
            holder.mTv_state.setText("远程卸载");
            holder.mTv_state.setTextColor(Color.rgb(251, 85, 8));
            holder.mTv_state.setBackgroundResource(R.drawable.sm_app_install);

        } else if (state == 2) {
            holder.mTv_state.setText("推送安装");
            holder.mTv_state.setTextColor(Color.rgb(194, 194, 194));
            holder.mTv_state.setBackgroundResource(R.drawable.sm_teacher_install);
        } else {
            holder.mTv_state.setText("家长安装");
            holder.mTv_state.setTextColor(Color.rgb(255, 255, 255));
            holder.mTv_state.setBackgroundResource(R.drawable.sm_border_unload);
        }


        holder.mTv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnRecyclewItemClick must be called before the
                // user can tap a label.
                mOnRecyclewClickListener.onclick(appId, state);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null because its size is read here.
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
}
