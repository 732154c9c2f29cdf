/*
 * Receives incoming-call broadcasts and, only while the chat helper reports a logged-in user,
 * reads the caller and call-type extras and logs the event. Nothing else is done with them.
 */
package com.fenvofen.jxm_content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvofen.jxm_content.chat.utils.DemoHelper;
import com.hyphenate.util.EMLog;

/**
 * 来电广播
 */
public class CallReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(DemoHelper.getInstance().isLoggedIn()){
			// 拨打方username
			String from = intent.getStringExtra("from");
			// 呼叫类型 语音或者视频
			String type = intent.getStringExtra("type");
			EMLog.d("CallReceiver", "app received a incoming call");
		}

	}

}
