package com.fenvofen.mall.vote.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.fenvofen.mall.vote.R;

/**
 * 确认对话框：标题、内容，确定时回调 setPostiveClick 给的监听，取消只关闭。
 */
public class MyDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private DialogInterface.OnClickListener postiveClick;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPostiveClick(DialogInterface.OnClickListener postiveClick) {
        this.postiveClick = postiveClick;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, postiveClick)
                .create();
    }
}
