/*
 * Lists ClassListBean entries with a round avatar, a name and an action button, using the
 * install/uninstall row layout. Each holder records the button's default text, colors, background
 * and four padding values when it is created. Binding can then put that look back for entries that
 * are not in state 2. Button taps report the entry's isCheck and position to the listener set
 * through setOnClick.
 */
package com.fenvofen.mall.DDComponentBase.appstore.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.appstore.model.ClassListBean;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter {
    private List<ClassListBean> mDatas;
    private Context mContext;
    private int mType;
    private onTeacherOnClick mListener;

    public TeacherAdapter(List<ClassListBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public void setOnClick(onTeacherOnClick listener) {
        mListener = listener;
    }

    /**
     * Receives the isCheck value read at tap time and the row position, so the caller can tell a
     * push-install tap from other taps.
     */
    public interface onTeacherOnClick {
        void clickTeacherPos(int isCheck, int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_installoruninstall, parent, false);
        return new AllAppHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AllAppHolder mHolder = (AllAppHolder) holder;
        final ClassListBean childbean = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadCircleImageView(childbean.getUrl(), mHolder.mIvIcon);
        mHolder.mTvName.setText(childbean.getName());
        // When isCheck is 2, the button is restyled as "推送安装" with orange text, a stroke
        // background and 10px padding on all sides. Any other value restores the look set by the
        // layout.
        if (childbean.getIsCheck() == 2) {
            mHolder.mTvUnOrIn.setText("推送安装");
            mHolder.mTvUnOrIn.setTextColor(Color.parseColor("#FF9933"));
            mHolder.mTvUnOrIn.setBackground(mContext.getResources().getDrawable(R.drawable.appstore_stroke_bg));
            mHolder.mTvUnOrIn.setPadding(10, 10, 10, 10);
        } else {
            // All four properties are reset together because holders are recycled; skipping any
            // one would carry part of an earlier state-2 style into this row, e.g. orange text on
            // a default background.
            mHolder.mTvUnOrIn.setText(mHolder.mDefText);
            mHolder.mTvUnOrIn.setTextColor(mHolder.mDefColors);
            mHolder.mTvUnOrIn.setBackground(mHolder.mDefBg);
            mHolder.mTvUnOrIn.setPadding(mHolder.mDefPadL, mHolder.mDefPadT, mHolder.mDefPadR, mHolder.mDefPadB);
        }
        // A new listener is set on every bind; a tap made while no listener is set is ignored.
        mHolder.mTvUnOrIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getIsCheck runs inside the click, so the listener gets the bean's value at
                    // tap time, not at bind time.
                    mListener.clickTeacherPos(childbean.getIsCheck(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private class AllAppHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName, mTvUnOrIn;
        private CharSequence mDefText;
        private ColorStateList mDefColors;
        private Drawable mDefBg;
        private int mDefPadL, mDefPadT, mDefPadR, mDefPadB;

        /**
         * The defaults are read right after the view lookups and before any bind; after that the
         * button may already carry state-2 styling.
         */
        public AllAppHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.detail_headericon);
            mTvName = (TextView) itemView.findViewById(R.id.detail_name);
            mTvUnOrIn = (TextView) itemView.findViewById(R.id.tv_uninstall);
            mDefText = mTvUnOrIn.getText();
            mDefColors = mTvUnOrIn.getTextColors();
            mDefBg = mTvUnOrIn.getBackground();
            mDefPadL = mTvUnOrIn.getPaddingLeft();
            mDefPadT = mTvUnOrIn.getPaddingTop();
            mDefPadR = mTvUnOrIn.getPaddingRight();
            mDefPadB = mTvUnOrIn.getPaddingBottom();
        }
    }
}
