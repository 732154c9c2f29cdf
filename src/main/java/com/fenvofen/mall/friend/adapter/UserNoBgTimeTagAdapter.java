/*
 * Renders MenuTag entries in a FlowLayout as TextViews from the no-background tag layout. Each
 * view shows the entry's data string.
 */
package com.fenvofen.mall.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.friend.model.MenuTag;
import com.fenvofen.mall.utils.view.flowview.FlowLayout;
import com.fenvofen.mall.utils.view.flowview.TagAdapter;

import java.util.List;

public class UserNoBgTimeTagAdapter extends TagAdapter<MenuTag> {
    public UserNoBgTimeTagAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, MenuTag tagEntity) {
        // With a null root the view comes back unattached, so whoever calls getView decides where
        // it is added.
        TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.usernobgtag_ivitem, null);
        tv.setText(tagEntity.data);
        return tv;
    }

}
