package com.fenvofen.jxm_content.widget.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvofen.jxm_content.widget.indexlib.IndexBar.bean.BaseIndexTagBean;

import java.util.List;

/**
 * 联系人列表的分组标题：每组第一项上方画出它的分组（首字母）
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseIndexTagBean> mDatas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;

    public TitleItemDecoration(Context context, List<? extends BaseIndexTagBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (24 * density);
        paint.setTextSize(14 * density);
    }

    public TitleItemDecoration setmDatas(List<? extends BaseIndexTagBean> datas) {
        mDatas = datas;
        return this;
    }

    private boolean isGroupStart(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) return false;
        String tag = mDatas.get(position).getTitleCategory();
        if (tag == null || !mDatas.get(position).isShowSuspension()) return false;
        return position == 0 || !tag.equals(mDatas.get(position - 1).getTitleCategory());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (isGroupStart(position)) {
                paint.setColor(Color.parseColor("#EEEEEE"));
                c.drawRect(parent.getPaddingLeft(), child.getTop() - mTitleHeight, parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
                paint.setColor(Color.parseColor("#666666"));
                c.drawText(mDatas.get(position).getTitleCategory(), child.getPaddingLeft() + 16, child.getTop() - mTitleHeight / 4, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, isGroupStart(position) ? mTitleHeight : 0, 0, 0);
    }
}
