// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), written from this project's callers: no encoder here, so "compressing" copies the video into the cache folder and takes a frame as its picture when the platform can.
package com.mabeijianxi.smallvideorecord2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /** Blocks until done. The video path is the source's when the copy fails; the picture path is null when no frame could be had. */
    public OnlyCompressOverBean startCompress() {
        File source = new File(config.getVideoPath());
        String folder = JianXiCamera.getVideoCachePath() != null ? JianXiCamera.getVideoCachePath() : source.getParent();
        String name = String.valueOf(System.currentTimeMillis());
        File video = new File(folder, name + ".mp4");
        try {
            video.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(video)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            video = source;
        }
        String picPath = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(config.getCaptureThumbnailsTime() * 1000000L);
            if (frame != null) {
                File pic = new File(folder, name + ".jpg");
                try (OutputStream out = new FileOutputStream(pic)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                picPath = pic.getAbsolutePath();
            }
        } catch (Exception e) {
            picPath = null;
        }
        try {
            retriever.release();
        } catch (Exception ignored) {
            // nothing to free
        }
        return new OnlyCompressOverBean(video.getAbsolutePath(), picPath);
    }
}
