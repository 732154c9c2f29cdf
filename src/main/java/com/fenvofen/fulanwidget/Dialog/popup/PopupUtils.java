package com.fenvofen.fulanwidget.Dialog.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 同一时间只保留一个 PopupDialog：新建时先关闭旧的。
 */
public class PopupUtils {
    private static PopupDialog popupDialog;

    public static PopupDialog createPopupDialog(Context context, Popup popup) {
        dismissPopupDialog();
        popupDialog = new PopupDialog(popup.getCustomView(), popup.getvWidth(), popup.getvHeight());
        popupDialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setFocusable(popup.isClickable());
        popupDialog.setOutsideTouchable(popup.isClickable());
        if (popup.getTouchListener() != null) {
            popup.getCustomView().setOnTouchListener(popup.getTouchListener());
        }
        return popupDialog;
    }

    public static void dismissPopupDialog() {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        popupDialog = null;
    }
}
