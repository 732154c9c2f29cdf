/*
 * Supplies a FlowLayout with one TextView per MenuTag, showing the tag's data field.
 */
package com.fenvofen.jxm_content.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.fulanwidget.flowview.FlowLayout;
import com.fenvofen.fulanwidget.flowview.TagAdapter;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.MenuTag;

import java.util.List;

public class HoppyTagAdater extends TagAdapter<MenuTag> {

    public HoppyTagAdater(List<MenuTag> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, MenuTag s) {
        // A fresh view is inflated with no parent on every call, and the layout root must be a
        // TextView for the cast.
        TextView tv= (TextView) View.inflate(parent.getContext(),
                R.layout.jxm_content_friend_iv_item, null);
        tv.setText(s.data);
        return tv;
    }
}
