/*
 * Shows one CommunityShareEntity per row: its nickname, title and content. getXView inflates the
 * row layout only when no row is offered for reuse. It then keeps a ViewHolder in the row's tag.
 * On reuse it reads the holder back from the tag, so the three TextViews are looked up once per
 * row.
 */
package com.fenvofen.mall.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.base.FLBaseAdapter;

public class NotifyTitleListItemAdapter extends FLBaseAdapter<CommunityShareEntity> {
    private Context mContext;

    /**
     * Its three fields are filled by ButterKnife.bind in the constructor, so a holder is usable as
     * soon as it is built.
     */
    static class ViewHolder {
        @BindView(R.id.notify_username)
        TextView notify_username;//用户
        @BindView(R.id.notify_title)
        TextView notify_title;//主题
        @BindView(R.id.notify_content)
        TextView notify_content;//内容

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public NotifyTitleListItemAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // A null root means the row's layout is not attached here; the list adds the returned
            // view itself.
            convertView = mInflater.inflate(R.layout.notify_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are set on every call, so a reused row never keeps the previous item's
        // values.
        CommunityShareEntity entity = getItem(position);
        holder.notify_content.setText(entity.content);
        holder.notify_title.setText(entity.title);
        holder.notify_username.setText(entity.nickName);
        return convertView;
    }

}
