package com.fenvofen.mall.transcript.uitls;

import com.fenvofen.widget.toast.SingleToast;

public class ToastUtil {
    public static void showShort(String text) {
        SingleToast.shortToast(text);
    }
}
