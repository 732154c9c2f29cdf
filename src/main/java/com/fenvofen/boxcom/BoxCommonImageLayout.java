/*
 * Arranges the views supplied by a GridBaseAdapter in a grid of equal square cells separated by
 * strokeWidth-pixel gaps. setAdapter rebuilds every child and picks the row and column counts from
 * the item count. onMeasure then sizes each cell to a third of the inner width, and onLayout
 * places each child by its row and column. onLayout also attaches a click handler that reports the
 * position and IMAGE or VIDEO. Children appear only after setAdapter has been called, and
 * positions use the cell size from the most recent measure pass.
 */
package com.fenvofen.boxcom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvofen.ninegrid.R;

public class BoxCommonImageLayout extends ViewGroup {
	public static final int IMAGE = 0;
	public static final int VIDEO = 1;

	private static final int DEFAULT_COUNT = 3;

	/**
	 * Gap in pixels between neighbouring cells, read from separatorWidth with 3 as the default; it
	 * is added once between each pair of rows and each pair of columns.
	 */
	int strokeWidth;

	private Paint mGridPaint;

	/**
	 * Cell size in pixels, set in onMeasure and reset to 0 by setAdapter; onLayout positions
	 * children with whatever the last measure left here.
	 */
	private int singleWidth;

	private int singleHeight;

	/**
	 * Grid shape; computerChildRowCount overwrites both whenever a non-null adapter is set, so the
	 * numColumns attribute only holds until then.
	 */
	private int mColumnCount = DEFAULT_COUNT;
	private int mRowCount = DEFAULT_COUNT;

	@SuppressWarnings("unused")
	private int mMaxChildren = 9;

	private String TAG = "BoxGridLayout";

	private OnItemClickListener mOnItemClickListener;

	private GridBaseAdapter adapter;

	public BoxCommonImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoxGridLayout, 0, defStyle);

		strokeWidth = a.getDimensionPixelSize(R.styleable.BoxGridLayout_separatorWidth, 3);
		int color = a.getColor(R.styleable.BoxGridLayout_separatorColor, 0xffffffff);
		mColumnCount = a.getInteger(R.styleable.BoxGridLayout_numColumns, DEFAULT_COUNT);
		// TypedArray must be recycled after its values are read so the styled-attribute buffer can
		// be reused.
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
		singleHeight = 0;
		singleWidth = 0;

		if (adapter != null) {
			addChildren(adapter);
		}
	}

	/**
	 * Every item gets a fresh child from getView with a null convert view, so child i always
	 * matches item i; the shape is computed only after all children are added.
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
		// One to three items sit on a single row with that many columns, four to six on two rows
		// of three, and seven to nine on three rows of three. Larger counts use three columns with
		// the rows rounded up, e.g. 10 gives 4 rows; 0 falls to the last branch and gives 0 rows.
		int mChildCount = getAdatper().getCount();
		if (mChildCount == 1) {
			mRowCount = 1;
			mColumnCount = 1;
		} else if (mChildCount == 2) {
			mRowCount = 1;
			mColumnCount = 2;
		} else if (mChildCount == 3) {
			mRowCount = 1;
			mColumnCount = 3;
		} else if (mChildCount == 4 || mChildCount == 5 || mChildCount == 6) {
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

	public BoxCommonImageLayout(Context context) {
		this(context, null);
	}

	public BoxCommonImageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 默认宽
		int defaultW = getDefaultSize(0, widthMeasureSpec);
		int paddding  = getPaddingLeft() + getPaddingRight();
		defaultW = defaultW-paddding;
		if (adapter != null && adapter.getCount()>0) {
			// The cell is a third of the inner width whatever the column count, e.g. 900 px with
			// no padding gives 300, so two items measure 300*2+3 = 603 wide with the default
			// stroke.
			singleWidth = defaultW /3;
			singleHeight = singleWidth;
		}
		// AT_MOST lets children measure smaller than the cell, but onLayout still gives each one
		// the full cell bounds.
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(singleWidth,
				MeasureSpec.AT_MOST);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(singleHeight,
				MeasureSpec.AT_MOST);
		measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);
		// 计算自己的平均宽高
		defaultW = (singleWidth * mColumnCount) + (strokeWidth * (mColumnCount - 1));
		// With 0 rows the height is just the vertical padding, instead of a negative separator
		// term.
		int defaultH = mRowCount == 0 ? 0 : (singleHeight * mRowCount) + (strokeWidth * (mRowCount - 1));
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
			// Column 1 with 300 px cells and a 3 px stroke starts at 303 plus the left padding.
			int left = (singleWidth + strokeWidth) * (cp[1])+getPaddingLeft();
			int top = (singleHeight + strokeWidth) * cp[0]+getPaddingTop();
			int right = left + singleWidth;
			int bottom = top + singleHeight;

			child = getChildAt(i);
			// ImageView children report IMAGE; any other child reports VIDEO, and if it is a
			// RelativeLayout its first child, when an ImageView, is centre-cropped as well.
			if (child instanceof ImageView) {
				final int itemPosition = i;
				ImageView v = (ImageView) getChildAt(i);
				v.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				// The listener field is read at click time, so a listener set after layout still
				// receives clicks.
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onItemClick(v, itemPosition,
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
						v.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				}
				final int itemPosition = i;
				other.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onItemClick(v, itemPosition,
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
		// Returns {row, column} in row-major order, e.g. index 4 with 3 columns gives {1, 1}; an
		// index beyond rows*columns leaves {0, 0}.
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
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 140 dp at density 1.5
		// gives 210.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Receives the clicked view, its index in the adapter, and IMAGE or VIDEO.
	 */
	public interface OnItemClickListener {
		/**
		 * 点击监听
		 *
		 * @param v
		 * @param position
		 */
		public void onItemClick(View v, int position, int type);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
