/*
 * Shows adapter-supplied media in a grid whose shape and cell size depend on the item count.
 * setAdapter rebuilds the children and chooses rows and columns, and onMeasure derives the cell
 * size. A single item gets a fixed-width cell, sized from the image's aspect ratio when it is an
 * image and square when it is a video. Two or more items get square cells a third of the inner
 * width. onLayout places each child by row and column, sets its scale type, and attaches a click
 * handler that reports the position and IMAGE or VIDEO.
 */
package com.fenvofen.boxcom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvofen.ninegrid.R;

/**
 * 微博中使用的图片显示Grid
 */
public class BoxGridWeiboLayout extends ViewGroup {
	public static final int IMAGE = 0;
	public static final int VIDEO = 1;

	private static final int DEFAULT_COUNT = 3;

	int strokeWidth;

	private Paint mGridPaint;

	private int singleWidth;

	private int singleHeight;

	/**
	 * Grid shape; replaced by computerChildRowCount on each non-null setAdapter, so the numColumns
	 * attribute only holds before that.
	 */
	private int mColumnCount = DEFAULT_COUNT;
	private int mRowCount = DEFAULT_COUNT;

	@SuppressWarnings("unused")
	private int mMaxChildren = 9;

	private String TAG = "BoxGridLayout";

	private OnItemClickListerner onItemClickListerner;

	private GridBaseAdapter adapter;

