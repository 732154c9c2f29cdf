/*
 * Renders TagEntity items in a FlowLayout as TextViews from the user tag layout. Each view is
 * labeled with the entity's tag text, and all items share one style.
 */
package com.fenvofen.mall.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.friend.model.TagEntity;
import com.fenvofen.mall.utils.view.flowview.FlowLayout;
import com.fenvofen.mall.utils.view.flowview.TagAdapter;

import java.util.List;

public class UserTagAdapter extends TagAdapter<TagEntity> {
    public UserTagAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
        // UserTimeTagAdapter inflates this same layout, so hobby tags and time tags look alike.
        TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.usertag_ivitem, null);
        tv.setText(tagEntity.tag);
        return tv;
    }

}
