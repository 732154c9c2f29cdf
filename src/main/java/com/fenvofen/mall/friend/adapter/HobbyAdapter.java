/*
 * Turns each TagEntity into a TextView inflated for a FlowLayout. The view shows the entity's tag
 * text, and its background cycles through three drawables by position.
 */
package com.fenvofen.mall.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.friend.model.TagEntity;
import com.fenvofen.mall.utils.view.flowview.FlowLayout;
import com.fenvofen.mall.utils.view.flowview.TagAdapter;

import java.util.List;

public class HobbyAdapter extends TagAdapter<TagEntity> {
    public HobbyAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
        TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.tag_ivitem, null);
        tv.setText(tagEntity.tag);
        // Backgrounds rotate every three tags. Position 0 gives (0+1)%3 = 1, which is green.
        // Position 1 gives 2, which is pink. Position 2 gives 0, which is blue. Position 3 starts
        // at green again.
        if ((position + 1) % 3 == 1) {
            tv.setBackgroundResource(R.drawable.green_shape);
        } else if ((position + 1) % 3 == 2) {
            tv.setBackgroundResource(R.drawable.pink_shape);
        } else if ((position + 1) % 3 == 0) {
            tv.setBackgroundResource(R.drawable.blue_shape);
        }
        return tv;
    }

}
