/*
 * A checkable list adapter that keeps its selected set in step with each item's checked flag as
 * rows are bound, with an optional cap on how many items may be selected. Subclasses supply each
 * row's text. Binding fills in the text, syncs the set and the check mark, and then tells the
 * listener the selection state. Items that have not been bound yet are not in the set, even when
 * checked.
 */
package com.fenvofen.widget;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.bean.Picker;
import com.mrzhang.componentservice.R;

import java.util.HashSet;
import java.util.List;

public abstract class PickerAdapter<T extends Picker> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * 已经选中的数据
     */
    private final HashSet<T> selectedBeans = new HashSet<>();
    /**
     * 用于控制最大能选中的数目 小于等于0表示不限制数量
     */
    private int maxChooseNum;
    private OnItemSelectedListener selectedListener;
    private boolean showNum = false;

    public PickerAdapter(@Nullable List<T> data) {
        super(R.layout.picker_choose_item, data);
    }

    /**
     * @return 获取选中后的多选框列表
     */
    public HashSet<T> getAllSelectedBeans() {
        // Returns the live set, so any change a caller makes to it alters the adapter's selection.
        return selectedBeans;
    }

    /**
     * 清除已选
     */
    public void clearlSelectedBeans() {
        // Flags and set are cleared without a refresh, so rows keep their old check marks until
        // they are rebound.
        for (T t : getAllSelectedBeans()) {
            t.checked = false;
        }
        getAllSelectedBeans().clear();
    }

    /**
     * @param maxChooseNum 最大可选数量 &lt;=0 表示不限制 否则就限制
     */
    public void setMaxChooseNum(int maxChooseNum) {
        this.maxChooseNum = maxChooseNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // With showNum on, row 0 reads as "1." followed by its content.
        int pos = helper.getAdapterPosition();
        if (showNum) {
            helper.setText(R.id.checktv_title, (pos + 1) + "." + setContentString(item));
        } else {
            helper.setText(R.id.checktv_title, setContentString(item));
        }
        CheckedTextView checkBox = (CheckedTextView) helper.getView(R.id.checktv_title);
        // The check view is not clickable, so taps reach the row and the mark only follows the
        // item's flag.
        checkBox.setClickable(false);
        dispatchChecked(checkBox, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // super runs convert first, so the listener sees the set already updated for this row. An
        // empty set reports nothing selected; otherwise the listener gets this row's position and
        // flag.
        if (getSelectedListener() != null) {
            if (selectedBeans.isEmpty()) {
                getSelectedListener().onNothingSelected();
            } else {
                getSelectedListener().onItemSelected(holder.itemView, position, getData().get(position).checked);
            }
        }
    }

    protected abstract String setContentString(T testBean);

    private void dispatchChecked(View view, T testBean) {
        // Once the limit is reached, a checked item is neither added nor shown checked, and its
        // flag stays true. With max 2 and two selected, a third checked item fires
        // onReachUpperLimit. A rebound item already in the set is shown checked and does not fire it.
        if (maxChooseNum > 0 && maxChooseNum <= getAllSelectedBeans().size() && testBean.checked
                && !getAllSelectedBeans().contains(testBean)) {
            if (getSelectedListener() != null) {
                getSelectedListener().onReachUpperLimit(maxChooseNum);
            }
        } else {
            // Below the cap, or for a rebound item, the set mirrors the flag; adding an item that
            // is already present changes nothing.
            if (testBean.checked) {
                selectedBeans.add(testBean);
            } else {
                selectedBeans.remove(testBean);
            }
            if (view instanceof CheckedTextView) {
                ((CheckedTextView) view).setChecked(testBean.checked);
            }
        }
    }

    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public OnItemSelectedListener getSelectedListener() {
        return selectedListener;
    }

    public void showNum(boolean b) {
        showNum = b;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int pos, boolean isChecked);

        void onReachUpperLimit(int max);

        void onNothingSelected();
    }


}
