/*
 * Binds each Group to a row showing its name and a radio button that reflects the group's checked
 * flag.
 */
package com.fenvofen.mall.transcript.adapter;

import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.Group;

import java.util.List;

public class ChooseGroupAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {
    public ChooseGroupAdapter(@Nullable List<Group> data) {
        super(R.layout.transcript_group_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Group item) {
        helper.setText(R.id.text, item.getName());
        RadioButton checkBox = helper.getView(R.id.choose);
        checkBox.setChecked(item.isChecked());
        // The radio button cannot be clicked by itself, so its state changes only when the item's
        // checked flag changes and the row is rebound.
        checkBox.setClickable(false);
    }
}
