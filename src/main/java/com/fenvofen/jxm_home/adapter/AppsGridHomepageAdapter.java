/*
 * Binds each AppsData item into one grid row showing its icon resource, name and description, plus
 * a red dot whose visibility follows the item's flag.
 */
package com.fenvofen.jxm_home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.jxm_home.R;
import com.fenvofen.jxm_home.bean.AppsData;

import java.util.List;

public class AppsGridHomepageAdapter extends BaseQuickAdapter<AppsData, BaseViewHolder> {

    public AppsGridHomepageAdapter(@Nullable List<AppsData> data) {
        // Every row inflates the same app_grid_homepage layout, so the adapter has only one view
        // type.
        super(R.layout.app_grid_homepage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppsData item) {
        ImageView ivIcon = helper.getView(R.id.iv_apps_icon);
        ivIcon.setImageResource(item.getIconRes());
        helper.setText(R.id.tv_apps_name, item.getName());
        helper.setText(R.id.tv_apps_desc, item.getDesc());
        // The dot's visibility is set on every bind, so a recycled row never keeps the previous
        // item's dot state.
        helper.setVisible(R.id.iv_red_dot, item.isRedDot());
    }
}
