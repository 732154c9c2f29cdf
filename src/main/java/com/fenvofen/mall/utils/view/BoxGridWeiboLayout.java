/*
 * Lays out the views a GridBaseAdapter builds as a grid of cells separated by strokeWidth pixels,
 * and reports taps with the item index and IMAGE or VIDEO. setAdapter rebuilds the children in
 * adapter order and chooses rows and columns from the count. onMeasure sizes the cells and the
 * group, and onLayout puts child i in the cell findPosition returns and attaches its scale type
 * and click listener. A lone item is sized from its WeiboFileEntity type, and an image also from
 * its drawable's proportions. Two or more items share square cells a third of the inner width
 * wide.
 */
package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.WeiboFileEntity;

public class BoxGridWeiboLayout extends ViewGroup {

    /**
     * Set from a styled attribute in the constructor, then overwritten by computerChildRowCount
     * once an adapter is set.
     */
    private int mColumnCount = 3;

    private int mRowCount = 3;
    private static final int DEFAULT_COUNT = 3;
    private Paint mGridPaint;
    private int mMaxChildren = 9;
    private GridBaseAdapter adapter;
    /**
     * May stay null, since each click callback checks it before calling.
     */
    private OnItemClickListerner onItemClickListerner;
    public static final int IMAGE = 0;
    public static final int VIDEO = 1;


    public GridBaseAdapter getAdatper() {
        return adapter;
    }

    /**
     * Zeroing the cell size keeps values from an earlier adapter out of measurement. onMeasure
     * recomputes them only for a non-empty adapter and, for a lone image, only when its child is
     * an ImageView.
     */
    public void setAdapter(GridBaseAdapter adapter) {
        this.adapter = adapter;
        singleHeight = 0;
        singleWidth = 0;
        if (adapter != null) {

            addChildren(adapter);
        }
    }

