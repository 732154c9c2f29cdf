package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.GoodsTypeEntity;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品分类格子：分类图片和名称。
 */
public class GoodsTypeAdapter extends FLBaseAdapter<GoodsTypeEntity> {

    public GoodsTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.goodstype_listitem, null);
        }
        GoodsTypeEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_typename)).setText(item.name);
        ImageLoader.getInstance().displayImage(item.mobileImage, (ImageView) convertView.findViewById(R.id.type_img));
        return convertView;
    }
}
