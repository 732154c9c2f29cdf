/*
 * Adapts a list of IdValuePairDTO items for a FlowLayout tag view: for each position it inflates
 * the iv_item layout, whose root must be a TextView, and shows the item's name.
 */
package com.fenvofen.mall.utils.view.flowview;

import android.view.View;
import android.widget.TextView;

import com.fenvofen.fulanwidget.flowview.FlowLayout;
import com.fenvofen.fulanwidget.flowview.TagAdapter;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.IdValuePairDTO;

import java.util.List;

public class CommenTagAdapter extends TagAdapter<IdValuePairDTO> {

    public CommenTagAdapter(List<IdValuePairDTO> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, IdValuePairDTO idValuePairDTO) {
        TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.iv_item, null);
        tv.setText(idValuePairDTO.name);
        return tv;
    }
}
