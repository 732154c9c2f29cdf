/*
 * Shows forum sections in a list. For each position, getXView reads the ForumSectionEntity from
 * the inherited lists, writes its name, theme count, post count, section name and memo name into a
 * recycled row, and loads its app image through Universal Image Loader. Row views and their
 * ForumListViewHolder are created once and then reused through the view tag.
 */
package com.fenvofen.mall.view.adapter;

import android.content.Context;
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
import com.nostra13.universalimageloader.core.ImageLoader;

public class ForumDirlistAdapter extends FLBaseAdapter<ForumSectionEntity> {
	private static final String TAG = "ForumDirlistAdapter";

	public ForumDirlistAdapter(Context context) {
		super(context);
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ForumListViewHolder viewHolder = null;
		if (convertView == null) {
			// The row is inflated with a null parent and then stores its holder in the tag, so
			// later recycles only rebind data.
			convertView = mInflater.inflate(R.layout.forumlist_item_new, null);

			viewHolder = new ForumListViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ForumListViewHolder) convertView.getTag();
		}
		ForumSectionEntity item = lists.get(position);
		viewHolder.mTvForumname.setText(item.name);

		// Appending "" makes the count a String, so setText(CharSequence) runs instead of
		// setText(int), which would look up a resource id.
		viewHolder.mTvThemeCount.setText(item.themeCount + "");
		viewHolder.mTvPostCount.setText(item.postCount + "");
		viewHolder.mTvSectionName.setText(item.sectionName + "");
		// Concatenation also turns a null memoName or sectionName into the visible text "null"
		// instead of leaving the view empty.
		viewHolder.mTvMemoName.setText(item.memoName + "");
		// displayImage ties the load to this ImageView, so a recycled row receives the image of
		// the item now bound to it.
		ImageLoader.getInstance().displayImage(item.imageAppSrc,
				viewHolder.mTvImage, FLApplication.imageVideoOptions);

		return convertView;
	}

	static class ForumListViewHolder {
		@BindView(R.id.tv_image)
        ImageView mTvImage;
		@BindView(R.id.tv_forumname)
        TextView mTvForumname;
		@BindView(R.id.tv_forum_owner_prefix)
        TextView mTvForumOwnerPrefix;
		@BindView(R.id.tv_sectionName)
        TextView mTvSectionName;
		@BindView(R.id.tv_memoName)
        TextView mTvMemoName;
		@BindView(R.id.tv_themeCount)
        TextView mTvThemeCount;
		@BindView(R.id.tv_postCount)
        TextView mTvPostCount;
		@BindView(R.id.ll_firstline)
        LinearLayout mLlFirstline;

		ForumListViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
