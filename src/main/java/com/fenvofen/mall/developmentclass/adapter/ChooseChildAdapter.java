/*
 * Single-choice child picker for a RecyclerView. Each row shows a child's name, an avatar and a
 * check box, and at most one child is kept as chosen. Checking a box passes the row's child and
 * adapter position to setChoosedChildBeans. That method replaces the chosen entry and asks the
 * previously checked row to rebind, and convert then clears that row's box by comparing user ids.
 */
package com.fenvofen.mall.developmentclass.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.transcript.ChildBean;
import com.fenvofen.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseChildAdapter extends BaseQuickAdapter<ChildBean, BaseViewHolder> {
    /**
     * Holds zero or one child, because every check clears the list before adding;
     * getChoosedChildBeans hands out this same list.
     */
    private List<ChildBean> choosedChildBeans;
    /**
     * Adapter position of the row that is currently checked, or -1 when no row is checked.
     */
    private int oldPosition = -1;

    public ChooseChildAdapter(List<ChildBean> data) {
        super(R.layout.developmentclass_bind_child_item, data);
        choosedChildBeans = new ArrayList<>();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChildBean item) {
        helper.setText(R.id.child_name, UserUtils.subStringStr(item.getNickName(),20));
        ImageView childAvatar = helper.getView(R.id.child_avatar);
        if (TextUtils.isEmpty(item.getAvator()))
            childAvatar.setImageResource(R.mipmap.default_boy);
        else
            GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvator(), childAvatar);
        CheckBox chooseChild = helper.getView(R.id.choose_child);
        // The old listener is removed before the check state is restored below, so those setChecked
        // calls do not run setChoosedChildBeans for this row.
        chooseChild.setOnCheckedChangeListener(null);

        // The check state is rebuilt from the chosen list. The loop assigns once per entry, so the
        // last entry decides; with the single entry this means checked only when that entry's user
        // id equals this row's.
        if (choosedChildBeans.isEmpty())
            chooseChild.setChecked(false);
        else
            for (ChildBean childBean : choosedChildBeans) {
                if (childBean.getUserId().equals(item.getUserId()))
                    chooseChild.setChecked(true);
                else
                    chooseChild.setChecked(false);
            }
        chooseChild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChoosedChildBeans(item, isChecked, helper.getAdapterPosition());
            }
        });
    }

    /**
     * Example: checking row 2 and then row 5 leaves only row 5's child in the list, calls
     * notifyItemChanged(2) so row 2 redraws unchecked, and sets oldPosition to 5.
     */
    public void setChoosedChildBeans(ChildBean childBean, boolean isChecked, int position) {
        if (isChecked) {
            if (!choosedChildBeans.isEmpty())
                choosedChildBeans.clear();
            choosedChildBeans.add(childBean);
            if (oldPosition != -1)
                notifyItemChanged(oldPosition);
            oldPosition = position;
        } else {
            // An uncheck clears the choice only when it comes from the recorded row; an uncheck
            // from any other row is ignored.
            if (oldPosition == position) {
                oldPosition = -1;
                choosedChildBeans.clear();
            }
        }
    }

    public List<ChildBean> getChoosedChildBeans() {
        return choosedChildBeans;
    }
}
