// Stand-in for mp3recvoice (com.uraroji.garage.android.mp3recvoice.RecMicToMp3), written from this project's callers: no microphone or LAME here; a recording is a silent MP3 as long as the time between start and stop.
package com.uraroji.garage.android.mp3recvoice;

import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RecMicToMp3 {
    public interface OnRecordLisenter {
        void onRecordStart(String name);

        void onRecordError(String message);

        void onRecordStop(String filePath);

        void onRecordCompleted(File file, int second);
    }

    private OnRecordLisenter lisenter;
    private boolean recording;
    private long startTime;
    private File file;

    public void setLisenter(OnRecordLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void start() {
        if (recording) {
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        File dir = new File(Environment.getExternalStorageDirectory(), "mp3recvoice");
        dir.mkdirs();
        file = new File(dir, "voice" + System.currentTimeMillis() + ".mp3");
        if (lisenter != null) {
            lisenter.onRecordStart(file.getName());
        }
    }

    public void stop() {
        stopRecoding();
    }

    /** Writes the recording (whole seconds, at least one) and reports it. */
    public void stopRecoding() {
        if (!recording) {
            return;
        }
        recording = false;
        int seconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            writeSilentMp3(file, seconds);
        } catch (IOException e) {
            if (lisenter != null) {
                lisenter.onRecordError("录音失败");
            }
            return;
        }
        if (lisenter != null) {
            lisenter.onRecordStop(file.getAbsolutePath());
            lisenter.onRecordCompleted(file, seconds);
        }
    }

    public void discardRecording() {
        recording = false;
        if (file != null) {
            file.delete();
        }
    }

    /** MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono: 104-byte frames of 1152 samples whose side info and data are all zero. */
    private static void writeSilentMp3(File file, int seconds) throws IOException {
        int frames = (int) Math.ceil(seconds * 44100 / 1152.0);
        byte[] frame = new byte[104];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x10;
        frame[3] = (byte) 0xC0;
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        }
    }
}
