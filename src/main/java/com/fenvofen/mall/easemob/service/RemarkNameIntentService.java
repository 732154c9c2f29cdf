/*
 * IntentService whose worker thread, once per start intent, asks the RemarkNameHelpImpl singleton
 * to refresh remark names. That call only queues the download on the singleton's own pool, so the
 * worker finishes at once.
 */
package com.fenvofen.mall.easemob.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.fenvofen.mall.easemob.model.RemarkNameHelpImpl;

public class RemarkNameIntentService extends IntentService {

    private static final String TAG = RemarkNameIntentService.class.getSimpleName();

    public RemarkNameIntentService() {
        super("RemarkNameIntentService");
        Log.d(TAG, "RemarkNameIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent");
        RemarkNameHelpImpl.getInstance().updateRemarkNames();
    }
}
