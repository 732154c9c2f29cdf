/*
 * Arranges the views a GridBaseAdapter builds into a grid of equal square cells separated by
 * strokeWidth pixels, and reports taps on them with their index. setAdapter replaces every child
 * with the adapter's views in adapter order and picks rows and columns from how many there are.
 * onMeasure derives the cell side from a third of the width left after horizontal padding and
 * sizes the group to fit the grid. onLayout places child i in the cell that findPosition gives it,
 * setting its scale type and click listener on each pass, so both passes rely on the children
 * setAdapter added.
 */
package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvofen.mall.R;

public class BoxCommonImageLayout extends ViewGroup {


    /**
     * The constructor loads this from a styled attribute, but computerChildRowCount overwrites it
     * whenever an adapter is set.
     */
    private int mColumnCount = 3;

    private int mRowCount = 3;
    private static final int DEFAULT_COUNT = 3;
    private Paint mGridPaint;
    private int mMaxChildren = 9;
    private GridBaseAdapter adapter;
    private BoxCommonImageLayout.OnItemClickListener mOnItemClickListener;
    public static final int IMAGE = 0;
    public static final int VIDEO = 1;


    public GridBaseAdapter getAdatper() {
        return adapter;
    }

    /**
     * Zeroing the cell size first means an empty adapter measures with 0-sized cells instead of
     * keeping an earlier adapter's size, because onMeasure recomputes it only when the count is
     * above zero.
     */
    public void setAdapter(GridBaseAdapter adapter) {
        this.adapter = adapter;
        singleHeight = 0;
        singleWidth = 0;
        if (adapter != null) {

            addChildren(adapter);
        }
    }

    private void addChildren( GridBaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null);
            addView(view);
        }
        computerChildRowCount();
    }

    /**
     * 1, 2 and 3 items sit in one row of that many columns, 4 to 6 use 2×3, 7 to 9 use 3×3, and
     * more keep 3 columns with rows rounded up. For example, 10 items give 10/3 = 3 plus 1 for the
     * remainder, so 4 rows. A count of 0 falls to the last branch and gives 0 rows.
     */
    private void computerChildRowCount() {
        int  mChildCount = getAdatper().getCount();
        if(mChildCount == 1){
            mRowCount = 1;
            mColumnCount = 1;
        }else if(mChildCount ==2){
            mRowCount = 1;
            mColumnCount = 2;
        }else if(mChildCount==3){
            mRowCount = 1;
            mColumnCount = 3;
        }else if(mChildCount==4 || mChildCount==5||mChildCount==6){
            mRowCount = 2;
            mColumnCount = 3;
        }else if (mChildCount==7 || mChildCount==8||mChildCount==9){
            mRowCount = 3;
            mColumnCount = 3;
        }else{
            mColumnCount = 3;
            if(mChildCount % 3>0){
                mRowCount=mChildCount/3+1;
            }else{
                mRowCount=mChildCount/3;
            }
        }
    }

    public BoxCommonImageLayout(Context context) {
        this(context, null);
    }

    public BoxCommonImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    int strokeWidth;

    public BoxCommonImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the stroke width (index 3, default 3 px), stroke color (index 2, default white)
        // and column count (index 1, default 3) from the BoxGridLayout styleable, then recycles
        // the array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoxGridLayout, 0, defStyle);
        strokeWidth = typedArray.getDimensionPixelSize(3, 3);
        int strokeColor = typedArray.getColor(2, Color.WHITE);
        mColumnCount = typedArray.getInteger(1, DEFAULT_COUNT);
        typedArray.recycle();

        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(strokeColor);
        mGridPaint.setStrokeWidth(strokeWidth);
    }

    private String TAG = "BoxGridLayout";
    private int singleWidth;
    private int singleHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a minimum of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0
        // for UNSPECIFIED, so an unbounded width yields 0-wide cells.
        int width = getDefaultSize(0, widthMeasureSpec);
        int desiredWidth = getPaddingLeft() + getPaddingRight();
        width -= desiredWidth;
        if (adapter != null && adapter.getCount()>0) {

            // The cell is a third of the inner width whatever mColumnCount is, so a lone item is a
            // third-wide square. For example, 960 px minus 30 px padding leaves 930, giving
            // 310×310 cells.
            singleWidth = width / 3;
            singleHeight = singleWidth;

        }

        //设置子控件的显示大小
        int childrenWidthSpec = MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.AT_MOST);
        int childrenHeightSpec = MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.AT_MOST);
        measureChildren(childrenWidthSpec, childrenHeightSpec);

        //设置应用自身的显示大小
        int viewWidth = singleWidth * mColumnCount + strokeWidth * (mColumnCount - 1) + desiredWidth;
        int viewHeight = singleHeight * mRowCount + strokeWidth * Math.max(mRowCount - 1, 0) + getPaddingTop() + getPaddingBottom();

        // The size ignores the parent's spec. With 5 items (2×3), 310 px cells, 3 px strokes and
        // no padding it is 310×3 + 3×2 = 936 wide and 310×2 + 3×1 = 623 high. Math.max keeps a
        // 0-row grid from subtracting a stroke.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if ((adapter != null) && (adapter.getCount() != 0)) {

            int childrenCount = adapter.getCount();
            for (int i = 0; i < childrenCount; i++) {

                //将每个子控件的位置计算一遍

                int[] position = findPosition(i);
                // Each column and row step is the cell size plus the stroke width.
                int lt = getPaddingLeft() + position[1] * (singleWidth + strokeWidth);
                int tp = getPaddingTop() + position[0] * (singleHeight + strokeWidth);
                int rt = lt + singleWidth;
                int bm = tp + singleHeight;

                //设置每个子控件显示在对应的位置上
                View childrenView = getChildAt(i);
                // Listeners are replaced on every layout pass, and itemPosition freezes i so each
                // tap reports its own index.
                if (childrenView instanceof ImageView) {
                    final ImageView v = (ImageView) getChildAt(i);
                    v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final int itemPosition = i;
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(view, itemPosition, IMAGE);
                            }
                        }

                    });
                }else {
                    View view = getChildAt(i);
                    // Of the non-ImageView children, only a RelativeLayout whose first child is an
                    // ImageView gets CENTER_CROP, yet every such child reports VIDEO.
                    if (view instanceof RelativeLayout){
                        RelativeLayout rl = (RelativeLayout) view;
                        View childAt = rl.getChildAt(0);

                        if (childAt instanceof ImageView){
                            ImageView v1 = (ImageView)childAt;
                            v1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                    }
                    final int itemPosition = i;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(view, itemPosition, VIDEO);
                            }
                        }
                    });
                }


                childrenView.layout(lt, tp, rt, bm);
            }
        }
    }

    /**
     * Scans cells in row-major order for childNum and returns {row, column}. For example, with 3
     * columns, child 4 gives {1, 1}. An index past rows × columns is never matched and yields {0,
     * 0}.
     */
    private int[] findPosition(int childNum) {
        int[] position = new int[2];
        for (int i = 0; i < mRowCount; i++) {
            for (int j = 0; j < mColumnCount; j++) {
                if ((i * mColumnCount + j) == childNum) {
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Scales dp by screen density and rounds half up. For example, 140 dp at density 1.5 gives 210
     * px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position,int type);
    }

}
