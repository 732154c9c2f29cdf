/*
 * Static helpers that read the default display's pixel size, show a short centered toast, read an
 * int from the calling activity's manifest meta-data, and configure an AbActivity's title bar. The
 * title methods set the text and a gradient background, and several also set a back-arrow logo or
 * center the title. The right-view methods build or inflate a view, call clearRightView, add the
 * view and attach the caller's listener. changeDefaultTextRightView only works after
 * setDefaultTextRightView has put the tv_action view into the right layout, because it looks that
 * view up and calls setText on it.
 */
package com.fenvofen.mall.utils.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.R;
import com.orhanobut.logger.Logger;

public class WindowsUtil {
	/**
	 * Static, so it is shared by every activity; only setDefaultDrableRightView assigns it,
	 * each call overwrites it, and it is cleared when that view is detached from its window.
	 */
	private static ImageView mRightView;

	/**
	 * Returns a new object on every call rather than a shared one. Every instance still sees the
	 * same static right view.
	 */
	public static WindowsUtil getInstance() {
		return new WindowsUtil();
	}

	/**
	 * Looks up a ComponentName built from the context's own class, so the context must be
	 * registered as an activity in the manifest. Otherwise the lookup's NameNotFoundException is
	 * rethrown as an unchecked exception.
	 */
	public int getLauncherMetaData(Context context) {
		ComponentName cn = new ComponentName(context, context.getClass());
		PackageManager packageManager = context.getPackageManager();
		Bundle bundle;
		try {
			bundle = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("System fault!!!", e);
		}
		// Returns -1 when the activity has no meta-data at all. When meta-data exists but lacks
		// "launcher_model", Bundle.getInt yields 0, so callers see -1 and 0 as two different unset
		// cases.
		if (bundle == null) {
			Logger.d("get LauncherMetaData bundle is null");
			return -1;
		}
		return bundle.getInt("launcher_model");
	}

	/**
	 * 获取屏幕宽高
	 * @return int[0] width int[1] height
	 */
	public static int[] getScreenWH(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics fills dm in place with the default display's size in pixels, for example 1080
		// by 1920; index 0 holds the width and index 1 the height.
		wm.getDefaultDisplay().getMetrics(dm);
		int width2 = dm.widthPixels;
		int height2 = dm.heightPixels;
		int[] ints = new int[] { width2, height2 };
		return ints;
	}

	/**
	 * Same measurement as getScreenWH, but returns only the width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width2 = dm.widthPixels;
		int height2 = dm.heightPixels;
		int[] ints = new int[] { width2, height2 };
		return ints[0];
	}

	/**
	 * Same measurement as getScreenWH, but returns only the height in pixels.
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width2 = dm.widthPixels;
		int height2 = dm.heightPixels;
		int[] ints = new int[] { width2, height2 };
		return ints[1];
	}

	public static void showCenterToast(Context mContext,String text){
		Toast toast = Toast.makeText(mContext,text, Toast.LENGTH_SHORT);
		// Both center flags with zero x and y offsets put the toast in the middle of the screen
		// instead of its default position.
		toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
	
	/**
	* 解释：创建默认的标题栏
	* @param mActivity
	* @return 标题栏
	**/
	public static AbTitleBar initDisplayTitle(AbActivity mActivity,int resId) {
		// Sets the title from a string resource but leaves the bar's gravity as it was, unlike the
		// initDisplayDefaultTitle variants.
		AbTitleBar mAbTitleBar = mActivity.getTitleBar();
		mAbTitleBar.setTitleText(resId);
		mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
		mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
		return mAbTitleBar;
	}

	public static AbTitleBar initNewDisplayTitle(AbActivity mActivity, int resId,boolean isShow) {
		AbTitleBar mAbTitleBar = mActivity.getTitleBar();
		mAbTitleBar.setTitleText(resId);
		mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
		// When isShow is false no logo call is made, so any logo set earlier on the same bar
		// stays.
		if (isShow)
			mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
		return mAbTitleBar;
	}

