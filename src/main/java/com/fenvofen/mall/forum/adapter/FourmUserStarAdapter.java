package com.fenvofen.mall.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.entity.UserStarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子点赞人的头像（横向）。
 */
public class FourmUserStarAdapter extends RecyclerView.Adapter<FourmUserStarAdapter.ViewHolder> {
    private final Context context;
    private final List<UserStarEntity> list = new ArrayList<>();
    private FRelyMainAdatper.CommentReplyLisenter commentReplyLisenter;

    public FourmUserStarAdapter(Context context) {
        this.context = context;
    }

    public void reFreshItem(List<UserStarEntity> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setCommentReplyListener(FRelyMainAdatper.CommentReplyLisenter listener) {
        this.commentReplyLisenter = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.forum_item_star_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideUtils.getInstance(context).loadCircleImageView(list.get(position).imageSrc, holder.avatar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;

        ViewHolder(android.view.View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        }
    }
}
