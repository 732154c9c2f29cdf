/*
 * Lists children bound to a group in one of two modes fixed at construction. In type 1 the set
 * layout shows name, real name and student number, and a tap on the whole row is reported. In type
 * 2 the edit layout leaves out the name, and taps on a delete button are reported. Both modes pass
 * only the row position to an optional listener, so the caller looks up the ChildInfoBean in its
 * own list. getItemViewType is not overridden, so type alone decides the layout and the binding
 * for every row.
 */
package com.fenvofen.jxm_content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.model.ChildInfoBean;

import java.util.List;

public class GroupTranSetAdapter extends RecyclerView.Adapter {

    private List<ChildInfoBean> mData;
    /**
     * Must be 1 or 2: any other value makes onCreateViewHolder return null and onBindViewHolder
     * bind nothing.
     */
    private int type;//1:设置 2:编辑
    /**
     * Both listeners are optional; while one is null, its click is ignored.
     */
    private SetDeleteListener mDelListener;
    private SetItmeListener mItemListener;
    private Context mContext;

    public GroupTranSetAdapter(List<ChildInfoBean> data, int type, Context context) {
        mData = data;
        this.type = type;
        mContext = context;
    }

    public void setDelListener(SetDeleteListener listener) {
        mDelListener = listener;
    }

    public void setItemListener(SetItmeListener listener) {
        mItemListener = listener;
    }

    /**
     * Chooses the layout from type rather than viewType, since all rows share one view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder myholder = null;
        if (type == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.jxm_content_child_tran_set_1, parent, false);
            myholder = new Holder1(view);
        } else if (type == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.jxm_content_child_tran_set_2, parent, false);
            myholder = new Holder2(view);
        }
        return myholder;
    }

    /**
     * Each listener keeps the position it had at bind time. After the caller removes an item, the
     * adapter must be refreshed before later taps report current positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChildInfoBean bean = mData.get(position);


        if (type == 2) {
            Holder2 myholder = (Holder2) holder;

            // The real-name line shows getThirdName only when isGroupNameExist is true and shows
            // the placeholder otherwise. isSchoolIdExist gates the student number the same way.
            if (bean.isGroupNameExist()) {
                myholder.tvClassName.setText("真实姓名: " + bean.getThirdName());
            } else {
                myholder.tvClassName.setText("真实姓名: 暂无");
            }
            if (bean.isSchoolIdExist()) {
                myholder.tvNum.setText(bean.getStudentNumber());
            } else {
                myholder.tvNum.setText("暂无学号");
            }
            myholder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDelListener != null) {
                        mDelListener.sendDelPos(position);
                    }
                }
            });
        }

        // Mode 1 labels use a full-width colon, while mode 2 uses an ASCII colon followed by a
        // space.
        if (type == 1) {
            Holder1 myholder = (Holder1) holder;
            // A null or empty nickname falls back to the placeholder, because TextUtils.isEmpty
            // treats both as empty.
            if (!TextUtils.isEmpty(bean.getNickName())) {
                myholder.tvName.setText(bean.getNickName());
            } else {
                myholder.tvName.setText("暂无");
            }
            if (bean.isGroupNameExist()) {
                myholder.tvClassName.setText("真实姓名：" + bean.getThirdName());
            } else {
                myholder.tvClassName.setText("真实姓名：暂无");
            }
            if (bean.isSchoolIdExist()) {
                myholder.tvNum.setText(bean.getStudentNumber());
            } else {
                myholder.tvNum.setText("暂无学号");
            }

            // Here the whole row is clickable, whereas mode 2 reacts only to its delete text.
            myholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemListener != null) {
                        mItemListener.sendItmePos(position);
                    }
                }
            });
        }

    }

    /**
     * A null list counts as empty, so the adapter can be built before the data arrives.
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface SetDeleteListener {
        void sendDelPos(int pos);
    }

    public interface SetItmeListener {
        void sendItmePos(int pos);
    }

    private class Holder1 extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvClassName;
        private TextView tvNum;

        public Holder1(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_classname);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Has no name view, matching the edit layout used in mode 2.
     */
    private class Holder2 extends RecyclerView.ViewHolder {
        private TextView tvClassName;
        private TextView tvNum;
        private TextView tvDelete;

        public Holder2(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_classname);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
