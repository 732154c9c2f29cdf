// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai), written from this project's callers: opens the stand-in recorder screen, which answers with a short silent video.
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.content.Intent;

import com.duanqu.qupai.recorder.EditorCreateInfo;

public class QupaiServiceImpl {
    private final EditorCreateInfo createInfo;

    private QupaiServiceImpl(EditorCreateInfo createInfo) {
        this.createInfo = createInfo;
    }

    public void showRecordPage(Activity activity, int requestCode) {
        float seconds = createInfo.getSessionCreateInfo() == null ? 0 : createInfo.getSessionCreateInfo().getOutputDurationMin();
        Intent intent = new Intent(activity, QupaiRecordActivity.class)
                .putExtra(QupaiRecordActivity.EXTRA_VIDEO_PATH, createInfo.getOutputVideoPath())
                .putExtra(QupaiRecordActivity.EXTRA_THUMBNAIL_PATH, createInfo.getOutputThumbnailPath())
                .putExtra(QupaiRecordActivity.EXTRA_THUMBNAIL_WIDTH, createInfo.getThumbnailWidth())
                .putExtra(QupaiRecordActivity.EXTRA_THUMBNAIL_HEIGHT, createInfo.getThumbnailHeight())
                .putExtra(QupaiRecordActivity.EXTRA_SECONDS, Math.max(1, (int) Math.ceil(seconds)));
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private EditorCreateInfo createInfo;

        public Builder setEditorCreateInfo(EditorCreateInfo createInfo) {
            this.createInfo = createInfo;
            return this;
        }

        public QupaiServiceImpl build() {
            return new QupaiServiceImpl(createInfo);
        }
    }
}
