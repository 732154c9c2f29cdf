/*
 * Shows FromTeacherCount entries in a RecyclerView, each row holding a round avatar, a name and a
 * count, using the appcount layout. Every bind sets a click listener on the row's whole itemView.
 * The listener hands the bound position to the callback registered through setOnClick. The adapter
 * reads the caller's list directly; a null list counts as empty.
 */
package com.fenvofen.mall.DDComponentBase.appstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.appstore.model.FromTeacherCount;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;

import java.util.List;

public class TeacherCountAdapter extends RecyclerView.Adapter {
    private List<FromTeacherCount> mDatas;
    private Context mContext;
    private onTeacherItmeOnClick mListener;

    public TeacherCountAdapter(List<FromTeacherCount> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public void setOnClick(onTeacherItmeOnClick listener) {
        mListener = listener;
    }

    /**
     * Callback that receives the position of the tapped row.
     */
    public interface onTeacherItmeOnClick {
        void clickTeacherCountPos(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_appcount, parent, false);
        return new UninstallCountHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UninstallCountHolder mHolder = (UninstallCountHolder) holder;
        final FromTeacherCount teacherCount = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadCircleImageView(teacherCount.getUrl(), mHolder.mIvIcon);
        mHolder.mTvName.setText(teacherCount.getName());
        // The count is turned into text first, e.g. 12 becomes "12"; a raw int given to setText
        // would be treated as a string resource id.
        mHolder.mTvCount.setText(String.valueOf(teacherCount.getCount()));
        // Any tap on the row triggers the listener; it is rebuilt per bind, so a reused row
        // reports the position it now shows, and nothing happens while no listener is set.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.clickTeacherCountPos(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private class UninstallCountHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName, mTvCount;

        /**
         * Each inflated row looks up its avatar, name and count views once, for reuse across
         * binds.
         */
        public UninstallCountHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.detail_headericon);
            mTvName = (TextView) itemView.findViewById(R.id.detail_name);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
