/*
 * Supplies RecyclerView rows for forum sections held in a public list owned by the adapter.
 * reFreshItem replaces that list and appendList extends it, and each notifies the view of a full
 * data change. onBindViewHolder fills the row's text, counts and image from the entity at that
 * position and colours the name by position. It then wires a row click to the registered
 * OnItemClickListener, which receives the entity.
 */
package com.fenvofen.mall.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.ForumSectionEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ForumlistAdapter extends RecyclerView.Adapter<ForumlistAdapter.ForumListViewHolder> {

    /**
     * Callback for a tap on a row; it receives the entity bound to that row.
     */
    public interface OnItemClickListener {
        void onForumDirItem(ForumSectionEntity item);
    }

    private static final String TAG = "ForumlistAdapter";
    /**
     * Public and final: callers may read it directly, but changes made through it skip the
     * notifications that reFreshItem and appendList send.
     */
    public final List<ForumSectionEntity> lists = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private OnItemClickListener mOnItemClickLisenter;
    private int gridWidth;

    public ForumlistAdapter(){

    }

    public ForumlistAdapter(int width){this.gridWidth = width;}

    static class ForumListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_forumname)
        TextView tvForumname;
        @BindView(R.id.tv_memo)
        TextView tvMemo;
        @BindView(R.id.tv_image)
        ImageView tvImage;
        @BindView(R.id.tv_themeCount)
        TextView tvThemeCount;
        @BindView(R.id.tv_postCount)
        TextView tvPostCount;
        @BindView(R.id.tv_totalScanCount)
        TextView tvTotalScanCount;
        @BindView(R.id.totalCommentCount)
        TextView totalCommentCount;
        @BindView(R.id.tv_sectionName)
        TextView tvSectionName;
        @BindView(R.id.tv_memoName)
        TextView tvMemoName;

        ForumListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * A null list is ignored and leaves the current rows in place; an empty list clears all rows.
     */
    public void reFreshItem(List<ForumSectionEntity> list) {
        if (list != null) {
            lists.clear();
            lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * May be set or replaced at any time; the bound click handlers read this field when the row is
     * tapped, not when it is bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Adds to the end without removing anything, so appending the same entities twice shows them
     * twice.
     */
    public void appendList(List<ForumSectionEntity> list) {
        if (list != null) {
            lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public ForumSectionEntity getItem(int dataPosition) {
        return lists.get(dataPosition);
    }

    @Override
    public ForumListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so any layout parameters set on the root of forumlist_item are
        // not applied from the RecyclerView.
        View inflate = View.inflate(parent.getContext(), R.layout.forumlist_item, null);
        return new ForumListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ForumListViewHolder holder, int position) {
        // Final so the click handler below sends this row's entity even if the list changes later.
        final ForumSectionEntity item = lists.get(position);

        holder.tvForumname.setText(item.name);
        holder.tvMemo.setText(item.memo);

        ImageLoader.getInstance().displayImage(item.image,
                holder.tvImage, FLApplication.imageOptions);
        // The empty-string prefix converts each value to text; a null sectionName or memoName is
        // shown as "null".
        holder.totalCommentCount.setText("" + item.totalCommentCount);
        holder.tvThemeCount.setText("" + item.themeCount);
        holder.tvPostCount.setText("" + item.postCount);
        holder.tvTotalScanCount.setText("" + item.totalScanCount);
        holder.tvSectionName.setText("" + item.sectionName);
        holder.tvMemoName.setText("" + item.memoName);
        ImageLoader.getInstance().displayImage(item.imageAppSrc,
                holder.tvImage, FLApplication.imageOptions);

        // The colour depends on the adapter position, so row 5 gets 5 % 4 = 1, which is
        // orange_txt, and the colour moves with the position, not with the entity.
        int colorindex = position % 4;
        Context context = holder.tvForumname.getContext();
        switch (colorindex) {
            case 0:
                holder.tvForumname.setTextColor(context.getResources().getColor(
                        R.color.btn_register_normal));
                break;
            case 1:
                holder.tvForumname.setTextColor(context.getResources().getColor(
                        R.color.orange_txt));
                break;
            case 2:
                holder.tvForumname.setTextColor(context.getResources().getColor(
                        R.color.pink));
                break;
            case 3:
                holder.tvForumname.setTextColor(context.getResources().getColor(
                        R.color.red));
                break;

            default:
                break;
        }

        // A new handler is attached on each bind, replacing the one left by the row's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has supplied a listener.
                if (onItemClickListener != null) {
                    onItemClickListener.onForumDirItem(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty or cleared list shows no rows.
        return lists.size();
    }
}
