/*
 * Renders each Group as a list row showing its name and a radio button that mirrors the group's
 * checked flag. To change a row's selection, update the Group item and then rebind the row.
 */
package com.fenvofen.mall.DDComponentBase.vote.adapter;

import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.DDComponentBase.vote.entity.Group;
import com.fenvofen.mall.R;

import java.util.List;

public class ChooseGroupAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {

    public ChooseGroupAdapter(@Nullable List<Group> data) {
        super(R.layout.vote_group_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Group item) {
        helper.setText(R.id.text, item.getName());
        RadioButton checkBox = (RadioButton) helper.getView(R.id.choose);
        checkBox.setChecked(item.isChecked());
        // The button ignores clicks, so a tap cannot toggle it on its own, and the row's checked
        // state comes only from item.isChecked().
        checkBox.setClickable(false);
    }
}
