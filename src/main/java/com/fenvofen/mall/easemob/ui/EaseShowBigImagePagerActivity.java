/*
 * Pages through the images of a chat, one EaseShowBigImageFragment per message body, starting at
 * the image that was tapped. The list and the current body both come from intent extras; the
 * adapter builds each page through newInstance, and the start page is found by matching remote
 * URLs.
 */
package com.fenvofen.mall.easemob.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.HackyViewPager;
import com.hyphenate.chat.EMImageMessageBody;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class EaseShowBigImagePagerActivity extends FragmentActivity{

	public static final String EXTRA_IMAGE_MSG_BODY = "imgBodyList";
	public static final String EXTRA_CURRENT_IMAGE_MSG_BODY = "currentImgBody";

	private HackyViewPager mPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager_copy);

		ArrayList<EMImageMessageBody> imgBodyList = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_MSG_BODY);
		EMImageMessageBody currentBody = getIntent().getParcelableExtra(EXTRA_CURRENT_IMAGE_MSG_BODY);

		mPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imgBodyList);
		mPager.setAdapter(mAdapter);
		// Ends at the index of the first body whose remote URL equals the current one; with no
		// match the loop stops on the last index, so three bodies and no match give 2.
		int currentIndex = -1;
		for (EMImageMessageBody item : imgBodyList) {
			currentIndex++;
			if (item.getRemoteUrl().equals(currentBody.getRemoteUrl())) {
				break;
			}
		}
		Logger.d("currentIndex: " + currentIndex);
		mPager.setCurrentItem(currentIndex);


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the app-wide QR flag when the viewer closes.
		Constant.IS_QR = false;
	}

	/**
	 * The state adapter drops off-screen fragments and rebuilds them through getItem, so a page
	 * reloads its image from its arguments.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public ArrayList<EMImageMessageBody> list;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<EMImageMessageBody> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {

			return list == null ? 0 : list.size();
		}

		@Override
		public Fragment getItem(int position) {

			EMImageMessageBody body = list.get(position);
			return EaseShowBigImageFragment.newInstance(body);
		}
	}


}
