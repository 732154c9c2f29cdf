/*
 * Turns each FreeTime into a TextView showing its time text, using the same item layout as
 * UserTagAdapter.
 */
package com.fenvofen.jxm_content.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.fulanwidget.flowview.FlowLayout;
import com.fenvofen.fulanwidget.flowview.TagAdapter;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.FreeTime;

import java.util.List;

public class UserTimeTagAdapter extends TagAdapter<FreeTime> {
    /**
     * Takes a raw List, so the compiler does not check that its elements are FreeTime.
     */
    public UserTimeTagAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, FreeTime tagEntity) {
        // Inflated with no parent on every call; the layout root must be a TextView for the cast.
        TextView tv= (TextView) View.inflate(parent.getContext(),
                R.layout.jxm_content_usertag_ivitem, null);

        tv.setText(tagEntity.time);

        return tv;
    }
}
