package com.fenvofen.managerstudent.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示。
 */
public class MyToast {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
