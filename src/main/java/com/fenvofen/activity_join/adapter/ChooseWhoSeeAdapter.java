/*
 * Lists plain strings, each in an aj_string_item row with the string itself as its text, using the
 * same layout as ChooseSubjectAdapter.
 */
package com.fenvofen.activity_join.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.activity_join.R;

import java.util.List;

public class ChooseWhoSeeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChooseWhoSeeAdapter(@Nullable List<String> data) {
        super (R.layout.aj_string_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText (R.id.text,item);

    }
}
