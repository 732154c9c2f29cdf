package com.fenvofen.mall.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 热帖两列瀑布流：首图（宽为一列的宽度）、标题、发帖人；点击交给 OnItemClickListener。
 */
public class PostHotlistAdapter extends RecyclerView.Adapter<PostHotlistAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onForumItemClicked(PostEntity mPostEntity);
    }

    private final List<PostEntity> lists = new ArrayList<>();
    private final int gridWidth;
    private OnItemClickListener onItemClickListener;

    public PostHotlistAdapter(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void reFreshItem(List<PostEntity> list) {
        lists.clear();
        appendList(list);
    }

    public void appendList(List<PostEntity> list) {
        if (list != null) lists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.posthot_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PostEntity item = lists.get(position);
        List<String> images = item.getAllImageList();
        if (images.isEmpty()) {
            holder.ivPostimage.setVisibility(View.GONE);
        } else {
            holder.ivPostimage.setVisibility(View.VISIBLE);
            holder.ivPostimage.getLayoutParams().height = gridWidth;
            ImageLoader.getInstance().displayImage(images.get(0), holder.ivPostimage, FLApplication.imageOptions);
        }
        holder.tvPostTitle.setText(item.postTitle);
        holder.tvName.setText(item.personName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onForumItemClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPostimage;
        final TextView tvPostTitle;
        final TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivPostimage = (ImageView) view.findViewById(R.id.iv_postimage);
            tvPostTitle = (TextView) view.findViewById(R.id.tv_postTitle);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
