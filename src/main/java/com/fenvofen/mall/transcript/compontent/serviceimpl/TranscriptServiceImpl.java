/*
 * Supplies the transcript module's home screen by handing back a new MainFragment each time
 * TranscriptService asks for it.
 */
package com.fenvofen.mall.transcript.compontent.serviceimpl;

import android.support.v4.app.Fragment;

import com.fenvofen.mall.transcript.ui.MainFragment;
import com.fenvofen.service.TranscriptService;

public class TranscriptServiceImpl implements TranscriptService {
    @Override
    public Fragment getHomeFragment() {
        return new MainFragment();
    }
}