	public BoxGridWeiboLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoxGridLayout, 0, defStyle);

		strokeWidth = a.getDimensionPixelSize(R.styleable.BoxGridLayout_separatorWidth, 3);
		int color = a.getColor(R.styleable.BoxGridLayout_separatorColor, 0xffffffff);
		mColumnCount = a.getInteger(R.styleable.BoxGridLayout_numColumns, DEFAULT_COUNT);
		a.recycle();

		mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGridPaint.setStyle(Paint.Style.STROKE);
		mGridPaint.setColor(color);
		mGridPaint.setStrokeWidth(strokeWidth);

	}

	public GridBaseAdapter getAdatper() {
		return adapter;
	}

	public void setAdapter(GridBaseAdapter adapter) {
		this.adapter = adapter;
		// Zeroing the cell size makes a null adapter, or an empty one, measure with zero-sized
		// cells.
		singleHeight = 0;
		singleWidth = 0;
		if (adapter != null) {
			addChildren(adapter);
		}
	}

	/**
	 * Children are rebuilt from scratch with a null convert view, so child i always corresponds to
	 * item i; the grid shape is chosen only once all children exist.
	 */
	private void addChildren(GridBaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null);
			addView(v);
		}
		computerChildRowCount();
	}

	/**
	 * 计算行数
	 */
	private void computerChildRowCount() {
		// Three and four items both use a 2x2 grid, so three items leave the bottom-right cell
		// empty. Five or six items use two rows of three, and seven to nine use three rows of
		// three. Larger counts keep three columns with rows rounded up, e.g. 10 gives 4 rows.
		int mChildCount = getAdatper().getCount();
		if (mChildCount == 1) {
			mRowCount = 1;
			mColumnCount = 1;
		} else if (mChildCount == 2) {
			mRowCount = 1;
			mColumnCount = 2;
		} else if (mChildCount == 3) {
			mRowCount = 2;
			mColumnCount = 2;
		} else if (mChildCount == 4) {
			mRowCount = 2;
			mColumnCount = 2;
		} else if (mChildCount == 5 || mChildCount == 6) {
			mRowCount = 2;
			mColumnCount = 3;
		} else if (mChildCount == 7 || mChildCount == 8 || mChildCount == 9) {
			mRowCount = 3;
			mColumnCount = 3;
		} else {
			mColumnCount = 3;
			if (mChildCount % 3 > 0) {
				mRowCount = (mChildCount / 3) + 1;
			} else {
				mRowCount = mChildCount / 3;
			}
		}
	}

	public BoxGridWeiboLayout(Context context) {
		this(context, null);
	}

	public BoxGridWeiboLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 默认宽
		int defaultW = getDefaultSize(0, widthMeasureSpec);
		int paddding  = getPaddingLeft() + getPaddingRight();
		defaultW = defaultW-paddding;
		if (adapter != null && adapter.getCount() == 1) {
			// A single item must be a WeiboFileEntity, since its type field chooses between the
			// image and video sizing.
			WeiboFileEntity fileEntity = (WeiboFileEntity) adapter.getItem(0);
			if (fileEntity.type == IMAGE) {
				// At density 2 the cell is 280 px wide; a 400x600 image gives ratio 1 and height
				// 280*600/400 = 420, while a 100x700 image gives ratio 7 and falls back to a 280
				// square.
				singleWidth = dip2px(getContext(), 140);
				View first = getChildAt(0);
				if (first instanceof ImageView) {
					ImageView image = (ImageView) getChildAt(0);
					if (image.getDrawable() != null) {
						int w = image.getDrawable().getIntrinsicWidth();
						int h = image.getDrawable().getIntrinsicHeight();
						// Integer division, so a 5.9 height-to-width ratio counts as 5 and still
						// keeps the image's proportions.
						int z_h = h/w;
						// 过长的图片
						if (z_h>5) {
							singleHeight = singleWidth;
						}else {
							singleHeight = (singleWidth * h) / w;
						}
					}
				}
			} else {
				// video
				singleWidth = dip2px(getContext(), 180);
				singleHeight = singleWidth;
			}
		} else if (adapter != null && adapter.getCount()>0) {
			// Two or more items get square cells of a third of the inner width, e.g. 900 px inner
			// width gives 300 px cells.
			singleWidth = defaultW /3;
			singleHeight = singleWidth;
		}	
		// EXACTLY forces every child to the cell size, so a single image's view matches the height
		// derived above.
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(singleWidth,
				MeasureSpec.EXACTLY);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(singleHeight,
				MeasureSpec.EXACTLY);
		measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);
		// 计算自己的平均宽高
		defaultW = (singleWidth * mColumnCount) + (strokeWidth * (mColumnCount - 1));
		// Math.max keeps the separator term at zero when there are no rows.
		int defaultH = (singleHeight * mRowCount) + (strokeWidth * Math.max(0, mRowCount - 1));
		defaultW = defaultW + paddding;
		defaultH = defaultH + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(defaultW, defaultH);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		final int childrenCount = adapter.getCount();
		View child;
		for (int i = 0; i < childrenCount; i++) {
			int[] cp = findPosition(i);
			// Row 1 with 300 px cells starts at 300 plus the separator width plus the top padding.
			int left = (singleWidth + strokeWidth) * (cp[1])+getPaddingLeft();
			int top = (singleHeight + strokeWidth) * cp[0]+getPaddingTop();
			int right = left + singleWidth;
			int bottom = top + singleHeight;

			child = getChildAt(i);
			if (child instanceof ImageView) {
				final int itemPosition = i;
				ImageView v = (ImageView) getChildAt(i);
				// 如果是1个照片.原尺寸显示
				if (childrenCount == 1) {
					v.setScaleType(ImageView.ScaleType.FIT_START);
				} else {
					v.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListerner != null) {
							onItemClickListerner.onItemClick(v, itemPosition,
									IMAGE);
						}
					}
				});
			} else {
				View other = getChildAt(i);
				if (other instanceof RelativeLayout) {
					View ma = ((RelativeLayout) other).getChildAt(0);
					if (ma instanceof ImageView) {
						ImageView v = (ImageView) ma;
						// A lone video's first inner ImageView is stretched to fill the cell,
						// while in a multi-item grid it is centre-cropped.
						if (childrenCount == 1) {
							v.setScaleType(ImageView.ScaleType.FIT_XY);
						} else {
							v.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					}
				}
				final int itemPosition = i;
				// The click handler reads the listener field when clicked, so the listener can be
				// set after layout; non-ImageView children always report VIDEO.
				other.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListerner != null) {
							onItemClickListerner.onItemClick(v, itemPosition,
									VIDEO);
						}
					}
				});
			}

			child.layout(left, top, right, bottom);
		}

	}

	/**
	 * 找到position
	 */
	private int[] findPosition(int childNum) {
		// Maps a child index to {row, column} in row-major order, e.g. index 2 in the 2x2 layout
		// gives {1, 0}; an index outside the grid stays {0, 0}.
		int[] position = new int[2];

		for (int i = 0; i < mRowCount; i++) {
			for (int j = 0; j < mColumnCount; j++) {
				if ((i * mColumnCount) + j == childNum) {
					position[0] = i;// 行
					position[1] = j;// 列
					break;
				}
			}
		}

		return position;

	}

	/** * 根据手机的分辨率dp 的单位 转成为像素 */
	public static int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncation, e.g. 180 dp at density 2
		// gives 360.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Called with the clicked view, its adapter position, and IMAGE or VIDEO.
	 */
	public interface OnItemClickListerner {
		/**
		 * 点击监听
		 *
		 * @param v
		 * @param position
		 */
		public void onItemClick(View v, int position, int type);
	}

	/**
	 * May be called at any time, because each click handler reads this field only when the click
	 * happens.
	 */
	public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
		this.onItemClickListerner = onItemClickListerner;
	}
}
