// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.util;

import android.content.Context;

public class AbViewUtil {

    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }
}
