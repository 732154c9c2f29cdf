package com.fenvofen.jxm_content.dropMenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.jxm_content.R;

/**
 * 下拉菜单的选项列表，选中的一项用强调色显示。
 */
public class DropMenuAdapter extends FLBaseAdapter<MenuDTO> {

    private int selectPosition = -1;

    public DropMenuAdapter(Context context) {
        super(context);
    }

    public void changeSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jxm_content_item_dropmenu, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_menu_item);
        tv.setText(getItem(position).name);
        tv.setTextColor(getContext().getResources().getColor(position == selectPosition ? R.color.jxm_content_drop_selected : R.color.gray_black));
        return convertView;
    }
}
