/*
 * Supplies list rows for institute comments, each showing the commenter's round avatar, nickname
 * and comment text from one CommentBean. getXView inflates a row only once and keeps a ViewHolder
 * in the row's tag. When a row is reused, only its three views are refilled with the item at the
 * given position.
 */
package com.fenvofen.mall.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.train.model.InstituteCommentModel;
import com.fenvofen.base.FLBaseAdapter;

public class TrainCommentAdapter extends FLBaseAdapter<InstituteCommentModel.InstituteCommentBean.CommentBean> {


    private Context mContext;

    public TrainCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getXView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and bound; a recycled row already carries its holder in its
        // tag, so the lookup cost is paid once per row view.
        if (view == null) {
            view = mInflater.inflate(R.layout.train_comment_item, null);
            viewHolder = new TrainCommentAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TrainCommentAdapter.ViewHolder) view.getTag();
        }

        InstituteCommentModel.InstituteCommentBean.CommentBean item = getItem(position);
        // Glide is given the avatar URL and the target view; the holder's fields were set by
        // ButterKnife in the ViewHolder constructor.
        GlideUtils.getInstance(mContext).loadCircleImageView(item.avatar, viewHolder.mIvCommentAvatar);
        viewHolder.mTvCommentName.setText(item.nickName);
        viewHolder.mTvCommentDesc.setText(item.comment);
        return view;
    }


    /**
     * Holds the row's three views, filled from the inflated layout by ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.iv_comment_avatar)
        ImageView mIvCommentAvatar;
        @BindView(R.id.tv_comment_name)
        TextView mTvCommentName;
        @BindView(R.id.tv_comment_desc)
        TextView mTvCommentDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
