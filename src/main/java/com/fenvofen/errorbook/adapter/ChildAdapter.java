/*
 * Binds a list of ChildListBean.ListBean entries to RecyclerView rows inflated from
 * eb_item_parent, each showing a circular-cropped photo loaded by Picasso, a user name, an unread
 * count and a total count. The adapter keeps the caller's list reference rather than a copy. Each
 * ViewHolder looks up its views once per inflated row, and onBindViewHolder fills them for each
 * position. A tap on the row's card passes the bound position to the listener registered through
 * setOnRecyclewItemClick, which is called directly and so has to be set before taps arrive.
 */
package com.fenvofen.errorbook.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.errorbook.R;
import com.fenvofen.errorbook.bean.ChildListBean;
import com.fenvofen.errorbook.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list and sees its
     * changes after a notify call.
     */
    private  List<ChildListBean.ListBean> mList = new ArrayList<>();

    private OnRecyclewClickListener mOnRecyclewClickListener;

    public ChildAdapter(Context context, List<ChildListBean.ListBean> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.eb_item_parent,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String url = mList.get(position).getImageUrl();
        // A load starts only for a non-null, non-empty URL; otherwise any pending load is cancelled
        // and the image view is cleared.
        if(url != null && !url.equals("")){
            Picasso.with(mContext).load(url).transform(new CircleTransform(mContext)).into(holder.mImg_head_photo);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mImg_head_photo);
            holder.mImg_head_photo.setImageDrawable(null);
        }
        holder.mTv_name.setText(mList.get(position).getUserName());
        // Counts go through String.valueOf so that setText does not treat a numeric value as a
        // string resource id.
        holder.mTv_new_count.setText(String.valueOf(mList.get(position).getUnReadNum()));
        holder.mTv_total_count.setText(String.valueOf(mList.get(position).getAllNum()));
        // Each bind installs a fresh listener that replaces the one left by the row's previous
        // item and captures this bind's position.
        holder.mCv_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRecyclewClickListener.onclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_name;
        private TextView mTv_total_count;
        private ImageView mImg_head_photo;
        private TextView mTv_new_count;
        private CardView mCv_student;
        public ViewHolder(View itemView) {
            super(itemView);
            mImg_head_photo = (ImageView) itemView.findViewById(R.id.img_head_photo);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_total_count = (TextView) itemView.findViewById(R.id.tv_total_count);
            mTv_new_count = (TextView) itemView.findViewById(R.id.tv_new_count);
            mCv_student = (CardView) itemView.findViewById(R.id.cv_student);
            }
    }

    /**
     * Implemented by the host to receive the adapter position of a tapped card.
     */
    public interface OnRecyclewClickListener{
        void onclick(int position);
    }

    public void setOnRecyclewItemClick(OnRecyclewClickListener onRecyclewItemClick){
        this.mOnRecyclewClickListener = onRecyclewItemClick;
    }
}
