// Stand-in for the CC (bokecc) live video SDK (com.bokecc.sdk.mobile), written from this project's callers: engine set-up (nothing to start).
package com.bokecc.sdk.mobile.live;

import android.content.Context;

public class DWLiveEngine {
    public static void init(Context context) {
    }
}
