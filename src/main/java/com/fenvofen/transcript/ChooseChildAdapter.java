/*
 * Binds a name, an avatar and a checkbox for each child row, and keeps a single-choice selection
 * in choosedChildBeans. Each checkbox change goes to setChoosedChildBeans, which replaces the
 * selection with the newly checked child. It then rebinds the previously checked row so that
 * convert unchecks it, and oldPosition remembers that row, with -1 meaning none.
 */
package com.fenvofen.transcript;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.utils.UserUtils;
import com.mrzhang.componentservice.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseChildAdapter extends BaseQuickAdapter<ChildBean, BaseViewHolder> {
    private int oldPosition = -1;
    /**
     * Holds at most one child, because every check clears it first.
     */
    private List<ChildBean> choosedChildBeans = new ArrayList<>();

    public ChooseChildAdapter(List<ChildBean> data) {
        super(R.layout.developmentclass_bind_child_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildBean item) {
        //显示小孩名字
        helper.setText(R.id.child_name, UserUtils.subStringStr(item.getNickName(), 20));
        ImageView childAvatar = helper.getView(R.id.child_avatar);
        if (TextUtils.isEmpty(item.getAvator())) {
            childAvatar.setImageResource(R.mipmap.default_boy);
        } else {
            GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvator(), childAvatar);
        }
        CheckBox chooseChild = helper.getView(R.id.choose_child);
        // The listener is detached before setChecked, so restoring a recycled row does not fire
        // the old item's listener and alter the selection.
        chooseChild.setOnCheckedChangeListener(null);

        // With one child selected, a row is checked only when its userId matches. For example,
        // with A selected, A's row is checked and every other row is unchecked.
        if (choosedChildBeans.isEmpty()) {
            chooseChild.setChecked(false);
        } else {
            for (ChildBean bean : choosedChildBeans) {
                if (bean.getUserId().equals(item.getUserId())) {
                    chooseChild.setChecked(true);
                } else {
                    chooseChild.setChecked(false);
                }
            }
        }
        chooseChild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChoosedChildBeans(item, isChecked, helper.getAdapterPosition());
            }
        });
    }

    /**
     * Example: with row 0 checked, checking row 2 sets the list to row 2's child, rebinds row 0
     * unchecked and sets oldPosition to 2. Unchecking row 2 then empties the list and resets
     * oldPosition to -1.
     */
    public void setChoosedChildBeans(ChildBean childBean, boolean isChecked, int position) {
        if (isChecked) {
            if (!choosedChildBeans.isEmpty()) {
                choosedChildBeans.clear();
            }
            choosedChildBeans.add(childBean);
            if (oldPosition != -1) {
                // Its listener is detached during rebind, so unchecking that row does not re-enter
                // this method.
                notifyItemChanged(oldPosition);
            }
            oldPosition = position;
        } else {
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