	/**
	 * Same as the int overload below, but takes the title text directly instead of a string
	 * resource id.
	 */
	public static AbTitleBar initDisplayDefaultTitle(AbActivity mActivity,String res) {
		AbTitleBar mAbTitleBar = mActivity.getTitleBar();
		mAbTitleBar.setTitleText(res);
		mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
		mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
		mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		return mAbTitleBar;
	}
		/**
		* 解释：创建默认的标题栏
		* @param mActivity
		* @return 标题栏
		**/
		public static AbTitleBar initDisplayDefaultTitle(AbActivity mActivity,int resId) {
			AbTitleBar mAbTitleBar = mActivity.getTitleBar();
			mAbTitleBar.setTitleText(resId);
			mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
			mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
			mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
			return mAbTitleBar;
		}
		
		/**
		 * Like initDisplayDefaultTitle(int), but it never sets the back logo.
		 */
		public static AbTitleBar initDisplayDefaultTitleWithoutBack(AbActivity mActivity,int resId) {
			AbTitleBar mAbTitleBar = mActivity.getTitleBar();
			mAbTitleBar.setTitleText(resId);
			mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
			mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
			return mAbTitleBar;
		}

		/**
		* 解释：设置默认的标题右边按钮（text)
		* @param mActivity
		* @param resId
		* @param listener(button click listenter)
		* @return void 返回类型
		**/
		public static void setDefaultTextRightView(AbActivity mActivity,int resId,View.OnClickListener listener) {
			View btnAddView = View.inflate(mActivity, R.layout.right_title_tv, null);
			mActivity.getTitleBar().clearRightView();
			mActivity.getTitleBar().addRightView(btnAddView);
			TextView textView = (TextView) btnAddView.findViewById(R.id.tv_action);
			textView.setText(mActivity.getResources().getString(resId));
			// The listener goes on the inner TextView, not the inflated container, so only taps on
			// the text trigger it.
			textView.setOnClickListener(listener);
			mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		}
		
		public static void changeDefaultTextRightView(AbActivity activity,String str){
			// If setDefaultTextRightView has not run for this activity, findViewById gives null
			// here and setText throws a NullPointerException.
			TextView tv = (TextView) activity.getTitleBar().getRightLayout().findViewById(R.id.tv_action);
			tv.setText(str);
		}
		
		/**
		* 解释：设置默认的标题右边按钮（添加)
		* @param mActivity
		* @param resid(background)
		* @param listener(button click listenter)
		* @return void 返回类型
		**/
		public static void setDefaultDrableRightView(AbActivity mActivity,int resid,View.OnClickListener listener) {
			ImageView imageView = new ImageView(mActivity);
			// The drawable becomes the view's background rather than its image content, so it is
			// drawn across the view's whole bounds.
			imageView.setBackgroundResource(resid);
			mRightView = imageView;
			mActivity.getTitleBar().clearRightView();
			mActivity.getTitleBar().addMarginRightView(imageView);
			imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					// Clears the field only when the detached view is still the stored one. If a
					// later call already replaced mRightView, detaching the older view leaves the
					// newer reference in place.
					if (mRightView == v) {
						mRightView = null;
					}
				}
			});
			imageView.setOnClickListener(listener);
			mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		}
		
		/**
		* 解释：设置右边自定义控件（统计＋删除）
		* @param mActivity
		* @param statisticListener（统计监听）
		* @param deleteListener（删除监听）
		* @return void 返回类型
		**/
		public static void setCustomTextRightView(AbActivity mActivity,View.OnClickListener statisticListener,View.OnClickListener deleteListener){
			// Inflates a layout holding tv_statistic and tv_delete and gives each text view its
			// own listener.
			View btnAddView = View.inflate(mActivity, R.layout.right_title_double_tv, null);
			mActivity.getTitleBar().clearRightView();
			mActivity.getTitleBar().addRightView(btnAddView);
			TextView tvStatistic = (TextView) btnAddView.findViewById(R.id.tv_statistic);
			TextView tvDelete = (TextView) btnAddView.findViewById(R.id.tv_delete);
			// Both labels are hard-coded here rather than read from string resources.
			tvStatistic.setText("统计");
			tvDelete.setText("删除");
			tvStatistic.setOnClickListener(statisticListener);
			tvDelete.setOnClickListener(deleteListener);
			mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		}

		/**
		 * Null until setDefaultDrableRightView has run, and again once that view is detached; it is
		 * the same for every instance.
		 */
		public ImageView getmRightView() {
			return mRightView;
	}
	
	
}
