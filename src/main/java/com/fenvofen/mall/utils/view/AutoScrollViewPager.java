/*
 * A carousel pager that shows either remote image URIs through ImageLoader or local drawable ids,
 * mapping an effectively endless page index onto the images with position % size. startRoll
 * installs the adapter and page listener once, then posts ViewPagerTask to run after 3 seconds.
 * The task advances currentItem and sends a message; the handler moves the pager there and calls
 * startRoll again, so the loop keeps itself going. Each page's touch listener pauses the loop on
 * press and drag, resumes it on release or cancel, and reports a short tap as a click. setUriList
 * or setResImageIds must run before startRoll, since auto-scrolling needs size above 1.
 */
package com.fenvofen.mall.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * 自动滚动的viewpager类
 */
@SuppressLint({ "ViewConstructor", "HandlerLeak" })
public class AutoScrollViewPager extends ViewPager {
	private String TAG = "RollViewPager";
	private int currentItem = 0; // 图片当前的位置
	private ArrayList<View> dots = new ArrayList<View>(); // 点点容器
	private int dot_focus_resId = R.drawable.bg_carousel_02; // 点点选中的背景id
	private int dot_normal_resId = R.drawable.bg_carousel;
	private List<String> uriList; // 资源路径
	private TextView title; // title控件
	private Context context; // 上下文对象
	private String[] titles; // 标题数组
	private OnPagerClickCallback onPagerClickCallback; // 点击回调函数
	private ImageLoader imageLoader; // 图片加载工具类
	// Picks the image source; whichever of setUriList or setResImageIds ran last decides it.
	private boolean isShowResImage = false; // 显示的是否是本地资源
	// When true, the pager intercepts every touch event and ignores scrollTo, which freezes it on
	// the current page.
	private boolean isScroll = false;
	private int[] resImageIds;
	ViewPagerTask viewPagerTask;
	MyOnTouchListener myOnTouchListener;
	// Image count, taken from the last non-null list or array passed in. A value of 0 leaves pages
	// blank and disables tap callbacks.
	public int size = 0;
	// Press time recorded on ACTION_DOWN and checked on ACTION_UP against the 400 ms tap limit.
	private long start = 0;// 记录初次被按下的时间
	// Guards startRoll, which the handler calls on every tick, so the adapter and page listener
	// are installed only on the first call.
	private boolean hasSetAdapter = false;

	DisplayImageOptions options;

	public AutoScrollViewPager(Context context,
			OnPagerClickCallback onPagerClickCallback) {
		super(context);
		this.context = context;
		this.onPagerClickCallback = onPagerClickCallback;

		imageLoader=ImageLoader.getInstance();
		viewPagerTask = new ViewPagerTask();
		myOnTouchListener = new MyOnTouchListener();

	}

	// Dots supplied here are indexed by position % size in onPageSelected, so a non-empty list
	// needs at least size entries.
	public AutoScrollViewPager(Context context, ArrayList<View> dots,
			int dot_focus_resId, int dot_normal_resId,
			OnPagerClickCallback onPagerClickCallback) {
		super(context);
		this.context = context;
		this.dots = dots;
		this.dot_focus_resId = dot_focus_resId;
		this.dot_normal_resId = dot_normal_resId;
		this.onPagerClickCallback = onPagerClickCallback;
		imageLoader=ImageLoader.getInstance();


		viewPagerTask = new ViewPagerTask();
		myOnTouchListener = new MyOnTouchListener();

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isScroll) {
			if (Constant.DEBUG)
				Log.d(TAG, "isScroll=true");
			return true;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		if (!isScroll) {
			super.scrollTo(x, y);
		}
	}

	/**
	 * 设置为不滚动
	 */
	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	/**
	 * 开始滚动
	 */
	public void startRoll() {

		if (!hasSetAdapter) {
			hasSetAdapter = true;
			setOnPageChangeListener(new MyOnPageChangeListener());
			setAdapter(new ViewPagerAdapter());

		}
		if (Constant.DEBUG)
			Log.d("autorun", "startRoll.currentItem:" + currentItem);
		// With one image or none nothing is posted, so the pager stays on its current page.
		if (size > 1) {
			handler.postDelayed(viewPagerTask, 3000);
		}
	}

	/**
	 * 暂停滚动
	 */
	public void stopRoll() {
		// Removes only the pending task. A message that was already sent still moves the pager and
		// restarts the loop.
		handler.removeCallbacks(viewPagerTask);
	}

