/*
 * Shows a list of users, one row per UserListBean, each with a circular avatar and the user name.
 * When the avatar field is empty, the default boy image is set instead of loading through Glide.
 */
package com.fenvofen.mall.developmentclass.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.bean.UserListBean;

import java.util.ArrayList;

public class NameAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {

    public NameAdapter(@Nullable ArrayList<UserListBean> data) {
        super(R.layout.developmentclass_item_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListBean data) {
        ImageView avator = helper.getView(R.id.iv_avatar);
        // The default image is set explicitly so that a recycled row does not keep the previous
        // user's avatar.
        if (StringUtils.isEmpty(data.getAvator())) {
            avator.setImageResource(R.mipmap.default_boy);
        } else {
            GlideUtils.getInstance(mContext).loadCircleImageView(data.getAvator(), avator);
        }
        helper.setText(R.id.tv_name, data.getUserName());
    }
}
