/*
 * Background service whose only job is to start a remark refresh; the actual network work runs on
 * RemarkNameHelpImpl's own pool.
 */
package com.fenvofen.jxm_content.remake;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class RemarkNameIntentService extends IntentService {

    private static final String TAG = RemarkNameIntentService.class.getSimpleName();

    public RemarkNameIntentService() {
        super("RemarkNameIntentService");
        Log.d(TAG,"RemarkNameIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG,"onHandleIntent");
        // Returns as soon as the task is queued, so the service may stop before the fetch
        // finishes.
        RemarkNameHelpImpl.getInstance().updateRemarkNames();//服务获取数据
    }

}
