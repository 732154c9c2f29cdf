/*
 * Renders TagEntity tags as TextViews in a FlowLayout, giving each tag one of three background
 * shapes chosen by its position.
 */
package com.fenvofen.jxm_content.friend.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.fulanwidget.flowview.FlowLayout;
import com.fenvofen.fulanwidget.flowview.TagAdapter;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.TagEntity;

import java.util.List;

public class HobbyAdapter extends TagAdapter<TagEntity> {


    /**
     * Takes a raw List, so the compiler does not check that its elements are TagEntity.
     */
    public HobbyAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
        // Each call inflates a new view with no parent, and the layout's root must be a TextView
        // for the cast to succeed.
        TextView tv= (TextView) View.inflate(parent.getContext(),
                R.layout.jxm_content_tag_ivitem, null);

        tv.setText(tagEntity.tag);
        // cycle through three background colours
        if((position+1)%3==1){
            tv.setBackgroundResource(R.drawable.jxm_content_green_shape);
        }else if((position+1)%3==2){
            tv.setBackgroundResource(R.drawable.jxm_content_pink_shape);
        }else if((position+1)%3==0){
            tv.setBackgroundResource(R.drawable.jxm_content_blue_shape);
        }

        return tv;
    }
}
