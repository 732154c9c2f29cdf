/*
 * Lists children as selectable rows and keeps its own copy of the rows in list, alongside the base
 * adapter's data. setChooseChild marks at most one row as chosen, by matching a student id or
 * falling back to the first row, and getChooseChild returns that row. convert draws the check icon
 * from each row's choose flag. It shows a clickable edit button only for rows whose isTrue is 0.
 */
package com.fenvofen.mall.homework.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.HwCommitName;

import java.util.ArrayList;
import java.util.List;

public class ChildAdapter extends BaseQuickAdapter<HwCommitName, BaseViewHolder> {

    /**
     * Holds the same element objects as the base adapter's data, so setChoose calls on them change
     * what convert draws.
     */
    private ArrayList<HwCommitName> list = new ArrayList<>();

    public ChildAdapter(@Nullable ArrayList<HwCommitName> data) {
        super(R.layout.hw_adapter_child_item, data);
        if (data != null) {
            list.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HwCommitName item) {
        ImageView img_select = helper.getView(R.id.img_select);
        helper.setText(R.id.child_name, item.getUserName());
        if (item.isChoose()) {
            img_select.setImageResource(com.mrzhang.componentservice.R.drawable.icon_check);
        } else {
            img_select.setImageResource(com.mrzhang.componentservice.R.drawable.icon_unchecked);
        }
        if (item.getIsTrue() == 0) {
            helper.getView(R.id.edit_child_name).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.edit_child_name);
        } else {
            helper.getView(R.id.edit_child_name).setVisibility(View.GONE);
        }
    }

    @Override
    public void setNewData(@Nullable List<HwCommitName> data) {
        super.setNewData(data);
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
    }

    private HwCommitName chooseChild;

    public void setChooseChild(String studentId) {
        chooseChild = null;
        for (HwCommitName hwCommitName : list) {
            if (hwCommitName.getUserId().equals(studentId)) {
                hwCommitName.setChoose(true);
                chooseChild = hwCommitName;
            } else {
                hwCommitName.setChoose(false);
            }
        }
        // Falls back to the first row when no id matched, for example with an unknown studentId;
        // on an empty list chooseChild stays null.
        if (chooseChild == null && !list.isEmpty()) {
            list.get(0).setChoose(true);
            chooseChild = list.get(0);
        }
        notifyDataSetChanged();
    }

    public HwCommitName getChooseChild() {
        return chooseChild;
    }
}
