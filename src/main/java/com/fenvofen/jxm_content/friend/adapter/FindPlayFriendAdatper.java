package com.fenvofen.jxm_content.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.fulanwidget.flowview.TagFlowLayout;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.NearlyFirendEntitiy;

/**
 * 附近玩伴：头像、昵称、距离、爱好标签。
 */
public class FindPlayFriendAdatper extends FLBaseAdapter<NearlyFirendEntitiy> {

    public FindPlayFriendAdatper(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jxm_content_item_find_play_friend, parent, false);
        }
        NearlyFirendEntitiy item = getItem(position);
        GlideUtils.getInstance(getContext()).loadCircleImageView(item.avatar, (ImageView) convertView.findViewById(R.id.iv_avatar));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(item.nickName);
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(item.distance);
        TagFlowLayout tflTags = (TagFlowLayout) convertView.findViewById(R.id.tfl_tags);
        if (item.getTags() != null) {
            tflTags.setVisibility(View.VISIBLE);
            tflTags.setAdapter(new UserTagAdapter(item.getTags()));
        } else {
            tflTags.setVisibility(View.GONE);
        }
        return convertView;
    }
}
