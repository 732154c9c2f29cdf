/*
 * Shows the transcript home layout and, only when the launching intent carries a true OpenUpdate
 * flag, runs the update check dialog under the "tag_app_transcript" tag.
 */
package com.fenvofen.mall.DDComponentBase.transcript.ui;

import android.os.Bundle;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.constant.BundleConfig;
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.updateversion.UpdateChecker;

public class TranscriptHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_activity_home);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this check avoids a null
        // dereference.
        if (extras != null) {
            if (extras.getBoolean(BundleConfig.OpenUpdate)) {//提示是否更新
                UpdateChecker.checkForDialog(this, "tag_app_transcript");
            }
        }
    }

    @Override
    protected void onResume() {
        // Only defers to the base class; nothing here reruns the update check on resume.
        super.onResume();
    }
}
