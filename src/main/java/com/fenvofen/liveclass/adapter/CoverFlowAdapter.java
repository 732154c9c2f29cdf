package com.fenvofen.liveclass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvofen.liveclass.bean.AdvertiseBean;

/**
 * 轮播课程的封面（bigCover），给 FeatureCoverFlow 用。
 */
public class CoverFlowAdapter extends BaseAdapter {
    private final Context context;
    private AdvertiseBean data;

    public CoverFlowAdapter(Context context) {
        this.context = context;
    }

    public void setData(AdvertiseBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null || data.getList() == null ? 0 : data.getList().size();
    }

    @Override
    public AdvertiseBean.ListBean getItem(int position) {
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(getItem(position).getBigCover()).into(imageView);
        return imageView;
    }
}
