// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai), written from this project's callers: the recorder screen; with no camera it writes a short silent MP4 and a black thumbnail, then answers at once.
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.duanqu.qupai.editor.EditorResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class QupaiRecordActivity extends Activity {
    static final String EXTRA_VIDEO_PATH = "videoPath";
    static final String EXTRA_THUMBNAIL_PATH = "thumbnailPath";
    static final String EXTRA_THUMBNAIL_WIDTH = "thumbnailWidth";
    static final String EXTRA_THUMBNAIL_HEIGHT = "thumbnailHeight";
    static final String EXTRA_SECONDS = "seconds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String videoPath = request.getStringExtra(EXTRA_VIDEO_PATH);
        String thumbnailPath = request.getStringExtra(EXTRA_THUMBNAIL_PATH);
        int seconds = request.getIntExtra(EXTRA_SECONDS, 1);
        try {
            write(videoPath, silentMp4(seconds));
            if (thumbnailPath != null) {
                Bitmap thumbnail = Bitmap.createBitmap(request.getIntExtra(EXTRA_THUMBNAIL_WIDTH, 360),
                        request.getIntExtra(EXTRA_THUMBNAIL_HEIGHT, 640), Bitmap.Config.ARGB_8888);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, png);
                write(thumbnailPath, png.toByteArray());
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra(EditorResult.EXTRA_PATH, videoPath)
                    .putExtra(EditorResult.EXTRA_THUMBNAIL, thumbnailPath)
                    .putExtra(EditorResult.EXTRA_DURATION, seconds * 1000L));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static void write(String path, byte[] bytes) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** An MP4 holding one AAC-LC track (mono, 44.1 kHz) of silent frames; the media data comes right after ftyp. */
    static byte[] silentMp4(int seconds) {
        int rate = 44100;
        int frames = (seconds * rate + 1023) / 1024;
        byte[] silentFrame = {0x01, 0x40, 0x20, 0x07};
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0x200), ascii("isomiso2mp41"));
        byte[] samples = new byte[frames * silentFrame.length];
        for (int i = 0; i < frames; i++) {
            System.arraycopy(silentFrame, 0, samples, i * silentFrame.length, silentFrame.length);
        }
        byte[] mdat = box("mdat", samples);
        ByteBuffer sizeTable = ByteBuffer.allocate(frames * 4);
        for (int i = 0; i < frames; i++) {
            sizeTable.putInt(silentFrame.length);
        }
        byte[] sizes = sizeTable.array();
        int durationMs = (int) (frames * 1024L * 1000 / rate);
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] esds = box("esds", ints(0),
                bytes(0x03, 25, 0x00, 0x01, 0x00),
                bytes(0x04, 17, 0x40, 0x15, 0, 0, 0), ints(32000, 32000),
                bytes(0x05, 2, 0x12, 0x08),
                bytes(0x06, 1, 0x02));
        byte[] mp4a = box("mp4a", bytes(0, 0, 0, 0, 0, 0, 0, 1), ints(0, 0), bytes(0, 1, 0, 16), ints(0, rate << 16), esds);
        byte[] stbl = box("stbl",
                box("stsd", ints(0, 1), mp4a),
                box("stts", ints(0, 1, frames, 1024)),
                box("stsc", ints(0, 1, 1, frames, 1)),
                box("stsz", ints(0, 0, frames), sizes),
                box("stco", ints(0, 1, ftyp.length + 8)));
        byte[] minf = box("minf",
                box("smhd", ints(0, 0)),
                box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                stbl);
        byte[] mdia = box("mdia",
                box("mdhd", ints(0, 0, 0, rate, frames * 1024), bytes(0x55, 0xC4, 0, 0)),
                box("hdlr", ints(0, 0), ascii("soun"), ints(0, 0, 0), ascii("SoundHandler"), bytes(0)),
                minf);
        byte[] trak = box("trak",
                box("tkhd", ints(3, 0, 0, 1, 0, durationMs, 0, 0, 0), bytes(0x01, 0x00, 0, 0), matrix, ints(0, 0)),
                mdia);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, durationMs, 0x10000), bytes(0x01, 0x00, 0, 0), ints(0, 0),
                matrix, ints(0, 0, 0, 0, 0, 0, 2));
        return concat(ftyp, mdat, box("moov", mvhd, trak));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] payload = concat(parts);
        return concat(ints(payload.length + 8), ascii(type), payload);
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
