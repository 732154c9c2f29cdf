package com.fenvofen.mall.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.PostEntity;

/**
 * 竞赛（活动帖）列表：活动图、标题、活动时间。
 */
public class ForumCompettionAdapter extends FLBaseAdapter<PostEntity> {

    public ForumCompettionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.compettion_listitem, parent, false);
        }
        PostEntity item = getItem(position);
        GlideUtils.getInstance(getContext()).loadImageView(item.activityImage, (ImageView) convertView.findViewById(R.id.iv_postimage));
        ((TextView) convertView.findViewById(R.id.tv_postTitle)).setText(item.postTitle);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.activityTime);
        return convertView;
    }
}
