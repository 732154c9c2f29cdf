/*
 * Shows a list of Subject entries as selectable rows using the same item_select layout: a name, a
 * check icon from the subject's isCheck flag and a divider. MyHolder finds the row views once, and
 * onBindViewHolder refills them per position from the list handed to the constructor. A tap on the
 * check area sends the bound position to the listener from setOnRecyclewItemClic. That listener
 * must be set before the first tap, since the handler calls it directly.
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

import com.fenvofen.bean.Subject;
import com.mrzhang.componentservice.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyHolder> {
    private Context mContext;
    public OnRecyclewViewItemClick mOnRecyclewViewItemClick;
    /**
     * Overwritten by the constructor with the caller's own list reference; that list is shown
     * without being copied.
     */
    private List<Subject> mSubjects=new ArrayList<>();

    public SubjectAdapter(Context context, List<Subject> subjects) {
        this.mContext = context;
        this.mSubjects=subjects;
    }

    public void setOnRecyclewItemClic(OnRecyclewViewItemClick onRecyclewItemClic) {
        this.mOnRecyclewViewItemClick = onRecyclewItemClic;

    }
    public interface OnRecyclewViewItemClick {
        void onclick(int pos);
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_select,viewGroup,false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int postion) {
        holder.mTv_name.setText(mSubjects.get(postion).getName());
        boolean isCheck = mSubjects.get(postion).isCheck();
        // Setting an icon in both branches clears whatever a recycled holder showed for its last
        // row.
        if (isCheck){
            holder.mImg_check.setImageResource(R.drawable.icon_check);
        }else{
            holder.mImg_check.setImageResource(R.drawable.icon_unchecked);
        }
        // Only the final row hides its divider. For 4 subjects, position 3 hides it and 0 to 2
        // show it; the else branch undoes a hide left on a recycled holder.
        if (postion==mSubjects.size()-1){
            holder.mView.setVisibility(View.GONE);
        }else{
            holder.mView.setVisibility(View.VISIBLE);
        }

        holder.mLl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound.
                mOnRecyclewViewItemClick.onclick(postion);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list was given.
        return mSubjects==null?0:mSubjects.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{

        private TextView mTv_name;
        private ImageView mImg_check;
        private RelativeLayout mLl_check;
        private View mView;

        public MyHolder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mImg_check = itemView.findViewById(R.id.img_select);
            mLl_check = itemView.findViewById(R.id.rl_check);
            mView=itemView.findViewById(R.id.view);
        }
    }
}