    private void addChildren(GridBaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null);
            addView(view);
        }
        computerChildRowCount();
    }

    /**
     * 3 and 4 items share a 2×2 grid, 1 and 2 take one row, 5 and 6 use 2×3, 7 to 9 use 3×3, and
     * more keep 3 columns with rows rounded up. For example, 11 items give 11/3 = 3 plus 1, so 4
     * rows. Zero items give 0 rows.
     */
    private void computerChildRowCount() {
        int  mChildCount = getAdatper().getCount();
        if(mChildCount == 1){
            mRowCount = 1;
            mColumnCount = 1;
        }else if(mChildCount ==2){
            mRowCount = 1;
            mColumnCount = 2;
        }else if(mChildCount==3||mChildCount==4){
            mRowCount = 2;
            mColumnCount = 2;
        }else if(mChildCount==5|| mChildCount==6){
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

    public BoxGridWeiboLayout(Context context) {
        this(context, null);
    }

    public BoxGridWeiboLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    int strokeWidth;

    public BoxGridWeiboLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stroke width comes from index 3 (default 3 px), color from index 2 (default white) and
        // columns from index 1 (default 3) of the BoxGridLayout styleable.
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
        int width = getDefaultSize(0, widthMeasureSpec);
        int desiredWidth = getPaddingLeft() + getPaddingRight();
        width -= desiredWidth;
        // getItem(0) has to be a WeiboFileEntity here, and its type field picks the image or the
        // other sizing rule.
        if (adapter != null && adapter.getCount() == 1) {
            WeiboFileEntity weiboFileEntity = (WeiboFileEntity) adapter.getItem(0);
            if (weiboFileEntity.type == IMAGE) {
                // Width is 140 dp and height follows the drawable's proportions. For example, at
                // density 3.0 a 300×600 drawable gives 420 px wide and 420 × 600 / 300 = 840 px
                // high.
                singleWidth = dip2px(getContext(), 140);
                View childAt = getChildAt(0);
                if (childAt instanceof ImageView){
                    ImageView imageview = (ImageView) getChildAt(0);
                    int intrinsicWidth = imageview.getDrawable().getIntrinsicWidth();
                    int intrinsicHeight = imageview.getDrawable().getIntrinsicHeight();
                    if (Constant.DEBUG) {
                        Log.d(TAG, "onMeasure:intrinsicWidth " + intrinsicWidth);
                    }
                    // The ratio test uses integer division, so only drawables at least 6 times
                    // taller than wide become square. A 100×550 drawable gives 5, so at density
                    // 3.0 its cell is 420 × 550 / 100 = 2310 px high.
                    if (intrinsicHeight / intrinsicWidth > 5) {
                        singleHeight = singleWidth;
                    } else {
                        // Multiplying before dividing keeps the integer result from losing the
                        // fractional ratio.
                        singleHeight = singleWidth * intrinsicHeight / intrinsicWidth;
                    }
                }

            } else {
                // Any single item that is not an image gets a 180 dp square.
                singleWidth = dip2px(getContext(), 180);
                singleHeight = singleWidth;
            }

        } else if (adapter != null && adapter.getCount() > 0) {
            // For example, 960 px minus 30 px padding leaves 930, giving 310×310 cells.
            singleWidth = width / 3;
            singleHeight = singleWidth;

        }

        //设置子控件的显示大小
        int childrenWidthSpec = MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.EXACTLY);
        int childrenHeightSpec = MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.EXACTLY);
        // EXACTLY forces every child to the full cell, so a lone image's view takes the
        // aspect-derived height.
        measureChildren(childrenWidthSpec, childrenHeightSpec);

        //设置应用自身的显示大小
        int viewWidth = singleWidth * mColumnCount + strokeWidth * (mColumnCount - 1) + desiredWidth;
        int viewHeight = singleHeight * mRowCount + strokeWidth * Math.max(mRowCount - 1, 0) + getPaddingTop() + getPaddingBottom();

        // The size ignores the parent's spec. One image at 420×840 in a 1×1 grid measures 420 plus
        // horizontal padding by 840 plus vertical padding, with no strokes.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Loops over the adapter count and uses getChildAt(i), so child i must be the view
        // setAdapter built for position i.
        if ((adapter != null) && (adapter.getCount() != 0)) {

            int childrenCount = adapter.getCount();
            for (int i = 0; i < childrenCount; i++) {

                //将每个子控件的位置计算一遍

                int[] position = findPosition(i);
                int lt = getPaddingLeft() + position[1] * (singleWidth + strokeWidth);
                int tp = getPaddingTop() + position[0] * (singleHeight + strokeWidth);
                int rt = lt + singleWidth;
                int bm = tp + singleHeight;

                //设置每个子控件显示在对应的位置上
                View childrenView = getChildAt(i);
                if (childrenView instanceof ImageView) {
                    final ImageView v = (ImageView) getChildAt(i);
                    // A lone image is drawn from its top-left corner at its own proportions, while
                    // grid images are cropped to fill their cells.
                    if (childrenCount == 1) {
                        v.setScaleType(ImageView.ScaleType.FIT_START);
                    } else {
                        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    final int itemPosition = i;
                    // Replaced on every layout pass, and itemPosition freezes i so each tap
                    // reports its own index.
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemClickListerner != null) {
                                onItemClickListerner.onItemClick(view, itemPosition, IMAGE);
                            }
                        }

                    });
                }else{
                    View view = getChildAt(i);
                    // Only a RelativeLayout whose first child is an ImageView gets scaled: FIT_XY
                    // stretches a lone item's image over its 180 dp square. Every non-ImageView
                    // child reports VIDEO.
                    if (view instanceof RelativeLayout){
                        RelativeLayout rl = (RelativeLayout) view;
                        View childAt = rl.getChildAt(0);

                        if (childAt instanceof ImageView){
                            ImageView v = (ImageView)childAt;
                            if (childrenCount == 1) {
                                v.setScaleType(ImageView.ScaleType.FIT_XY);
                            } else {
                                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }

                    }
                    final int itemPosition = i;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemClickListerner != null) {
                                onItemClickListerner.onItemClick(view, itemPosition, VIDEO);
                            }
                        }
                    });


                }


                // Bounds are relative to this group and ignore l, t, r and b, so the grid starts
                // at the top-left padding corner.
                childrenView.layout(lt, tp, rt, bm);
            }
        }
    }

    /**
     * Row-major scan returning {row, column}. For example, with 2 columns, child 3 gives {1, 1}.
     * An index past the grid yields {0, 0}.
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
     * For example, 180 dp at density 2.0 gives 180 × 2 + 0.5 = 360.5, truncated to 360 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        this.onItemClickListerner = onItemClickListerner;
    }

    public interface OnItemClickListerner {
        void onItemClick(View view,int position,int type);
    }

}
