// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written from this project's callers.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/** Loads an .svga file from the assets or a URL on a worker thread; the result comes back on the main thread. */
public class SVGAParser {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        decode(new Source() {
            @Override
            public InputStream open() throws Exception {
                return context.getAssets().open(name);
            }
        }, callback);
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        decode(new Source() {
            @Override
            public InputStream open() throws Exception {
                return url.openStream();
            }
        }, callback);
    }

    private void decode(final Source source, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try {
                    InputStream in = source.open();
                    byte[] bytes = SVGAVideoEntity.readAll(in);
                    in.close();
                    entity = SVGAVideoEntity.parse(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final SVGAVideoEntity result = entity;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onComplete(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }, "SVGAParser").start();
    }

    private interface Source {
        InputStream open() throws Exception;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
