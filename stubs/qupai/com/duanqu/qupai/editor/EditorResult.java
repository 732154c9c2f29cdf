// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai), written from this project's callers: the recorder's answer.
package com.duanqu.qupai.editor;

import android.content.Intent;

public class EditorResult {
    public static final String EXTRA_PATH = "qupai.path";
    public static final String EXTRA_THUMBNAIL = "qupai.thumbnail";
    public static final String EXTRA_DURATION = "qupai.duration";

    private final Intent data;

    public EditorResult(Intent data) {
        this.data = data;
    }

    public String getPath() {
        return data.getStringExtra(EXTRA_PATH);
    }

    public String getThumbnail() {
        return data.getStringExtra(EXTRA_THUMBNAIL);
    }

    /** Milliseconds. */
    public long getDuration() {
        return data.getLongExtra(EXTRA_DURATION, 0);
    }
}
