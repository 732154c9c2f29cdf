/*
 * Lists subjects by name in the same single-text row layout as the receiver chooser, binding only
 * the subject's name.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.bean.Subject;
import com.fenvofen.mall.notify.R;

import java.util.List;

public class ChooseSubjectAdapter extends BaseQuickAdapter<Subject, BaseViewHolder> {

    public ChooseSubjectAdapter(@Nullable List<Subject> data) {
        super(R.layout.notify_string_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Subject item) {
        helper.setText(R.id.text, item.getName());

    }


}
