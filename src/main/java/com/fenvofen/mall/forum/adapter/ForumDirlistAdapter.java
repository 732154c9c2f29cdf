/*
 * Fills rows of a forum section list from the ForumSectionEntity objects held by the base adapter.
 * getXView inflates the row layout once, binds a ForumListViewHolder to it through ButterKnife and
 * keeps the holder as the view's tag, so recycled rows skip the view lookups. Each call then
 * copies the entity's name, counts, section name and memo name into the text views. It also has
 * GlideUtils load the section image as a circle.
 */
package com.fenvofen.mall.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.entity.ForumSectionEntity;

public class ForumDirlistAdapter extends FLBaseAdapter<ForumSectionEntity> {
	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
			ForumListViewHolder holder;
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.forum_list_item_new, null);
				holder= new ForumListViewHolder(convertView);
				convertView.setTag(holder);
	    	}else{
	    		holder = (ForumListViewHolder) convertView.getTag();
	    	}
            ForumSectionEntity entity = lists.get(position);
    		holder.mTvForumname.setText(entity.name);
    		// Concatenating with an empty string hands setText a String; a null sectionName or
    		// memoName shows as the word null.
    		holder.mTvThemeCount.setText(""+entity.themeCount);
    		holder.mTvPostCount.setText(""+entity.postCount);
    		holder.mTvSectionName.setText(""+entity.sectionName);
    		holder.mTvMemoName.setText(""+entity.memoName);
    		GlideUtils.getInstance(holder.mTvImage.getContext()).loadCircleImageView(entity.imageAppSrc,holder.mTvImage);
			return convertView;
	}

static class ForumListViewHolder {
	@BindView(R.id.tv_forumname)
	TextView mTvForumname;
	
	@BindView(R.id.tv_image)
	ImageView mTvImage;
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
    	// Assigns every @BindView field from the inflated row; getXView reads them right after.
    	ButterKnife.bind(this, view);
	}
}
	private static final String TAG = "ForumDirlistAdapter";

	public ForumDirlistAdapter(Context context) {
		super(context);
	}
	
}
