// Stand-in for the CC (bokecc) live video SDK (com.bokecc.sdk.mobile), written from this project's callers: push engine set-up (nothing to start).
package com.bokecc.sdk.mobile.push;

import android.content.Context;

public class DWPushEngine {
    public static void init(Context context, boolean debug) {
    }
}
