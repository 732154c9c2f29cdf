// Stand-in for PictureSelector 2.0 (com.luck.picture.lib), written from this project's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Plain picker: lists the pictures (or videos, or audio files) found in the device's media folders, newest
 * first, and returns the chosen ones; or takes a new one with the camera app.
 */
public class PictureSelectorActivity extends Activity {
    static final String MIME_TYPE = "mimeType";
    static final String CAMERA = "camera";
    static final String MAX = "maxSelectNum";
    static final String MIN = "minSelectNum";
    static final String MODE = "selectionMode";
    static final String SHOW_CAMERA = "isCamera";
    static final String CROP = "enableCrop";
    static final String COMPRESS = "compress";
    static final String GIF = "isGif";
    static final String SELECTED = "selectionMedia";
    static final String RECORD_SECOND = "recordVideoSecond";
    static final String VIDEO_MAX_SECOND = "videoMaxSecond";
    private static final int REQUEST_CAMERA = 909;
    private static final int MAX_SIDE = 1280;

    private int mimeType;
    private int max;
    private int min;
    private int mode;
    private boolean cameraOnly;
    private boolean showCamera;
    private boolean crop;
    private boolean compress;
    private final List<LocalMedia> items = new ArrayList<>();
    private final ArrayList<LocalMedia> checked = new ArrayList<>();
    private final Map<String, Bitmap> thumbs = new HashMap<>();
    private TextView done;
    private BaseAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent in = getIntent();
        mimeType = in.getIntExtra(MIME_TYPE, PictureMimeType.ofImage());
        cameraOnly = in.getBooleanExtra(CAMERA, false);
        max = in.getIntExtra(MAX, 9);
        min = in.getIntExtra(MIN, 0);
        mode = in.getIntExtra(MODE, PictureConfig.MULTIPLE);
        showCamera = in.getBooleanExtra(SHOW_CAMERA, true);
        crop = in.getBooleanExtra(CROP, false);
        compress = in.getBooleanExtra(COMPRESS, false);
        if (cameraOnly) {
            if (savedInstanceState == null) {
                startCamera();
            }
            return;
        }
        scan(in.getBooleanExtra(GIF, false), in.getIntExtra(VIDEO_MAX_SECOND, 0));
        Serializable pre = in.getSerializableExtra(SELECTED);
        if (pre instanceof List) {
            for (LocalMedia m : (List<LocalMedia>) pre) {
                for (LocalMedia item : items) {
                    if (item.getPath().equals(m.getPath()) && !checked.contains(item)) {
                        checked.add(item);
                    }
                }
            }
        }
        buildViews();
    }

    private void buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#393A3E"));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = barText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        TextView title = barText(mimeType == PictureMimeType.ofVideo() ? "视频"
                : mimeType == PictureMimeType.ofAudio() ? "音频" : "图片");
        title.setGravity(Gravity.CENTER);
        done = barText("");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked.size() >= Math.max(1, min)) {
                    finishWith(new ArrayList<>(checked));
                }
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);

        ListView list = new ListView(this);
        adapter = new MediaAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有找到可选的文件");
        empty.setGravity(Gravity.CENTER);
        empty.setTextColor(Color.GRAY);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        list.setEmptyView(empty);
        setContentView(root);
        updateDone();
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    private void updateDone() {
        boolean single = mode == PictureConfig.SINGLE;
        done.setVisibility(single ? View.GONE : View.VISIBLE);
        done.setText("完成(" + checked.size() + "/" + max + ")");
        done.setEnabled(checked.size() >= Math.max(1, min));
        done.setAlpha(done.isEnabled() ? 1f : 0.5f);
    }

    private void onPick(int position) {
        if (showCamera && position == 0) {
            startCamera();
            return;
        }
        LocalMedia media = items.get(showCamera ? position - 1 : position);
        if (mode == PictureConfig.SINGLE) {
            List<LocalMedia> one = new ArrayList<>();
            one.add(media);
            finishWith(one);
            return;
        }
        if (checked.contains(media)) {
            checked.remove(media);
        } else if (checked.size() >= max) {
            Toast.makeText(this, "你最多可以选择" + max + "个", Toast.LENGTH_SHORT).show();
        } else {
            checked.add(media);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    // ---- camera ----

    private void startCamera() {
        String action = mimeType == PictureMimeType.ofVideo() ? MediaStore.ACTION_VIDEO_CAPTURE
                : mimeType == PictureMimeType.ofAudio() ? MediaStore.Audio.Media.RECORD_SOUND_ACTION
                : MediaStore.ACTION_IMAGE_CAPTURE;
        Intent capture = new Intent(action);
        int seconds = getIntent().getIntExtra(RECORD_SECOND, 0);
        if (mimeType == PictureMimeType.ofVideo() && seconds > 0) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, seconds);
        }
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (cameraOnly) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        startActivityForResult(capture, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        File file = resultCode == RESULT_OK ? saveCameraResult(data) : null;
        if (file == null) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "拍摄失败", Toast.LENGTH_SHORT).show();
            }
            if (cameraOnly) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        LocalMedia media = toMedia(file, 0);
        List<LocalMedia> result = new ArrayList<>();
        if (mode != PictureConfig.SINGLE && !cameraOnly) {
            result.addAll(checked);
        }
        result.add(media);
        finishWith(result);
    }

    /** Stores what the camera app returned (a content Uri, or the small "data" bitmap) as a file. */
    private File saveCameraResult(Intent data) {
        if (data == null) {
            return null;
        }
        String ext = mimeType == PictureMimeType.ofVideo() ? ".mp4"
                : mimeType == PictureMimeType.ofAudio() ? ".amr" : ".jpg";
        File dir = getExternalFilesDir(folderType());
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        File out = new File(dir, "CAMERA_" + System.currentTimeMillis() + ext);
        try {
            Uri uri = data.getData();
            if (uri != null) {
                InputStream is = getContentResolver().openInputStream(uri);
                OutputStream os = new FileOutputStream(out);
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                is.close();
                os.close();
                return out;
            }
            Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
            if (bitmap instanceof Bitmap) {
                OutputStream os = new FileOutputStream(out);
                ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, os);
                os.close();
                return out;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ---- media folders ----

    private String folderType() {
        return mimeType == PictureMimeType.ofVideo() ? Environment.DIRECTORY_MOVIES
                : mimeType == PictureMimeType.ofAudio() ? Environment.DIRECTORY_MUSIC
                : Environment.DIRECTORY_PICTURES;
    }

    private void scan(boolean gif, int videoMaxSecond) {
        List<File> dirs = new ArrayList<>();
        dirs.add(Environment.getExternalStoragePublicDirectory(folderType()));
        if (mimeType != PictureMimeType.ofAudio()) {
            dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        }
        dirs.add(getExternalFilesDir(folderType()));
        List<File> files = new ArrayList<>();
        for (File dir : dirs) {
            collect(dir, 0, files);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : files) {
            String type = typeOf(f.getName());
            if (type == null || PictureMimeType.pictureToVideo(type) != kind() || (!gif && type.equals("image/gif"))) {
                continue;
            }
            LocalMedia m = toMedia(f, items.size());
            if (videoMaxSecond > 0 && m.getDuration() > videoMaxSecond * 1000L) {
                continue;
            }
            items.add(m);
        }
    }

    private int kind() {
        return mimeType == PictureMimeType.ofVideo() || mimeType == PictureMimeType.ofAudio() ? mimeType : PictureMimeType.ofImage();
    }

    private void collect(File dir, int depth, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                if (depth < 3) {
                    collect(f, depth + 1, out);
                }
            } else if (!out.contains(f)) {
                out.add(f);
            }
        }
    }

    private static String typeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            case "mp4":
            case "3gp":
            case "webm":
            case "mkv":
                return "video/" + ext;
            case "mov":
                return "video/quicktime";
            case "mp3":
                return "audio/mpeg";
            case "amr":
            case "wav":
            case "aac":
            case "ogg":
            case "m4a":
                return "audio/" + ext;
            default:
                return null;
        }
    }

    private LocalMedia toMedia(File f, int position) {
        String type = typeOf(f.getName());
        int kind = PictureMimeType.pictureToVideo(type);
        long duration = 0;
        if (kind != PictureMimeType.ofImage()) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(f.getAbsolutePath());
                String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = d == null ? 0 : Long.parseLong(d);
            } catch (Exception ignored) {
                // unreadable: duration stays 0
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                    // nothing to free
                }
            }
        }
        LocalMedia m = new LocalMedia(f.getAbsolutePath(), duration, false, position, 0, kind);
        m.setPictureType(type);
        m.setFileName(f.getName());
        m.setSize(String.valueOf(f.length()));
        if (kind == PictureMimeType.ofImage()) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            decodeFile(f.getAbsolutePath(), o);
            m.setWidth(o.outWidth);
            m.setHeight(o.outHeight);
        }
        return m;
    }

    // ---- result ----

    private void finishWith(List<LocalMedia> result) {
        for (LocalMedia m : result) {
            m.setChecked(true);
            if (m.getMimeType() != PictureMimeType.ofImage()) {
                continue;
            }
            if (crop && !m.isCut()) {
                Bitmap b = decode(m.getPath(), MAX_SIDE);
                if (b != null) {
                    int side = Math.min(b.getWidth(), b.getHeight());
                    Bitmap square = Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side);
                    String p = save(square, "crop_");
                    if (p != null) {
                        m.setCutPath(p);
                        m.setCut(true);
                    }
                }
            }
            if (compress && !m.isCompressed()) {
                String p = save(decode(m.isCut() ? m.getCutPath() : m.getPath(), MAX_SIDE), "compress_");
                if (p != null) {
                    m.setCompressPath(p);
                    m.setCompressed(true);
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, new ArrayList<>(result)));
        finish();
    }

    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decodeFile(path, o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return decodeFile(path, o);
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options o) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (Exception e) {
            return null;
        }
    }

    private String save(Bitmap bitmap, String prefix) {
        if (bitmap == null) {
            return null;
        }
        File out = new File(PictureFileUtils.getCacheDir(this), prefix + System.nanoTime() + ".jpg");
        try {
            OutputStream os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera && position == 0 ? null : items.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(PictureSelectorActivity.this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(8);
            row.setPadding(pad, pad, pad, pad);
            ImageView thumb = new ImageView(PictureSelectorActivity.this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setBackgroundColor(Color.parseColor("#DDDDDD"));
            row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
            TextView name = new TextView(PictureSelectorActivity.this);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setPadding(pad * 2, 0, pad, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LocalMedia m = (LocalMedia) getItem(position);
            if (m == null) {
                name.setText(mimeType == PictureMimeType.ofVideo() ? "拍摄视频"
                        : mimeType == PictureMimeType.ofAudio() ? "录音" : "拍照");
                thumb.setBackgroundColor(Color.parseColor("#393A3E"));
                return row;
            }
            String label = new File(m.getPath()).getName();
            if (m.getDuration() > 0) {
                label += "  " + (m.getDuration() / 1000) + "秒";
            }
            name.setText(label);
            thumb.setImageBitmap(thumbnail(m));
            if (mode != PictureConfig.SINGLE) {
                CheckBox box = new CheckBox(PictureSelectorActivity.this);
                box.setChecked(checked.contains(m));
                box.setClickable(false);
                box.setFocusable(false);
                row.addView(box);
            }
            return row;
        }

        private Bitmap thumbnail(LocalMedia m) {
            if (!thumbs.containsKey(m.getPath())) {
                Bitmap b = null;
                if (m.getMimeType() == PictureMimeType.ofImage()) {
                    b = decode(m.getPath(), 128);
                } else if (m.getMimeType() == PictureMimeType.ofVideo()) {
                    b = ThumbnailUtils.createVideoThumbnail(m.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                }
                thumbs.put(m.getPath(), b);
            }
            return thumbs.get(m.getPath());
        }
    }
}
