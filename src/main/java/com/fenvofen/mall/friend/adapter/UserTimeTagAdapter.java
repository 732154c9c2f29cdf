/*
 * Renders FreeTime entries in a FlowLayout as TextViews built from the user tag layout. Each view
 * shows the entry's time string.
 */
package com.fenvofen.mall.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.FreeTime;
import com.fenvofen.mall.utils.view.flowview.FlowLayout;
import com.fenvofen.mall.utils.view.flowview.TagAdapter;

import java.util.List;

public class UserTimeTagAdapter extends TagAdapter<FreeTime> {
    public UserTimeTagAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, FreeTime tagEntity) {
        TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.usertag_ivitem, null);
        // Only the time text is displayed, and no other FreeTime field is read.
        tv.setText(tagEntity.time);
        return tv;
    }

}
