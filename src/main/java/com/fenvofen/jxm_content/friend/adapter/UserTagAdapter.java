/*
 * Turns each TagEntity into a TextView showing its tag text, for display in a FlowLayout.
 */
package com.fenvofen.jxm_content.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.fulanwidget.flowview.FlowLayout;
import com.fenvofen.fulanwidget.flowview.TagAdapter;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.TagEntity;

import java.util.List;

public class UserTagAdapter extends TagAdapter<TagEntity> {
    /**
     * Takes a raw List, so the compiler does not check that its elements are TagEntity.
     */
    public UserTagAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
        // Inflated with no parent on every call; the layout root must be a TextView for the cast.
        TextView tv= (TextView) View.inflate(parent.getContext(),
                R.layout.jxm_content_usertag_ivitem, null);

        tv.setText(tagEntity.tag);

        return tv;
    }
}
