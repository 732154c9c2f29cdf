/*
 * Renders each MenuTag in a FlowLayout as a TextView inflated from the friend item layout. The
 * view shows the tag's data string, with no per-position styling.
 */
package com.fenvofen.mall.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.friend.model.MenuTag;
import com.fenvofen.mall.utils.view.flowview.FlowLayout;
import com.fenvofen.mall.utils.view.flowview.TagAdapter;

import java.util.List;

public class HoppyTagAdater extends TagAdapter<MenuTag> {
    public HoppyTagAdater(List<MenuTag> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, MenuTag s) {
        // A fresh view is inflated on every call, and nothing is reused between positions.
        TextView tv = (TextView) View.inflate(parent.getContext(),R.layout.friend_iv_item,null);
        tv.setText(s.data);
        return tv;
    }
}
