package com.fenvofen.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局唯一的 Toast：新的内容替换正在显示的内容
 */
public class DisplayToast {
    private static final DisplayToast sInstance = new DisplayToast();
    private Context mContext;
    private Toast mToast;

    public static DisplayToast getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void display(CharSequence text, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, text, duration);
        mToast.show();
    }

    public void display(int resId, int duration) {
        display(mContext.getText(resId), duration);
    }

    public void dismiss() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
