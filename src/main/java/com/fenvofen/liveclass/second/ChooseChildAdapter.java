/*
 * Binds each BindInfo to a child-choice row, coloring it by its checked flag and treating the
 * list's last entry as the current user's own choice, with its own label, subtitle and divider
 * rule.
 */
package com.fenvofen.liveclass.second;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.BindInfo;

import java.util.ArrayList;
import java.util.List;

public class ChooseChildAdapter extends BaseQuickAdapter<BindInfo, BaseViewHolder> {
    private List<BindInfo> mBindInfo = new ArrayList<>();
    public ChooseChildAdapter(Activity activity, List<BindInfo> list) {

        super(R.layout.live_choose_child_item, list);
        // Keeps the same list given to the base adapter, so the size checks in convert use the
        // caller's list.
        mBindInfo = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, BindInfo item) {
        helper.setText(R.id.child_name, item.getNickName());
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.check, R.drawable.live_icon_check);
            helper.setTextColor(R.id.child_info, ContextCompat.getColor(mContext, R.color.ccColorPrimary));
            helper.setTextColor(R.id.child_name, ContextCompat.getColor(mContext, R.color.ccColorPrimary));
        } else {
            helper.setBackgroundRes(R.id.check, R.drawable.live_icon_unchecked);
            helper.setTextColor(R.id.child_info, ContextCompat.getColor(mContext, R.color.gray_deep));
            helper.setTextColor(R.id.child_name, ContextCompat.getColor(mContext, R.color.black_3_53));
        }

        int size = mBindInfo.size();
        int current = helper.getPosition();
        // Divider is hidden only on the last row of a list with more than one row: size 3,
        // position 2 hides it; size 1, position 0 keeps it.
        if(current == size-1 && size != 1){
            helper.setVisible(R.id.view,false);
        }else {
            helper.setVisible(R.id.view,true);
        }

        // The last row is labeled as the user's own and overwrites the name set above; every other
        // row gets the plain name and the terminal subtitle.
        if(current == size-1) {
            helper.setText(R.id.child_name, item.getNickName()+"(自己)");
            helper.setText(R.id.child_info, "使用自己的手机上课");
        }else {
            helper.setText(R.id.child_name, item.getNickName());
            helper.setText(R.id.child_info, "使用\"家校美终端\"上课");
        }

    }

}
