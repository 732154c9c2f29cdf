package com.fenvofen.component.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * 短时 Snackbar，type 决定底色：1 信息 2 确认 3 警告 4 错误
 */
public class SnackbarUtil {
    private static final int[] COLORS = {0xff2196F3, 0xff4CAF50, 0xffFF9800, 0xfff44336};

    public static Snackbar ShortSnackbar(View view, String message, int type) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        if (type >= 1 && type <= COLORS.length) {
            snackbar.getView().setBackgroundColor(COLORS[type - 1]);
        }
        return snackbar;
    }
}
