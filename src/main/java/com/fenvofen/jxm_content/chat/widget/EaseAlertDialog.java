package com.fenvofen.jxm_content.chat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 提示框：标题、内容，确定（可带取消）后把结果交给 AlertDialogUser
 */
public class EaseAlertDialog {
    private final AlertDialog.Builder builder;

    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    public EaseAlertDialog(Context context, String title, String msg, final Bundle bundle, final AlertDialogUser user,
                           boolean showCancel) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", (d, w) -> {
                    if (user != null) user.onResult(true, bundle);
                });
        if (showCancel) {
            builder.setNegativeButton("取消", (d, w) -> {
                if (user != null) user.onResult(false, bundle);
            });
        }
    }

    public void show() {
        builder.show();
    }
}
