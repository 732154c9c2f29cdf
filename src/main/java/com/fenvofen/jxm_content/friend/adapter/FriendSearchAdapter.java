package com.fenvofen.jxm_content.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.SearchFriendModel;

/**
 * 按昵称找到的用户：头像、昵称、用户名；点一行交给 OnChildClick。
 */
public class FriendSearchAdapter extends FLBaseAdapter<SearchFriendModel.MessageBean.ListBean> {

    public FriendSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jxm_content_item_search_friend, parent, false);
        }
        SearchFriendModel.MessageBean.ListBean item = getItem(position);
        GlideUtils.getInstance(getContext()).loadCircleImageView(item.avator, (ImageView) convertView.findViewById(R.id.iv_avatar));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(item.nickName);
        ((TextView) convertView.findViewById(R.id.tv_username)).setText(item.userName);
        addOnClickListener(convertView, position);
        return convertView;
    }
}
