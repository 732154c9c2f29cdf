/*
 * Lists ClassListBean entries as rows with a circular image, a name shortened with a limit of 16
 * and an action text styled from the entry's isCheck value. Each AllAppHolder saves the action
 * text's inflated label, colours, background and padding when it is built. Because of that,
 * onBindViewHolder can give isCheck 2 its special style on one row and restore the saved defaults
 * when a recycled holder is bound to another value. Tapping the action text reports the entry's
 * isCheck, read at tap time, and the bound position to the listener from setOnClick, when one is
 * set.
 */
package com.fenvofen.appstore.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.appstore.R;
import com.fenvofen.appstore.model.ClassListBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.utils.UserUtils;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter {

    private List<ClassListBean> mDatas;
    private Context mContext;
    private int mType;
    private onTeacherOnClick mListener;

    public TeacherAdapter(List<ClassListBean> datas, Context context) {
        this.mDatas = datas;
        mContext = context;
    }



    public void setOnClick(onTeacherOnClick listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_installoruninstall, parent, false);
        return new AllAppHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final AllAppHolder mHolder = (AllAppHolder) holder;

        // Final so the click listener can read this entry's isCheck when the row is tapped.
        final ClassListBean childbean = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadCircleImageView(childbean.getUrl(), mHolder.mIvIcon);

        String name = childbean.getName();
        // The name goes through UserUtils.subStringStr with a limit of 16, longer than the 10 used
        // for child rows.
        mHolder.mTvName.setText(UserUtils.subStringStr(name, 16));


        // Only the value 2 changes the action text: its label, colour #FF9933, stroke background
        // and 10-pixel padding. Any other value restores the action text's inflated styling.
        if (childbean.getIsCheck() == 2) {

            mHolder.mTvUnOrIn.setText("推送安装");
            mHolder.mTvUnOrIn.setTextColor(Color.parseColor("#FF9933"));
            mHolder.mTvUnOrIn.setBackground(mContext.getResources().getDrawable(R.drawable.appstore_stroke_bg));
            mHolder.mTvUnOrIn.setPadding(10, 10, 10, 10);

        } else {
            mHolder.mTvUnOrIn.setText(mHolder.mDefaultText);
            mHolder.mTvUnOrIn.setTextColor(mHolder.mDefaultColors);
            mHolder.mTvUnOrIn.setBackground(mHolder.mDefaultBg);
            mHolder.mTvUnOrIn.setPadding(mHolder.mDefaultPad[0], mHolder.mDefaultPad[1],
                    mHolder.mDefaultPad[2], mHolder.mDefaultPad[3]);
        }

        mHolder.mTvUnOrIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // isCheck is read at tap time, so the listener receives the bean's current
                    // value even without a rebind.
                    mListener.clickTeacherPos(childbean.getIsCheck(),position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    private class AllAppHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvUnOrIn;
        private CharSequence mDefaultText;
        private ColorStateList mDefaultColors;
        private Drawable mDefaultBg;
        private int[] mDefaultPad;

        public AllAppHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.detail_headericon);
            mTvName = itemView.findViewById(R.id.detail_name);
            mTvUnOrIn = itemView.findViewById(R.id.tv_uninstall);
            // Captured before any bind restyles the view, so these keep the layout's own look for
            // the else branch of onBindViewHolder.
            mDefaultText = mTvUnOrIn.getText();
            mDefaultColors = mTvUnOrIn.getTextColors();
            mDefaultBg = mTvUnOrIn.getBackground();
            // Kept in left, top, right, bottom order to match setPadding.
            mDefaultPad = new int[]{mTvUnOrIn.getPaddingLeft(), mTvUnOrIn.getPaddingTop(),
                    mTvUnOrIn.getPaddingRight(), mTvUnOrIn.getPaddingBottom()};
        }
    }

    public interface onTeacherOnClick {
        void clickTeacherPos(int isCheck,int position);
    }
}
