/*
 * Renders a GradeBean as rows by pairing two of its lists by index. getList() supplies each name
 * and logo, and getControlList() supplies the selection flag and the control state. getItemCount
 * counts getList(), so getControlList() needs at least as many entries for every bound position.
 * Taps anywhere on a row's layout send its position to the listener set with
 * setOnRecyclewItemClick, which must be set first.
 */
package com.fenvofen.managerstudent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.GradeBean;
import com.fenvofen.managerstudent.util.CircleTransform;
import com.squareup.picasso.Picasso;

public class GradeDetailAdapter extends RecyclerView.Adapter<GradeDetailAdapter.MyViewHolder> {

    private OnRecyclewClickListener mOnRecyclewClickListener;
    private Context mContext;
    /**
     * The default GradeBean is replaced by the constructor argument. That argument must be
     * non-null, because getItemCount calls getList() on it.
     */
    private GradeBean mList = new GradeBean();

    public GradeDetailAdapter(Context context, GradeBean list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_grade_detail,
                parent,
                false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void setOnRecyclewItemClick(OnRecyclewClickListener onRecyclewItemClick) {
        mOnRecyclewClickListener = onRecyclewItemClick;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.mRl_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mOnRecyclewClickListener.onclick(position);

            }
        });

        // A chosen row gets the highlight background and a visible lock icon. Any other row gets
        // white and the icon hidden, so the icon picked below is only seen on chosen rows.
        if (mList.getControlList().get(position).isChoose()) {
            holder.mRl_grade.setBackgroundResource(R.color.sm_community_select);
            holder.mImg_lock.setVisibility(View.VISIBLE);

        } else {
            holder.mRl_grade.setBackgroundResource(R.color.white);
            holder.mImg_lock.setVisibility(View.GONE);

        }
        int isControl = mList.getControlList().get(position).getIsControl();

        // isControl values 1, 2 and 3 each set their own text, colour and lock image. Any other
        // value leaves the label and image of the recycled row unchanged.
        if (isControl == 1) {
            holder.mTv_model.setText("管控中");
            holder.mTv_model.setTextColor(mContext.getResources()
                    .getColor(R.color.sm_vote_blue));
            holder.mImg_lock.setImageResource(R.drawable.sm_ic_contral);
        } else if (isControl == 2) {
            holder.mTv_model.setText("已经下课");
            holder.mTv_model.setTextColor(mContext.getResources().getColor(R.color.sm_vote_blue));

            holder.mImg_lock.setImageResource(R.drawable.sm_ic_freeuse_g);

        } else if (isControl == 3) {
            holder.mTv_model.setText("自由使用中");
            holder.mTv_model.setTextColor(mContext.getResources().getColor(R.color.sm_headerbg));

            holder.mImg_lock.setImageResource(R.drawable.sm_ic_freeuse_o);
        }

        holder.mTv_grade_name.setText(mList.getList().get(position).getName());
        // The logo is loaded by Picasso and cropped by CircleTransform before it is placed in the
        // grade image.
        Picasso.with(mContext).load(mList.getList().get(position).getLogo())
                .transform(new CircleTransform(mContext)).into(holder.mImg_grade);




    }

    @Override
    public int getItemCount() {
        return mList.getList() == null ? 0 : mList.getList().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_grade_name;
        private RelativeLayout mRl_grade;
        private TextView mTv_model;
        private ImageView mImg_lock;
        private ImageView mImg_grade;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTv_grade_name = (TextView) itemView.findViewById(R.id.tv_grade_name);
            mRl_grade = (RelativeLayout) itemView.findViewById(R.id.rl_grade);
            mTv_model = (TextView) itemView.findViewById(R.id.tv_model);
            mImg_lock = (ImageView) itemView.findViewById(R.id.img_lock);
            mImg_grade = (ImageView) itemView.findViewById(R.id.img_grade);
        }
    }


    /**
     * Receives the bound position of the tapped row layout.
     */
    public interface OnRecyclewClickListener {
        void onclick(int position);


    }

}
