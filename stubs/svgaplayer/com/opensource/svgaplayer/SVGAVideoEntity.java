// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written from this project's callers.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A decoded .svga file: its frame rate, frame count and bitmaps. Reads the 1.x form (zip with movie.spec and
 * PNGs) and the 2.x form (deflated MovieEntity: params fps/frames, images map); sprite motion is not kept.
 */
public class SVGAVideoEntity {
    int fps = 20;
    int frames;
    final List<Bitmap> images = new ArrayList<>();

    SVGAVideoEntity() {
    }

    /** null when the bytes are neither form. */
    static SVGAVideoEntity parse(byte[] bytes) throws Exception {
        SVGAVideoEntity entity = new SVGAVideoEntity();
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                byte[] data = readAll(zip);
                if (e.getName().endsWith("movie.spec")) {
                    JSONObject movie = new JSONObject(new String(data, "UTF-8")).getJSONObject("movie");
                    entity.fps = movie.optInt("fps", 20);
                    entity.frames = movie.optInt("frames", 0);
                } else {
                    entity.addImage(data);
                }
            }
        } else {
            Inflater inflater = new Inflater();
            inflater.setInput(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
            inflater.end();
            entity.readMovie(out.toByteArray(), 0, out.size(), 0);
        }
        return entity.frames > 0 || !entity.images.isEmpty() ? entity : null;
    }

    private void addImage(byte[] data) {
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (b != null) {
            images.add(b);
        }
    }

    /** Protobuf walk: MovieEntity (2 params, 3 images) -> MovieParams (3 fps, 4 frames) / map entry (2 value). */
    private void readMovie(byte[] b, int pos, int end, int level) {
        int[] p = {pos};
        while (p[0] < end) {
            long key = varint(b, p);
            int field = (int) (key >>> 3);
            int wire = (int) (key & 7);
            if (wire == 0) {
                long v = varint(b, p);
                if (level == 1 && field == 3) {
                    fps = (int) v;
                } else if (level == 1 && field == 4) {
                    frames = (int) v;
                }
            } else if (wire == 1) {
                p[0] += 8;
            } else if (wire == 5) {
                p[0] += 4;
            } else if (wire == 2) {
                int len = (int) varint(b, p);
                if (level == 0 && field == 2) {
                    readMovie(b, p[0], p[0] + len, 1);
                } else if (level == 0 && field == 3) {
                    readMovie(b, p[0], p[0] + len, 2);
                } else if (level == 2 && field == 2) {
                    byte[] data = new byte[len];
                    System.arraycopy(b, p[0], data, 0, len);
                    addImage(data);
                }
                p[0] += len;
            } else {
                return;
            }
        }
    }

    private static long varint(byte[] b, int[] p) {
        long v = 0;
        for (int shift = 0; shift < 64 && p[0] < b.length; shift += 7) {
            byte x = b[p[0]++];
            v |= (long) (x & 0x7f) << shift;
            if ((x & 0x80) == 0) {
                break;
            }
        }
        return v;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
