/*
 * Wraps PopupWindow, passing the content view, width and height straight to its constructor and
 * adding nothing else.
 */
package com.fenvofen.fulanwidget.Dialog.popup;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDialog extends PopupWindow
{
    public PopupDialog(View contentView, int width, int height)
    {
        super(contentView, width, height);
    }

}
