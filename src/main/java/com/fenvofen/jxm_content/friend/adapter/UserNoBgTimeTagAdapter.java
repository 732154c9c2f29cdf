/*
 * Turns each MenuTag into a TextView for a FlowLayout, showing its data text with the usernobgtag
 * item layout.
 */
package com.fenvofen.jxm_content.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.fulanwidget.flowview.FlowLayout;
import com.fenvofen.fulanwidget.flowview.TagAdapter;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.MenuTag;

import java.util.List;

public class UserNoBgTimeTagAdapter extends TagAdapter<MenuTag> {
    /**
     * Takes a raw List, so the compiler does not check that its elements are MenuTag.
     */
    public UserNoBgTimeTagAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, MenuTag tagEntity) {
        // Inflated with no parent on every call; the layout root must be a TextView for the cast.
        TextView tv= (TextView) View.inflate(parent.getContext(),
                R.layout.jxm_content_usernobgtag_ivitem, null);

        tv.setText(tagEntity.data);

        return tv;
    }
}
