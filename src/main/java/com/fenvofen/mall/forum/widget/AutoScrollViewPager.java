/*
 * Carousel pager that shows images from URLs or drawable ids and advances one page every three
 * seconds. startRoll installs the adapter and page listener once, then posts ViewPagerTask. The
 * task increments currentItem and messages the handler, which sets the page and calls startRoll
 * again, forming the loop. Touching a page pauses the loop, a quick tap reports the image index to
 * the callback, and lifting the finger resumes rolling. The adapter's position taken modulo size
 * picks the image, title and dot.
 */
package com.fenvofen.mall.forum.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.forum.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ViewConstructor", "HandlerLeak"})
public class AutoScrollViewPager extends ViewPager {
    private String TAG = "RollViewPager";


    // Absolute adapter position, not an image index; modulo size gives the image.
    private int currentItem = 0;
    private ArrayList<View> dots = new ArrayList<View>();
    private int dot_focus_resId = R.drawable.forum_bg_carousel_02;
    private int dot_normal_resId = R.drawable.forum_bg_carousel;
    private List<String> uriList;
    private int[] resImageIds;
    private boolean isShowResImage = false;
    private Context context;
    // When true, the pager freezes: touches are intercepted and scrollTo is ignored.
    private boolean isScroll = false;
    // Number of images, set by setUriList or setResImageIds; 0 draws no image, and only values
    // above 1 roll.
    public int size = 0;
    // Time of the last ACTION_DOWN, used to tell a tap from a hold.
    private long start = 0;
    private TextView title;//显示标题的
    private String[] titles;
    private OnPagerClickCallback onPagerClickCallback;
    // startRoll runs again on every tick, so this guard installs the adapter and listener only
    // once.
    private boolean hasSetAdapter = false;


    public AutoScrollViewPager(Context context, OnPagerClickCallback onPagerClickCallback) {
        super(context);
        this.context = context;
        this.onPagerClickCallback = onPagerClickCallback;
        viewPagerTask = new ViewPagerTask();
        myOnTouchListener = new MyOnTouchListener();
    }

    ViewPagerTask viewPagerTask;
    MyOnTouchListener myOnTouchListener;


    public AutoScrollViewPager(Context context, ArrayList<View> dots, int dot_focus, int dot_normal, OnPagerClickCallback onPagerClickCallback) {
        super(context);
        this.context = context;
        this.dots = dots;
        this.dot_focus_resId = dot_focus;
        this.dot_normal_resId = dot_normal;
        this.onPagerClickCallback = onPagerClickCallback;
        viewPagerTask = new ViewPagerTask();
        myOnTouchListener = new MyOnTouchListener();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps touches from reaching the page views, so taps and pauses stop too.
        if (isScroll) {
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

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void startRoll() {
        if (!hasSetAdapter) {
            hasSetAdapter = true;
            this.setOnPageChangeListener(new MyOnPageChangeListener());
            this.setAdapter(new ViewPagerAdapter());
        }
        if (size > 1) {
            // Each tick is a delayed post; a single image never rolls.
            handler.postDelayed(viewPagerTask, 3000);
        }
    }

    public void stopRoll() {
        handler.removeCallbacks(viewPagerTask);
    }

    public void setUriList(List<String> uriList) {
        this.isShowResImage = false;
        // A null list leaves the previous size unchanged.
        if (uriList != null) {
            this.size = uriList.size();
        }
        this.uriList = uriList;
    }

    public void setResImageIds(int[] resImageIds) {
        this.isShowResImage = true;
        if (resImageIds != null) {
            this.size = resImageIds.length;
        }
        this.resImageIds = resImageIds;
    }

    public void setTitle(TextView textView, String[] titles) {
        this.title = textView;
        this.titles = titles;
        // The first title shows at once; later ones follow page selection, so titles needs at
        // least size entries.
        if (textView != null && titles != null && titles.length > 0) {
            title.setText(titles[0]);
        }
    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An endless count lets the pager keep moving forward; for example, with size 3,
            // position 7 shows image 1.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public Object instantiateItem(View arg0, int arg1) {
            View view = View.inflate(context, R.layout.forum_viewpager_item, null);
            ((ViewPager) arg0).addView(view);
            // Every page gets the listener, so touches on any page control the rolling.
            view.setOnTouchListener(myOnTouchListener);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            if (size != 0) {
                if (isShowResImage) {
                    imageView.setImageResource(resImageIds[arg1 % size]);
                } else {
                    GlideUtils.getInstance(context).loadImageView(uriList.get(arg1 % size), imageView);
                }
            }
            return view;
        }


        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

    }

    class MyOnPageChangeListener implements OnPageChangeListener {
        /**
         * Last selected position, kept so its dot can be reset to normal.
         */
        int oldPosition = 0;


        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Storing the position means the next tick continues from a page the user swiped to.
            currentItem = arg0;
            if (size > 1) {
                if (title != null) {
                    title.setText(titles[arg0 % size]);
                }
                if (dots != null && dots.size() > 0) {
                    // For example, with size 4, moving from 5 to 6 focuses dot 2 and resets dot 1.
                    dots.get(arg0 % size).setBackgroundResource(dot_focus_resId);
                    dots.get(oldPosition % size).setBackgroundResource(dot_normal_resId);
                }
                oldPosition = arg0;
            }
        }

    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            setCurrentItem(currentItem);
            // Re-arming here keeps the loop going until stopRoll, a touch or detaching removes the
            // pending task.
            startRoll();
        }
    };


    public class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Wrapping before the increment keeps currentItem from overflowing: MAX_VALUE becomes
            // 0, then 1.
            if (currentItem == Integer.MAX_VALUE) {
                currentItem = 0;
            }
            currentItem++;
            handler.obtainMessage().sendToTarget();
        }
    }

    public class MyOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    start = System.currentTimeMillis();
                    // Removes both pending tasks and queued messages, pausing the carousel while
                    // the finger is down.
                    handler.removeCallbacksAndMessages(null);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handler.removeCallbacks(viewPagerTask);
                    break;
                case MotionEvent.ACTION_UP:
                    // A press of 400 ms or less counts as a tap; for example, currentItem 10 with
                    // size 4 reports 2.
                    if ((System.currentTimeMillis() - start <= 400) && onPagerClickCallback != null && size > 0) {
                        onPagerClickCallback.onPagerClick(currentItem % size);
                    }
                    startRoll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    startRoll();
                    break;
                default:
                    break;
            }
            // Consuming every event makes this listener receive the whole gesture, including UP
            // and CANCEL.
            return true;
        }
    }

    public interface OnPagerClickCallback {
        void onPagerClick(int position);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping pending work stops the handler from driving a pager that has left the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
