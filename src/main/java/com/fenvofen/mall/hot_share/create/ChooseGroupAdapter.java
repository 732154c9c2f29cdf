/*
 * Binds each FLGroup to a row that shows its name and a radio button mirroring the group's checked
 * flag.
 */
package com.fenvofen.mall.hot_share.create;

import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.hot_share.R;

import java.util.List;

public class ChooseGroupAdapter extends BaseQuickAdapter<FLGroup,BaseViewHolder> {
    public ChooseGroupAdapter(@Nullable List<FLGroup> data) {
        super(R.layout.hot_share_notify_group_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FLGroup item) {
        helper.setText(R.id.text,item.getName());
        RadioButton box = helper.getView(R.id.choose);
        box.setChecked(item.isChecked());
        // A non-clickable button cannot toggle itself on a tap, so its state changes only when the
        // item's flag changes and the row is rebound.
        box.setClickable(false);
    }
}
