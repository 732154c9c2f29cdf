/*
 * Lists ChildListBean entries, each with a round-loaded avatar, a name and one action button whose
 * look depends on the entry's isCheck value. Each holder takes a snapshot of the button's
 * layout-defined text, colors, background and padding when it is created. Binding then either
 * applies a fixed "推送安装" style or restores that snapshot, so a recycled row never keeps the style
 * of an earlier item. Taps on the button go to the listener from setOnClick, together with the
 * entry's isCheck and position.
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

import com.fenvofen.mall.DDComponentBase.appstore.model.ChildListBean;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;

import java.util.List;

public class ParentAdapter extends RecyclerView.Adapter {
    private List<ChildListBean> mDatas;
    private Context mContext;
    private int mType;
    private onParentOnClick mListener;

    public ParentAdapter(List<ChildListBean> datas, Context context, int type) {
        this.mDatas = datas;
        this.mContext = context;
        this.mType = type;
    }

    public void setOnClick(onParentOnClick listener) {
        mListener = listener;
    }

    /**
     * Receives the tapped entry's isCheck value and its position, so the caller can choose an
     * action for each state.
     */
    public interface onParentOnClick {
        void clickParentPos(int isCheck, int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_installoruninstall, parent, false);
        return new AllAppHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AllAppHolder mHolder = (AllAppHolder) holder;
        final ChildListBean childbean = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadCircleImageView(childbean.getUrl(), mHolder.mIvIcon);
        mHolder.mTvName.setText(childbean.getName());
        // isCheck 2 selects the push-install style: orange text, the stroke drawable and 10 px
        // padding on every side. Any other value, such as 0 or 1, restores the defaults captured
        // in the holder.
        if (childbean.getIsCheck() == 2) {
            mHolder.mTvUnOrIn.setText("推送安装");
            mHolder.mTvUnOrIn.setTextColor(Color.parseColor("#FF9933"));
            mHolder.mTvUnOrIn.setBackground(mContext.getResources().getDrawable(R.drawable.appstore_stroke_bg));
            mHolder.mTvUnOrIn.setPadding(10, 10, 10, 10);
        } else {
            // Every styled property is restored because holders are reused; without this, a row
            // bound after an isCheck 2 item would still show the orange button.
            mHolder.mTvUnOrIn.setText(mHolder.mDefText);
            mHolder.mTvUnOrIn.setTextColor(mHolder.mDefColors);
            mHolder.mTvUnOrIn.setBackground(mHolder.mDefBg);
            mHolder.mTvUnOrIn.setPadding(mHolder.mDefPad[0], mHolder.mDefPad[1], mHolder.mDefPad[2], mHolder.mDefPad[3]);
        }
        mHolder.mTvUnOrIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // isCheck is read from the bean at tap time, so the listener sees any change
                    // made to that bean after binding.
                    mListener.clickParentPos(childbean.getIsCheck(), position);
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
        private int[] mDefPad;

        public AllAppHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.detail_headericon);
            mTvName = (TextView) itemView.findViewById(R.id.detail_name);
            mTvUnOrIn = (TextView) itemView.findViewById(R.id.tv_uninstall);
            // Captures the button's inflated state before any bind touches it; this is the only
            // point where the layout defaults are known to be unmodified.
            mDefText = mTvUnOrIn.getText();
            mDefColors = mTvUnOrIn.getTextColors();
            mDefBg = mTvUnOrIn.getBackground();
            // Padding is stored in left, top, right, bottom order, which is the argument order
            // setPadding uses when restoring.
            mDefPad = new int[]{mTvUnOrIn.getPaddingLeft(), mTvUnOrIn.getPaddingTop(), mTvUnOrIn.getPaddingRight(), mTvUnOrIn.getPaddingBottom()};
        }
    }
}
