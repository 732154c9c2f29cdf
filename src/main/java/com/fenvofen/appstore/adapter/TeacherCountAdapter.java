/*
 * Shows FromTeacherCount entries as rows with a circular image loaded through GlideUtils, a name
 * and a count, using the appstore_item_appcount layout. UninstallCountHolder finds the three views
 * once. onBindViewHolder fills them per position from the list the constructor stored. A tap
 * anywhere on a row forwards its bound position to the listener from setOnClick, and nothing
 * happens when no listener is set.
 */
package com.fenvofen.appstore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.appstore.R;
import com.fenvofen.appstore.model.FromTeacherCount;
import com.fenvofen.glide.GlideUtils;

import java.util.List;

public class TeacherCountAdapter extends RecyclerView.Adapter {

    private List<FromTeacherCount> mDatas;
    private Context mContext;
    private onTeacherItmeOnClick mListener;

    public TeacherCountAdapter(List<FromTeacherCount> datas, Context context) {
        this.mDatas = datas;
        mContext = context;
    }

    public void setOnClick(onTeacherItmeOnClick listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_appcount, parent, false);
        return new UninstallCountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast is valid because onCreateViewHolder creates only UninstallCountHolder.
        UninstallCountHolder mHolder = (UninstallCountHolder) holder;
        FromTeacherCount teacherCount = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadCircleImageView(teacherCount.getUrl(), mHolder.mIvIcon);
        String name = teacherCount.getName();
        // Unlike the teacher list rows, the name is shown here as given, without shortening.
        mHolder.mTvName.setText(name);
        // The count is turned into text first, since an int given to setText would be treated as a
        // string resource id.
        mHolder.mTvCount.setText(String.valueOf(teacherCount.getCount()));

        // The full row, not a child view, receives the tap.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickTeacherCountPos(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    private class UninstallCountHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvCount;

        public UninstallCountHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.detail_headericon);
            mTvName = itemView.findViewById(R.id.detail_name);
            mTvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    public interface onTeacherItmeOnClick {
        void clickTeacherCountPos(int position);
    }
}
