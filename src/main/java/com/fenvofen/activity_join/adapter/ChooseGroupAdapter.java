/*
 * Binds each Group to an aj_group_item row that shows its name and a checkbox reflecting the
 * group's checked flag.
 */
package com.fenvofen.activity_join.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.activity_join.R;
import com.fenvofen.activity_join.bean.Group;

import java.util.List;

public class ChooseGroupAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {

    public ChooseGroupAdapter(@Nullable List<Group> data) {
        super (R.layout.aj_group_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Group item) {
        helper.setText (R.id.text,item.getName ());

        CheckBox checkBox=helper.getView (R.id.choose);
        checkBox.setChecked (item.isChecked ());
        // The box cannot be toggled by tapping it directly; its state changes only when the
        // Group's flag changes and the row is rebound.
        checkBox.setClickable (false);
    }
}
