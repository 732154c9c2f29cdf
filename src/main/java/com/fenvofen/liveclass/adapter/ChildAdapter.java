/*
 * Binds each AuthorityChild to a row showing its user name and a switch that is checked only when
 * isCheck is 1. The switch is registered as a child click target, so the host's listener handles
 * toggles.
 */
package com.fenvofen.liveclass.adapter;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.AuthorityChild;

import java.util.List;

public class ChildAdapter extends BaseQuickAdapter<AuthorityChild, BaseViewHolder> {


    public ChildAdapter(List<AuthorityChild> data) {
        super(R.layout.live_item_authorize_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorityChild item) {
        helper.setText(R.id.tv_usename, item.getUserName());
        Switch aSwitch = helper.getView(R.id.switch_authorize);
        // Both branches set the state because a recycled row would otherwise keep the previous
        // item's switch value.
        if (item.getIsCheck() == 1) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }
        helper.addOnClickListener(R.id.switch_authorize);
    }
}
