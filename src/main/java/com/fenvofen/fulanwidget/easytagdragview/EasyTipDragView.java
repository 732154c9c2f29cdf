package com.fenvofen.fulanwidget.easytagdragview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.fulanwidget.easytagdragview.bean.Tip;
import com.fenvofen.fulanwidget.easytagdragview.widget.TipItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag editor: the shown tags (drag data) above, the tags that can be added below. Tapping a shown
 * tag moves it down, tapping a tag below appends it to the shown ones.
 */
public class EasyTipDragView extends LinearLayout {

    public interface OnDataChangeResultCallback {
        void onDataChangeResult(ArrayList<Tip> result);

        void showToast(String tipStr);
    }

    public interface OnCompleteCallback {
        void onComplete(ArrayList<Tip> wholeList);
    }

    private final ArrayList<Tip> mDragData = new ArrayList<>();
    private final ArrayList<Tip> mAddData = new ArrayList<>();
    private final TipsAdapter mDragAdapter = new TipsAdapter(mDragData, true);
    private final TipsAdapter mAddAdapter = new TipsAdapter(mAddData, false);
    private TipItemView.OnSelectedListener mSelectedListener;
    private OnDataChangeResultCallback mDataResultCallback;
    private OnCompleteCallback mOnCompleteCallback;

    public EasyTipDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addSection("已显示（点击移除）", mDragAdapter, mDragData, mAddData);
        addSection("可添加（点击显示）", mAddAdapter, mAddData, mDragData);
        setVisibility(GONE);
    }

    public void setDragData(List<Tip> tips) {
        mDragData.clear();
        mDragData.addAll(tips);
        mDragAdapter.notifyDataSetChanged();
    }

    public void setAddData(List<Tip> tips) {
        mAddData.clear();
        mAddData.addAll(tips);
        mAddAdapter.notifyDataSetChanged();
    }

    public void setSelectedListener(TipItemView.OnSelectedListener listener) {
        mSelectedListener = listener;
    }

    public void setDataResultCallback(OnDataChangeResultCallback callback) {
        mDataResultCallback = callback;
    }

    public void setOnCompleteCallback(OnCompleteCallback callback) {
        mOnCompleteCallback = callback;
    }

    public void open() {
        setVisibility(VISIBLE);
    }

    public int getShowTagNumber() {
        return mDragData.size();
    }

    /** The shown tags, then the others. */
    public ArrayList<Tip> getWholeList() {
        ArrayList<Tip> whole = new ArrayList<>(mDragData);
        whole.addAll(mAddData);
        return whole;
    }

    private void addSection(String title, final TipsAdapter adapter, final List<Tip> from, final List<Tip> to) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setPadding(24, 24, 24, 12);
        addView(titleView);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(4);
        grid.setHorizontalSpacing(12);
        grid.setVerticalSpacing(12);
        grid.setPadding(24, 0, 24, 0);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tip tip = from.get(position);
                if (mSelectedListener != null) {
                    mSelectedListener.onTileSelected(tip, position, view);
                }
                from.remove(position);
                to.add(tip);
                mDragAdapter.notifyDataSetChanged();
                mAddAdapter.notifyDataSetChanged();
                if (mDataResultCallback != null) {
                    mDataResultCallback.onDataChangeResult(new ArrayList<>(mDragData));
                }
                if (mOnCompleteCallback != null) {
                    mOnCompleteCallback.onComplete(getWholeList());
                }
            }
        });
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private class TipsAdapter extends BaseAdapter {
        private final List<Tip> mTips;
        private final boolean mShown;

        TipsAdapter(List<Tip> tips, boolean shown) {
            mTips = tips;
            mShown = shown;
        }

        @Override
        public int getCount() {
            return mTips.size();
        }

        @Override
        public Object getItem(int position) {
            return mTips.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return new TipItemView(parent.getContext(), mTips.get(position), mShown);
        }
    }
}
