/*
 * Shows a QR code image loaded from a URL, a title and, when given, a community's name and id.
 * Callers start it through one of the two static launchers, which pass everything as intent extras
 * that onCreate reads back.
 */
package com.fenvofen.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.glide.GlideUtils;
import com.mrzhang.componentservice.R;

public class QrCodeActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity);
        // The toolbar is set up before its center title view is looked up.
        initToolbar(R.id.toolbar,true);

        TextView textView = (TextView) getToolbar().findViewById(R.id.center_title);

        // Without extras only the layout and the toolbar appear; no image or title is set.
        if(getIntent().getExtras() != null){
            String url = getIntent().getExtras().getString("url");
            String title = getIntent().getExtras().getString("title");
            String community_name = getIntent().getExtras().getString("community_name");
            String community_id = getIntent().getExtras().getString("community_id");
            textView.setText(title);
            ImageView imageView = (ImageView) getViewById(R.id.qr_img);
            TextView tv_community_name = (TextView) getViewById(R.id.tv_community_name);
            TextView tv_community_id = (TextView) getViewById(R.id.tv_community_search_id);
            TextView tv_qr_message = (TextView) getViewById(R.id.tv_qr_message);
            // Fit-center scaling, a placeholder colour while loading, and disk caching of both the
            // source and the resized images.
            RequestOptions myOptions = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.color.color_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            GlideUtils.getInstance(mContext).loadImageView(url, imageView, myOptions);
            // 有社群信息时才显示社群名称和ID
            if(!TextUtils.isEmpty(community_name) && !TextUtils.isEmpty(community_id)){
                tv_community_name.setVisibility(View.VISIBLE);
                tv_community_id.setVisibility(View.VISIBLE);
                tv_qr_message.setVisibility(View.VISIBLE);
                // A name and an id of 12 show the name followed by 社群 and "ID: 12", together with
                // the message line.
                tv_community_name.setText(community_name+"社群");
                tv_community_id.setText("ID: "+community_id);
            }else {
                // The three-argument launcher sends no community extras, so both read as null and
                // this branch hides all three views.
                tv_community_name.setVisibility(View.GONE);
                tv_community_id.setVisibility(View.GONE);
                tv_qr_message.setVisibility(View.GONE);
            }
        }

    }

    public static void ShowQrCode(Context fromContext, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(fromContext, QrCodeActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        fromContext.startActivity(intent);
    }
    public static void ShowQrCode(Context fromContext, String url, @NonNull String title, String community_name,String community_id) {
        Intent intent = new Intent();
        intent.setClass(fromContext, QrCodeActivity.class);
        intent.putExtra("url",url);
        // The title argument is not sent; every call to this launcher shows the same constant
        // group QR code title.
        intent.putExtra("title","群组二维码");
        intent.putExtra("community_name",community_name);
        intent.putExtra("community_id",community_id);
        fromContext.startActivity(intent);
    }
}
