/*
 * PopupWindow built from a content view and a size, adding nothing of its own.
 */
package com.fenvofen.mall.utils.view;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDialog extends PopupWindow {

    public PopupDialog(View view, int width, int height) {
        super(view, width, height);
    }
}
