package com.fenvofen.fulanwidget.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Picks (REQUEST_PICK_PICTURE) or captures (REQUEST_CAPTURE_PICTURE) an image; the activity hands
 * the result back through submit, and the listener gets a ChosenImage.
 */
public class ImageChooserManager extends MediaChooserManager {
    private static final String AUTHORITY = "com.fenvofen.mediaopration.fileProvider.fileprovider";
    private ImageChooserListener listener;
    private String filePathOriginal;

    public ImageChooserManager(Activity activity, int type, String foldername, boolean shouldCreateThumbnails) {
        super(activity, type, foldername);
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * @return the file a capture is written to, or null when picking
     */
    public String choose() {
        Intent intent;
        if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
            File file = new File(getDirectory(), System.currentTimeMillis() + ".jpg");
            filePathOriginal = file.getAbsolutePath();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            filePathOriginal = null;
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        activity.startActivityForResult(intent, type);
        return filePathOriginal;
    }

    public void submit(int requestCode, Intent data) {
        if (listener == null) {
            return;
        }
        try {
            String path = filePathOriginal;
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE) {
                if (data == null || data.getData() == null) {
                    listener.onError("未选择图片");
                    return;
                }
                path = getPath(data.getData(), ".jpg");
            }
            if (path == null || !new File(path).exists()) {
                listener.onError("图片不存在");
                return;
            }
            listener.onImageChosen(new ChosenImage(path, path));
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }
}
