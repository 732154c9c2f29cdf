/*
 * Fills each row of a forum-section list from the ForumSectionEntity at that position in the
 * inherited lists, through FLBaseAdapter's getXView hook. A row view is inflated once, and its
 * ForumListViewHolder is stored in the view's tag, so recycled rows skip the view lookups and have
 * every field rewritten. Names, memo text, counts and images come from the entity. The name colour
 * cycles with the row position, and the goods-type strip shows the section's goods type and opens
 * CategoryListActiy with it when tapped.
 */
package com.fenvofen.mall.view.adapter;

import com.fenvofen.base.FLBaseAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.ForumSectionEntity;
import com.fenvofen.mall.view.activity.CategoryListActiy;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds no state of its own; the data list and inflater it reads come from FLBaseAdapter.
 */
public class ForumhomelistAdapter extends FLBaseAdapter<ForumSectionEntity> {

    public ForumhomelistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View view, ViewGroup parent) {
        ForumListViewHolder holder;
        // A null view means nothing can be recycled; otherwise the tag set on first inflation must
        // still be a ForumListViewHolder, or the cast below fails.
        if (view == null) {
            view = mInflater.inflate(R.layout.forumlist_home_item, null);
            holder = new ForumListViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ForumListViewHolder) view.getTag();
        }

        // Final so the click listener created below can capture the entity of this position.
        final ForumSectionEntity item = lists.get(position);

        holder.tvForumname.setText(item.name);
        holder.tvMemo.setText(item.memo);

        ImageLoader.getInstance().displayImage(item.image,
                holder.tvImage, FLApplication.imageOptions);
        // The empty-string prefix turns the count (or any other value) into text, so a null
        // sectionName or memoName below shows up as the word "null".
        holder.totalCommentCount.setText("" + item.totalCommentCount);
        holder.tvThemeCount.setText("" + item.themeCount);
        holder.tvPostCount.setText("" + item.postCount);
        holder.tvTotalScanCount.setText("" + item.totalScanCount);
        holder.tvSectionName.setText("" + item.sectionName);
        holder.tvMemoName.setText("" + item.memoName);
        ImageLoader.getInstance().displayImage(item.imageAppSrc,
                holder.tvImage, FLApplication.imageOptions);

        // Loaded without FLApplication.imageOptions, so this image uses the loader's default
        // display options.
        ImageLoader.getInstance().displayImage(item.imageBigAppSrc,
                holder.fourm_image);
        // Picks one of four colours by row position; for example, position 6 gives 6 % 4 = 2,
        // which is pink, and position 7 gives 3, which is red.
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

            // Position is non-negative, so the remainder is always 0 to 3 and this branch is never
            // taken.
            default:
                break;
        }
        // The goods-type image, name and click handler are set when the section has a goods
        // type, and cleared otherwise.
        if (item.mGoodsTypeEntity != null) {
            holder.goods_types.setImageResource(item.mGoodsTypeEntity.mobileImagetemp);
            holder.goods_typesName.setText(item.mGoodsTypeEntity.name);
            holder.ll_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // The goods type is passed to CategoryListActiy under the key "goodtype", so
                    // it must be Serializable and the activity must read the same key.
                    bundle.putSerializable("goodtype", item.mGoodsTypeEntity);

                    Intent _highIntent = new Intent(getContext(),
                            CategoryListActiy.class);
                    if (bundle != null)
                        _highIntent.putExtras(bundle);
                    getContext().startActivity(_highIntent);

                }
            });

        } else {
            // Clearing matters because the row may be recycled: without it, a section with no
            // goods type would show the previous section's image and name and open its category.
            holder.goods_types.setImageDrawable(null);
            holder.goods_typesName.setText("");
            holder.ll_goods.setOnClickListener(null);
        }
        return view;
    }


    static class ForumListViewHolder {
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
        @BindView(R.id.goods_types_img)
        ImageView goods_types;
        @BindView(R.id.tv_goodtype_name)
        TextView goods_typesName;
        @BindView(R.id.ll_goods)
        LinearLayout ll_goods;
        @BindView(R.id.fourm_image)
        ImageView fourm_image;

        /**
         * Binding happens here, so every annotated view must exist in forumlist_home_item or
         * construction fails.
         */
        ForumListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
