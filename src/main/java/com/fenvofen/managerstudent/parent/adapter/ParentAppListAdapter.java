/*
 * Binds app rows with a logo, a name and a state label whose text, colour and background depend on
 * the item's isCheck value. A tap on the label sends the app id and that value to the listener
 * registered through setOnRecyclewItemClick. The click handler calls that listener without a null
 * check, so it must be set before any row can be tapped. Logos load through Picasso, which shows
 * sm_apk when a load fails.
 */
package com.fenvofen.managerstudent.parent.adapter;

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

public class ParentAppListAdapter extends RecyclerView.Adapter<ParentAppListAdapter.MyHolder> {
    private Context mContext;
   private List<AppListBean> mAppListBean;
    private  ParentAppListAdapter.OnRecyclewClickListener mOnRecyclewClickListener;
    public ParentAppListAdapter(Context context,List<AppListBean> appListBean){
        mContext=context;
        mAppListBean=appListBean;
    }
    @Override
    public ParentAppListAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.sm_item_app_list,parent,false);
        ParentAppListAdapter.MyHolder myHolder=new ParentAppListAdapter.MyHolder(view);
        return myHolder;
    }

    public void  setOnRecyclewItemClick(ParentAppListAdapter.OnRecyclewClickListener onRecyclewItemClick ){
        mOnRecyclewClickListener=onRecyclewItemClick;
    }
    @Override
    public void onBindViewHolder(final ParentAppListAdapter.MyHolder holder, int position) {
         String url=mAppListBean.get(position).getLogo();
         // Only a non-null logo that is blank after trimming takes the default-icon branch; a null
         // logo goes to the Picasso load branch. The cancel stops an earlier load on this recycled
         // view from replacing the default icon.
         if(url!=null&&url.trim().length()==0){
             Picasso.with(mContext).cancelRequest(holder.mImg_app);
             holder.mImg_app.setImageResource(R.drawable.sm_apk);
         }else{
             Picasso.with(mContext).load(url).error(R.drawable.sm_apk).into(holder.mImg_app);
         }
         holder.mTv_app_name.setText(mAppListBean.get(position).getAppName());
        // The id and the state are copied into final locals so that the click listener reports the
        // item from this bind.
        final String appId=mAppListBean.get(position).getId();
        final  int state=mAppListBean.get(position).getIsCheck();
            // Three cases: 1 gives orange text on sm_app_install, 2 gives grey text on
            // sm_teacher_install, and any other value, such as 0, gives white text on
            // sm_border_unload, each with its own label.
            if(state==1){
                holder.mTv_state.setText("远程卸载");
                holder.mTv_state.setTextColor(Color.rgb(251, 85, 8  ));
                holder.mTv_state.setBackgroundResource(R.drawable.sm_app_install);
            }
          else if(state==2) { holder.mTv_state.setText("老师安装");
                holder.mTv_state.setTextColor(Color.rgb(194, 194, 194));
                holder.mTv_state.setBackgroundResource(R.drawable.sm_teacher_install);
            }else{
              holder.mTv_state.setText("推送安装");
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

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView mImg_app;
        private TextView  mTv_app_name;
        private TextView  mTv_state;
        public MyHolder(View itemView) {
            super(itemView);
            mImg_app=itemView.findViewById(R.id.img_app_item);
            mTv_app_name=itemView.findViewById(R.id.tv_app_name_item);
            mTv_state=itemView.findViewById(R.id.tv_state_item);
        }
    }
    /**
     * The second argument is the isCheck value the row was bound with, so the handler can pick its
     * action using the same 1, 2 or other cases.
     */
    public  interface OnRecyclewClickListener{
        void onclick(String appId ,int  State);
    }
}
