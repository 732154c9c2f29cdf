/*
 * Shows a list of Group entries as selectable rows, each with a name, a check icon chosen from the
 * group's isCheck flag and a divider view. onCreateViewHolder inflates item_select, and
 * MyViewHolder looks up the four row views once. onBindViewHolder then fills them for each
 * position from the list the constructor stored. A tap on a row's check area passes that row's
 * bound position to the listener set through setOnRecyclewItemClic, so the listener must be set
 * before rows are tapped: the click handler calls it without a null check.
 */
package com.fenvofen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.bean.Group;
import com.mrzhang.componentservice.R;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.MyViewHolder> {
    private Context mContext;
    public OnRecyclewViewItemClick mOnRecyclewViewItemClick;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list appear only after the adapter is notified.
     */
    private List<Group> mGroups=new ArrayList<>();

    public GradeAdapter(Context context, List<Group> groups) {
        this.mContext = context;
        this.mGroups=groups;
    }

    public void setOnRecyclewItemClic(OnRecyclewViewItemClick onRecyclewItemClic) {
        this.mOnRecyclewViewItemClick = onRecyclewItemClic;

    }
    public interface OnRecyclewViewItemClick {
        void onclick(int pos);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View  view = LayoutInflater.from(this.mContext).inflate(R.layout.item_select,viewGroup,false);
        MyViewHolder myHolder = new MyViewHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mTv_name.setText(mGroups.get(position).getName());
        boolean isCheck = mGroups.get(position).isCheck();
        // Both branches set an image, so a recycled holder never keeps the icon of its previous
        // row.
        if (isCheck) {
            holder.mImg_check.setImageResource(R.drawable.icon_check);
        } else {
            holder.mImg_check.setImageResource(R.drawable.icon_unchecked);
        }
        // Hides the divider only under the last row. With 3 groups, position 2 hides it and
        // positions 0 and 1 show it. The else branch restores it on a holder that was last before.
        if (position==mGroups.size()-1){
            holder.mView.setVisibility(View.GONE);
        }else{
            holder.mView.setVisibility(View.VISIBLE);
        }

        holder.mLl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at this bind, not a live adapter position.
                mOnRecyclewViewItemClick.onclick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mGroups==null?0:mGroups.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_name;
        private ImageView mImg_check;
        private RelativeLayout mLl_check;
        private View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mImg_check = itemView.findViewById(R.id.img_select);
            mLl_check = itemView.findViewById(R.id.rl_check);
            mView=itemView.findViewById(R.id.view);

        }
    }
}
