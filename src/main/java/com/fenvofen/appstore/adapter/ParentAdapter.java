/*
 * Lists ChildListBean entries as rows with a circular image, a shortened name and an action text
 * whose look depends on the entry's isCheck value. When AllAppHolder is created, it records the
 * action text's inflated text, colours, background and padding. onBindViewHolder can then switch a
 * recycled row between the special style for isCheck 2 and those recorded defaults without
 * carrying over the wrong look. A tap on the action text sends the entry's isCheck value, read at
 * tap time, together with the bound position to the optional onParentOnClick listener.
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
import com.fenvofen.appstore.model.ChildListBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.utils.UserUtils;

import java.util.List;

public class ParentAdapter extends RecyclerView.Adapter {

    private List<ChildListBean> mDatas;
    private Context mContext;
    private int mType;
    private onParentOnClick mListener;

    public ParentAdapter(List<ChildListBean> datas, Context context, int type) {
        this.mDatas = datas;
        mContext = context;
        this.mType = type;
    }


    public void setOnClick(onParentOnClick listener) {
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
        AllAppHolder mHolder = (AllAppHolder) holder;
        // Final so the click listener below can read this entry's isCheck when the row is tapped.
        final ChildListBean childbean = mDatas.get(position);
        // Hands the entry's URL and the icon view to GlideUtils for a circular image.
        GlideUtils.getInstance(mContext).loadCircleImageView(childbean.getUrl(), mHolder.mIvIcon);

        String name = childbean.getName();
        // The name goes through UserUtils.subStringStr with a limit of 10 before display.
        mHolder.mTvName.setText(UserUtils.subStringStr(name, 10));

        // Only an isCheck value of 2 restyles the action text. It sets the text, colour #FF9933, a
        // stroke background and 10 pixels of padding on each side. Other values restore the
        // layout's original text, colour, background and padding.
        if (childbean.getIsCheck() == 2) {
            mHolder.mTvUnOrIn.setText("推送安装");
            mHolder.mTvUnOrIn.setTextColor(Color.parseColor("#FF9933"));
            mHolder.mTvUnOrIn.setBackground(mContext.getResources().getDrawable(R.drawable.appstore_stroke_bg));
            mHolder.mTvUnOrIn.setPadding(10, 10, 10, 10);
        } else {
            mHolder.mTvUnOrIn.setText(mHolder.mDefText);
            mHolder.mTvUnOrIn.setTextColor(mHolder.mDefColors);
            mHolder.mTvUnOrIn.setBackground(mHolder.mDefBg);
            mHolder.mTvUnOrIn.setPadding(mHolder.mDefPad[0], mHolder.mDefPad[1], mHolder.mDefPad[2], mHolder.mDefPad[3]);
        }

        mHolder.mTvUnOrIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Because isCheck is read here rather than at bind, a change to the bean
                    // without a rebind still reaches the listener.
                    mListener.clickParentPos(childbean.getIsCheck(), position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list produces an empty list view.
        return mDatas == null ? 0 : mDatas.size();
    }

    private class AllAppHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvUnOrIn;
        private CharSequence mDefText;
        private ColorStateList mDefColors;
        private Drawable mDefBg;
        private int[] mDefPad;

        public AllAppHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.detail_headericon);
            mTvName = itemView.findViewById(R.id.detail_name);
            mTvUnOrIn = itemView.findViewById(R.id.tv_uninstall);
            // These reads run before any bind changes the view, so they keep the layout's own
            // styling for the else branch of onBindViewHolder to restore.
            mDefText = mTvUnOrIn.getText();
            mDefColors = mTvUnOrIn.getTextColors();
            mDefBg = mTvUnOrIn.getBackground();
            // Stored as left, top, right, bottom, the same order setPadding takes.
            mDefPad = new int[]{mTvUnOrIn.getPaddingLeft(), mTvUnOrIn.getPaddingTop(),
                    mTvUnOrIn.getPaddingRight(), mTvUnOrIn.getPaddingBottom()};
        }
    }

    public interface onParentOnClick {
        void clickParentPos(int isCheck, int position);
    }
}
