/*
 * Shows a QR code image loaded from the "url" extra, and picks its caption from the extras as one
 * of three cases: a personal card, a chat group, or a bound community whose name and ID block is
 * shown. Two static launchers build the intent, and the second also passes the community name, ID
 * and binding flag. Long-pressing the image opens a confirmation dialog whose confirm button calls
 * saveBitmap. saveBitmap writes whatever bitmap the ImageView shows at that moment as a PNG under
 * external storage, then broadcasts a media-scan request for the new file.
 */
package com.fenvofen.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.utils.UserUtils;
import com.mrzhang.componentservice.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodeActy extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_acty);
        initToolbar(R.id.toolbar, true);
        TextView mTvTitle = (TextView) getToolbar().findViewById(R.id.center_title);
        // Without extras nothing below runs, so the screen keeps its bare layout with no title,
        // image or captions.
        if (getIntent().getExtras() != null) {
            String url = getIntent().getExtras().getString("url");
            String title = getIntent().getExtras().getString("title");
//            群名片
            String community_name = getIntent().getExtras().getString("community_name");
            String community_id = getIntent().getExtras().getString("community_id");
            // getBoolean returns false when the key is absent, which is the case for the
            // two-argument launcher.
            boolean isBindCommunity = getIntent().getExtras().getBoolean("isBindCommunity");
            mTvTitle.setText(title);
            final ImageView imageView = getViewById(R.id.qr_img);
//            群名片
            TextView qrName = getViewById(R.id.qr_name);
            TextView qrDes = getViewById(R.id.qr_des);
            LinearLayout ll_iscommunity = getViewById(R.id.ll_iscommunity);
            TextView tv_community_name = getViewById(R.id.tv_community_name);
            TextView tv_community_search_id = getViewById(R.id.tv_community_search_id);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.color.color_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            GlideUtils.getInstance(mContext).loadImageView(url, imageView, options);
            // When both community extras are null or empty, the personal-card case is chosen, as
            // with ShowQrCode(context, url, title), which puts neither extra. Otherwise
            // isBindCommunity decides between the hidden and the visible community block.
            if (TextUtils.isEmpty(community_name) && TextUtils.isEmpty(community_id)) {
                ll_iscommunity.setVisibility(View.GONE);
                qrName.setText(title);
                qrDes.setText("扫描二维码即可加为好友");
            } else if (!isBindCommunity) {
                ll_iscommunity.setVisibility(View.GONE);
                tv_community_name.setText(UserUtils.subStringStr(community_name, 16));
                tv_community_search_id.setText(community_id);
                qrName.setText("聊天群二维码");
                qrDes.setText("扫描二维码即可加入该聊天群");
            } else {
//                已认证社群 显示 “扫描二维码或搜索群组ID即可加入该社群”
                ll_iscommunity.setVisibility(View.VISIBLE);
                tv_community_name.setText(UserUtils.subStringStr(community_name, 16));
                tv_community_search_id.setText(community_id);
                qrName.setText("群组二维码");
                qrDes.setText("扫描二维码或搜索群组ID即可加入该社群");
            }
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("保存二维码到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The file name is the current millisecond time plus ".png", so each
                            // confirmed save creates a new file rather than overwriting one.
                            saveBitmap(imageView, Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/cache_images/", String.valueOf(System.currentTimeMillis()) + ".png", mContext);

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    // Returning false leaves the long click unconsumed, so the view may still
                    // handle the release as a normal click.
                    return false;
                }
            });
        }
    }

    public static void ShowQrCode(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, QrCodeActy.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The title extra is always the fixed group-card label, whatever string is passed as title.
     */
    public static void ShowQrCode(Context context, String url, @NonNull String title, String name, String id, boolean isBindCommunity) {
        Intent intent = new Intent();
        intent.setClass(context, QrCodeActy.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "群名片");
        intent.putExtra("community_name", name);
        intent.putExtra("community_id", id);
        intent.putExtra("isBindCommunity", isBindCommunity);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the ImageView has no bitmap drawable yet.
     */
    public static void saveBitmap(ImageView imageView, String filePath, String fileName, Context context) {


        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            // fos is declared outside the try so the finally block can close it on both the
            // success and the IOException path.
            FileOutputStream fos = null;
            File fileDir = new File(filePath);  // 确定文件夹是否存在，不存在则创建
            if (!fileDir.exists()) {
                // The mkdirs result is only logged; if the folder still cannot be created, the
                // FileOutputStream constructor throws and the failure toast is shown.
                boolean mkdirs = fileDir.mkdirs();
                Logger.d("saveBitmap fileDir.exists(): " + fileDir.exists() + "fileDir.mkdirs(): " + mkdirs);
            }
            File file = new File(fileDir, fileName);

            try {
                fos = new FileOutputStream(file);
                // 将Drawable转成bitmap
                Bitmap copy = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                copy.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                copy.recycle();
                // The toast always names the fixed download/cache_images folder, not the filePath
                // argument.
                Toast.makeText(context, "图片已保存至: " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/cache_images/ ", Toast.LENGTH_SHORT).show();
//                这里就是把生成的png图片发个媒体库更新下，这样在手机的图库就能找到了。

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
