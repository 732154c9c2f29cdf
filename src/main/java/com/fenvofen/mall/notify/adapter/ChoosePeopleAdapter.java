/*
 * Lists receivers by name in the single-text notify_string_item row, the same layout the subject
 * chooser uses.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.notify.entity.ReceiveManBean;
import com.fenvofen.mall.notify.R;

import java.util.List;

public class ChoosePeopleAdapter extends BaseQuickAdapter<ReceiveManBean, BaseViewHolder> {

    public ChoosePeopleAdapter(@Nullable List<ReceiveManBean> data) {
        super(R.layout.notify_string_item, data);
    }

    /**
     * Only the name text is bound; no child clicks are registered, so taps reach only the row
     * itself.
     */
    @Override
    protected void convert(BaseViewHolder helper, ReceiveManBean item) {
        helper.setText(R.id.text, item.getName());

    }


}
