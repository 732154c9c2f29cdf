/*
 * Hosts ImageGridFragment in fl_container under a video-selection title. The fragment is added
 * only when none tagged TAG exists yet, so a recreated activity reuses the restored fragment
 * instead of stacking a second one. onActivityResult just calls super.
 */
package com.fenvofen.jxm_content.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.jxm_content.R;

public class ImageGridActivity extends AbActivity {
    private static final String TAG = "ImageGridActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_activity_video_pick);
        WindowsUtil.initDisplayDefaultTitle(this,"视频选择");
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_container, new ImageGridFragment(), TAG);
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
