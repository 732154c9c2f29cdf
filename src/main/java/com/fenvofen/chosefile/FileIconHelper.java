package com.fenvofen.chosefile;

import android.content.Context;
import android.widget.ImageView;

import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mediaopration.R;

/**
 * 文件图标：图片显示缩略图，其他按类型显示图标。
 */
public class FileIconHelper {
    private final Context mContext;

    public FileIconHelper(Context context) {
        mContext = context;
    }

    public void setIcon(FileInfo fileInfo, ImageView imageView) {
        String path = fileInfo.filePath;
        if (FileUtils.isImage(path)) {
            GlideUtils.getInstance(mContext).loadImageView(path, imageView);
        } else if (FileUtils.isVideo(path)) {
            imageView.setImageResource(R.drawable.media_file_video);
        } else if (FileUtils.isAudio(path)) {
            imageView.setImageResource(R.drawable.media_file_audio);
        } else {
            imageView.setImageResource(R.drawable.media_file_doc);
        }
    }
}