	public void setUriList(List<String> uriList) {
		this.isShowResImage = false;
		if (uriList != null)
			this.size = uriList.size();
		this.uriList = uriList;

	}

	public void setResImageIds(int[] resImages) {
		this.isShowResImage = true;
		if (resImages != null)
			this.size = resImages.length;
		this.resImageIds = resImages;

	}

	/**
	 * 设置标题控件
	 * 
	 * @param textView
	 *            标题控件
	 * @param titles
	 *            标题名称集合
	 */
	public void setTitle(TextView textView, String[] titles) {
		this.title = textView;
		this.titles = titles;
		if (textView != null && titles != null && titles.length > 0) {
			textView.setText(titles[0]);
		}
	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Reports Integer.MAX_VALUE pages so forward scrolling never reaches an end.
			// instantiateItem maps each position to an image: position 7 with size 3 shows image
			// 1.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = View.inflate(context, R.layout.viewpager_item, null);
			((ViewPager) container).addView(view);
			view.setOnTouchListener(myOnTouchListener);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			// With size 0 the page is still inflated and touchable, but it gets no image.
			if (AutoScrollViewPager.this.size != 0) {
				if (isShowResImage) {
					if (Constant.DEBUG)
						Log.d("showshuff", resImageIds[position % size]
								+ "res....");
					imageView.setImageResource(resImageIds[position % size]);

				} else {
					imageLoader.displayImage(uriList.get(position % size), imageView);
				}
			}
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	class MyOnPageChangeListener implements OnPageChangeListener {
		int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			if (size > 1) {
				if (title != null) {
					// Titles are indexed the same way as images, so when a title view is set, the
					// titles array must hold at least size entries.
					title.setText(titles[position % size]);
				}
				if (dots!=null && dots.size()>0) {
					// Highlights the new dot and resets the previous one. Moving from page 4 to
					// page 5 with size 3 focuses dot 2 and clears dot 1.
					dots.get(position % size).setBackgroundResource(
							dot_focus_resId);
					dots.get(oldPosition % size).setBackgroundResource(
							dot_normal_resId);
				}
				oldPosition = position;
			}

		}

	}

	// Created on the thread that builds the view. Each message moves the pager to currentItem and
	// schedules the next tick.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			AutoScrollViewPager.this.setCurrentItem(currentItem);
			startRoll();
		};
	};

	public class ViewPagerTask implements Runnable {

		public void run() {

			// Resets before incrementing so currentItem never overflows: at Integer.MAX_VALUE it
			// becomes 0 and then 1.
			if (currentItem == Integer.MAX_VALUE) {
				currentItem = 0;
			}
			currentItem++;
			if (Constant.DEBUG)
				Log.d("autorun", "tast.currentItem:" + currentItem);
			handler.obtainMessage().sendToTarget();
		}

	}

	// 停止轮询时需要用到
	@Override
	protected void onDetachedFromWindow() {
		// Drops both the pending task and any queued message, so the loop cannot keep running
		// after the view leaves the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public interface OnPagerClickCallback {
		void onPagerClick(int position);
	}

	public class MyOnTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (Constant.DEBUG)
				Log.d("autoscroll", "isScroll=true");
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				start = System.currentTimeMillis();
				if (Constant.DEBUG)
					Log.d("autoscroll", "actiondown");
				// Clears everything queued, which pauses the loop for the whole press.
				handler.removeCallbacksAndMessages(null);
				break;

			case MotionEvent.ACTION_UP:
				// 短按视为点击
				if ((System.currentTimeMillis() - start <= 400)
						&& onPagerClickCallback != null && size > 0) {
					if (Constant.DEBUG)
						Log.d("autoscroll", "onpageClickCallback");
					onPagerClickCallback.onPagerClick(currentItem % size);
				}

				// Resumes the loop after every release, whether or not it was a tap.
				startRoll();
				break;

			case MotionEvent.ACTION_MOVE:
				if (Constant.DEBUG)
					Log.d("autoscroll", "actiondownmove");
				// Dragging removes only the pending task, not a message that is already queued.
				handler.removeCallbacks(viewPagerTask);
				break;
			case MotionEvent.ACTION_CANCEL:
				startRoll();
				break;

			default:
				break;
			}
			// Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming
			// to this listener.
			return true;
		}

	}
}
