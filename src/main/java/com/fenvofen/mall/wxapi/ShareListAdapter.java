/*
 * Renders each ShareViewEntity in the share list as one row showing its label text and icon
 * resource.
 */
package com.fenvofen.mall.wxapi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.base.FLBaseAdapter;

public class ShareListAdapter extends FLBaseAdapter<ShareViewEntity> {

    public ShareListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the incoming convertView is overwritten, so
        // recycled rows are never reused.
        convertView = mInflater.inflate(R.layout.shareitemview, null);
        TextView mTVname = (TextView) convertView.findViewById(R.id.name);
        ImageView mImIcon = (ImageView) convertView.findViewById(R.id.icon);

        ShareViewEntity item = getItem(position);
        mTVname.setText(item.name);
        mImIcon.setImageResource(item.icon);
        return convertView;
    }
}
