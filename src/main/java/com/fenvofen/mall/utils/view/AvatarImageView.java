/*
 * A FrameLayout that inflates the avtarview layout into itself and keeps its inner ImageView. init
 * loads a circular avatar from a URL through GlideUtils. When given a user id, it also makes a tap
 * open that user's account page through ChatFragment.
 */
package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.ui.ChatFragment;

public class AvatarImageView extends FrameLayout {
	private static final String TAG = "AvatarImageView";

	public AvatarImageView(Context context){
		this(context, null);
	}
	public AvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Passing this as the root attaches the inflated layout to the frame, so findViewById
		// searches the combined tree.
		avtar = (ImageView) LayoutInflater.from(context).inflate(R.layout.avtarview, this).findViewById(R.id.inner_avatar);

	}

	ImageView avtar;

	/**
	 * Each call starts a new image load into the same ImageView and resets its click behaviour.
	 */
	public void init(final String url,final String userId){
		GlideUtils.getInstance(getContext()).loadCircleImageView(url, avtar);
		// With an empty userId, any listener from an earlier init call is cleared.
		if (!TextUtils.isEmpty(userId))
			avtar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转个人详情页面
					ChatFragment.goToOthersAccountCenter(getContext(), userId);
				}
			});
		else
			avtar.setOnClickListener(null);
	}
}
