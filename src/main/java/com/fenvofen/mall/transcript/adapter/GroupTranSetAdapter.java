/*
 * Lists child records, showing for each one a bound-community label, a name, an avatar and an edit
 * button. Rows use one layout held by Holder2. Missing text falls back to placeholder strings, and
 * a missing avatar falls back to a default head image. Tapping the edit button reports the row's
 * position and bean to the listener set through setDelListener. The list is used as passed in and
 * is read on every bind.
 */
package com.fenvofen.mall.transcript.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.ChildInfoBean;

import java.util.List;

/**
 * function：成绩
 */
public class GroupTranSetAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes the caller makes to it show up only after a notify call.
     */
    private List<ChildInfoBean> mData;
    private int type;
    private Context mContext;
    /**
     * Receives editTranscript callbacks from the edit button, and may be null, in which case taps
     * are ignored.
     */
    private SetDeleteListener mDelListener;
    private SetItmeListener mItemListener;

    public GroupTranSetAdapter(List<ChildInfoBean> data, int type, Context context) {
        this.mData = data;
        this.type = type;
        this.mContext = context;
    }

    public void setDelListener(SetDeleteListener listener) {
        this.mDelListener = listener;
    }

    public void setItemListener(SetItmeListener listener) {
        this.mItemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, so each holder is a Holder2, which is what the
        // cast in onBindViewHolder relies on.
        View view = LayoutInflater.from(mContext).inflate(R.layout.transcript_child_new_set_1, parent, false);
        RecyclerView.ViewHolder myholder = new Holder2(view);
        return myholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChildInfoBean bean = mData.get(position);
        Holder2 myholder = (Holder2) holder;
        // Null text gets a placeholder. An empty string is shown as it is.
        if (bean.getBindCommunityStr() != null) {
            myholder.tvClassName.setText(bean.getBindCommunityStr());
        } else {
            myholder.tvClassName.setText("真实姓名: 暂无");
        }
        if (bean.getThirdName() != null) {
            myholder.mTv_child_name.setText(bean.getThirdName());
        } else {
            myholder.mTv_child_name.setText("暂无姓名");
        }
        // Both null and empty avatar strings fall back to the bundled image, and a recycled row
        // never keeps a stale avatar because one branch always sets the image.
        if (bean.getAvatar() != null && bean.getAvatar().length() > 0) {
            GlideUtils.getInstance(mContext).loadCircleImageView(bean.getAvatar(), (((Holder2) holder).mImg));
        } else {
            (((Holder2) holder).mImg).setImageResource(R.drawable.transcript_head_boy);
        }
        // A new listener is attached on every bind and captures this bind's position and bean.
        myholder.mTv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelListener != null) {
                    mDelListener.editTranscript(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as having no rows.
        return mData == null ? 0 : mData.size();
    }


    private class Holder1 extends RecyclerView.ViewHolder {
        private TextView tvName, tvClassName, tvNum;

        public Holder1(View itemView) {
            super(itemView);
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            tvClassName = ((TextView) itemView.findViewById(R.id.tv_classname));
            tvNum = ((TextView) itemView.findViewById(R.id.tv_num));
        }
    }

    private class Holder2 extends RecyclerView.ViewHolder {
        private TextView tvClassName, mTv_edit, mTv_child_name;
        private ImageView mImg;

        public Holder2(View itemView) {
            super(itemView);
            tvClassName = ((TextView) itemView.findViewById(R.id.tv_classname));
            mTv_child_name = itemView.findViewById(R.id.tv_child_name);
            mTv_edit = ((TextView) itemView.findViewById(R.id.tv_edit));
            mImg = ((ImageView) itemView.findViewById(R.id.img));
        }
    }

    public interface SetDeleteListener {
        void editTranscript(int position, ChildInfoBean bean);
    }

    public interface SetItmeListener {
        void sendItmePos(int position);
    }
}
