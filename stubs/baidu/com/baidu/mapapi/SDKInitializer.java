// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: set-up (nothing to start).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
