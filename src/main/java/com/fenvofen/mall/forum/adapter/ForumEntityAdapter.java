/*
 * Shows forum posts as list rows and tracks which collected posts the user has ticked for removal.
 * getXView reuses a ButterKnife-bound ViewHolder kept in the row's tag and fills in the texts. It
 * then chooses between a pinned layout and a full one with avatar, image grid and video. When a
 * post is a collected item, tapping its checkbox flips PostEntity.isChecked and redraws the list.
 * reFreshItem and appendList keep mPostEntities in step with the shown rows. getCancelIdList turns
 * the ticked rows into a list of collected ids and takes those rows out of mPostEntities.
 */
package com.fenvofen.mall.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.SPManager;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForumEntityAdapter extends FLBaseAdapter<PostEntity> {
	private static final String TAG = "ForumEntityAdapter";

	/**
	 * Holds the list last passed to reFreshItem, or a list of all rows after appendList.
	 * getCancelIdList reads and shrinks it.
	 */
	List<PostEntity> mPostEntities = new ArrayList<PostEntity>();
	private Context mContext;
	/**
	 * Scratch list reused by getCancelIdList to hold the ticked rows until they are removed.
	 */
	private List<PostEntity> mCancelEntityList = new ArrayList<PostEntity>();

	/* 取消收藏ID集合数据 */
	private ArrayList<String> mCancelIdList;

	public ForumEntityAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.forum_postentity_listitem, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// item is final so the click listeners created below act on this position's entity; each
		// call to getXView replaces them.
		final PostEntity item = getItem(position);
		GlideUtils.getInstance(holder.ivAvatar.getContext()).loadCircleImageView(item.image, holder.ivAvatar);
		
		holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The community page opens only for another user's post; tapping one's own avatar
				// does nothing.
				if(!item.personId.equals(SPManager.getInstance().getUserInfo().getUserId())){
					Bundle bundle = new Bundle();
					bundle.putSerializable("person_id_for_postuser", item.personId);
					bundle.putSerializable("is_shitup", true);
					RouterUtils.getInstance().intentCenterCommunityActivity(mContext, bundle);	
				}
			}
		});
		holder.tvPostTitle.setText(""+item.postTitle);
		holder.tvPostContent.setText(""+item.plainText);
		holder.tv_name.setText(item.personName + "");
		holder.tvViewCount.setText(item.scanCount + "");
		holder.tvComentcount.setText(item.commentCount + "");
		holder.tvStar.setText(item.praiseCount + "");
		holder.tv_time.setText("" + TimeUtils.dateToStr(item.time));
		// Only collected posts show the checkbox, and its image follows isChecked. A tap on either
		// the image or its container flips the flag and calls notifyDataSetChanged, so getXView
		// runs again and swaps the image.
		if (item.isCollect) {
			holder.rl_colinfo_checkbox.setVisibility(View.VISIBLE);
			if (item.isChecked)
				holder.iv_checked.setImageResource(R.drawable.radio_bt_checked);
			else
				holder.iv_checked.setImageResource(R.drawable.radio_bt_normal);

			holder.iv_checked.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					item.isChecked = !item.isChecked;
					notifyDataSetChanged();
				}
			});
			holder.rl_colinfo_checkbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					item.isChecked = !item.isChecked;
					notifyDataSetChanged();
				}
			});
		} else {
			holder.rl_colinfo_checkbox.setVisibility(View.GONE);
			// A row without a checkbox is forced unchecked, so getCancelIdList cannot pick it up.
			item.isChecked = false;
		}
		// A post whose isTop is 1 shows the pin tag and hides the avatar, author name, content,
		// image grid and video; the title, time and counters stay.
		if (item.isTop == 1) {

			holder.tv_stick.setVisibility(View.VISIBLE);
			holder.lvGridView.setVisibility(View.GONE);
			holder.ivAvatar.setVisibility(View.GONE);
			holder.tv_name.setVisibility(View.GONE);
			holder.mVideoItem.setVisibility(View.GONE);
			holder.tvPostContent.setVisibility(View.GONE);

		} else {
			holder.tv_stick.setVisibility(View.GONE);
			holder.tv_name.setVisibility(View.VISIBLE);
			holder.tvPostContent.setVisibility(View.VISIBLE);
			holder.ivAvatar.setVisibility(View.VISIBLE);
			//处理点击显示原图
			final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
			for (String url : item.imageList) {
				final ImageInfo info = new ImageInfo();
				info.setThumbnailUrl(url);
				info.setBigImageUrl(url);
				Glide.with(getContext())
						.asBitmap()
						.load(url)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								final int width = bitmap.getWidth();
								final int height = bitmap.getHeight();
								// The size is recorded when height is more than three times width.
								// For example, 100x350 is recorded, while 100x300 is skipped.
								if((float) height/width>3){
									info.setImageViewWidth(width);
									info.setImageViewHeight(height);
								}
							}
						});
				imageInfo.add(info);
			}

			if (imageInfo != null && imageInfo.size() > 0) {
				holder.lvGridView.setVisibility(View.VISIBLE);
				holder.lvGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
			} else
				holder.lvGridView.setVisibility(View.GONE);

			// Only the first video entry is used: its preview URL becomes the view's tag and
			// preview image, and its video URL is handed to the video item.
			VideoItem videoItem = holder.mVideoItem;
			if (!item.getVideoList().isEmpty()){
				String video_url = item.getVideoList().get(0).getImageUrl();
				videoItem.setTag(video_url);
				if (videoItem.getTag() != null && videoItem.getTag().equals(video_url)) {
					videoItem.setVisibility(View.VISIBLE);
					videoItem.setPreviewUrl(item.getVideoList().get(0).getImageUrl());
					videoItem.setVideoUrl(item.getVideoList().get(0).getVideoUrl());
				} else {
					videoItem.setVisibility(View.GONE);
				}
			}else videoItem.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.iv_avatar)
		ImageView ivAvatar;
		@BindView(R.id.tv_postTitle)
		TextView tvPostTitle;
		@BindView(R.id.tv_postContent)
		TextView tvPostContent;
		@BindView(R.id.lv_gridView)
		NineGridView lvGridView;
		@BindView(R.id.tv_time)
		TextView tv_time;
		@BindView(R.id.tv_star)
		TextView tvStar;
		@BindView(R.id.tv_viewCount)
		TextView tvViewCount;
		@BindView(R.id.tv_comentcount)
		TextView tvComentcount;

		@BindView(R.id.tv_name)
		TextView tv_name;

		@BindView(R.id.tv_stick)
		TextView tv_stick;

		// 是否有复选框，取消收藏帜录
		@BindView(R.id.colinfo_checkbox)
		ImageView iv_checked;
		@BindView(R.id.rl_colinfo_checkbox)
		RelativeLayout rl_colinfo_checkbox;
		@BindView(R.id.video_item)
		VideoItem mVideoItem;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * 刷新list数据源
	 *
	 * @param list
	 */
	@Override
	public void reFreshItem(List<PostEntity> list) {

		super.reFreshItem(list);
		// The reference is kept as given, so getCancelIdList later removes rows from the caller's
		// own list object.
		mPostEntities = list;
	}

	/**
	 * 追加list数据源
	 *
	 * @param list
	 */
	@Override
	public void appendList(List<PostEntity> list) {
		// A new list is built from the earlier rows plus the new ones, leaving both source lists
		// unchanged; with 10 rows shown and 5 appended it holds 15.
		List<PostEntity> all = new ArrayList<PostEntity>(mPostEntities);
		all.addAll(list);
		super.appendList(list);
		// After this call, mPostEntities holds the rows added before it and the list just
		// appended.
		mPostEntities = all;

	}

	/**
	 * 获取列表数据
	 *
	 * @return
	 */
	public List<PostEntity> getPostEntities() {
		return mPostEntities;
	}

	/**
	 * 返回选中的取消收藏主题数据
	 *
	 * @return
	 */
	public List<String> getCancelIdList() {

		// One ArrayList is reused across calls, so a list returned earlier is emptied and refilled
		// by the next call.
		if (mCancelIdList == null)
			mCancelIdList = new ArrayList<String>();
		else
			mCancelIdList.clear();
		mCancelEntityList.clear();

		// For rows A, B and C with A and C ticked, the result holds the collectedId values of A
		// and C, and mPostEntities keeps only B. removeAll matches rows through PostEntity.equals.
		for (PostEntity item : mPostEntities) {
			if (item.isChecked) {
				mCancelIdList.add(item.collectedId);
				mCancelEntityList.add(item);
			}
		}
		mPostEntities.removeAll(mCancelEntityList);
		return mCancelIdList;
	}

}
