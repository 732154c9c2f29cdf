/*
 * Fills comment rows from EGoodCommentDTO entries with the avatar, user name, date, comment text
 * and star score. A row view is inflated once. Its child views are looked up by id into a plain
 * ViewHolder, which is kept as the view's tag and reused for later positions.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EGoodCommentDTO;
import com.fenvofen.mall.utils.view.RatingBar;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsCommentsAdapter extends FLBaseAdapter<EGoodCommentDTO> {
    private static final String TAG = "GoodsCommentsAdapter";

    public GoodsCommentsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Lookups happen only when a view is inflated; recycled rows take the holder from the
            // tag and skip findViewById.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ebusicomadapter_listitem, null);
            holder.userAvatar = (ImageView) convertView.findViewById(R.id.userAvatar);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.raingbar = (RatingBar) convertView.findViewById(R.id.raingbar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EGoodCommentDTO item = getItem(position);

        // Avatar loading passes the application's shared display options, while the cart and goods
        // adapters call displayImage without options.
        ImageLoader.getInstance().displayImage(item.userAvatar, holder.userAvatar, FLApplication.imageOptions);
        holder.tvContent.setText(""+item.content);
        holder.tvDate.setText(item.date);
        holder.tvUserName.setText(item.userName);
        holder.raingbar.setStar(item.score);

        return convertView;
    }

    static class ViewHolder {
        ImageView userAvatar;

        TextView tvUserName;
        TextView tvDate;
        TextView tvContent;
        RatingBar raingbar;
    }
}
