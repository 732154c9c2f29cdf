// Stand-in for zxing-library (com.uuzuche.lib_zxing), written from this project's callers; decodes and encodes with com.google.zxing:core.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ZXingLibrary {
    static DisplayMetrics displayMetrics;

    private ZXingLibrary() {
    }

    /** Keeps the screen metrics the scanner screen sizes itself by. */
    public static void initDisplayOpinion(Context context) {
        if (context != null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }
}
