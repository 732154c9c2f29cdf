/*
 * Shows Subject items, one aj_string_item row each, with only the subject name placed in
 * R.id.text.
 */
package com.fenvofen.activity_join.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.activity_join.R;
import com.fenvofen.activity_join.bean.Subject;

import java.util.List;

public class ChooseSubjectAdapter extends BaseQuickAdapter<Subject, BaseViewHolder> {

    public ChooseSubjectAdapter(@Nullable List<Subject> data) {
        super (R.layout.aj_string_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Subject item) {
        helper.setText (R.id.text,item.getName ());
    }
}
