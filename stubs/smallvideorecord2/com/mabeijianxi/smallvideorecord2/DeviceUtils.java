// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), written from this project's callers: device checks.
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

public class DeviceUtils {
    public static boolean isZte() {
        return "zte".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
