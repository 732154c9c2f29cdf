/*
 * Shows each group as a text row with a radio button that reflects the group's check flag and
 * cannot be toggled by itself.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.bean.Group;
import com.fenvofen.mall.notify.R;

import java.util.List;

public class ChooseGroupAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {

    public ChooseGroupAdapter(@Nullable List<Group> data) {
        super(R.layout.notify_group_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Group item) {
        helper.setText(R.id.text, item.getName());
        RadioButton checkBox = helper.getView(R.id.choose);
        checkBox.setChecked(item.isCheck());
        // A tap on the button does not toggle it; its state changes only through the group's
        // isCheck value on the next bind.
        checkBox.setClickable(false);
    }
}
