/*
 * Offers a two-item list dialog whose first item calls a caller-set listener and whose second does
 * nothing.
 */
package com.fenvofen.mall.utils.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DeleteDialog {
    private Context mContext;
    private AlertDialog.Builder dialogDelete = null;
    private onDeleteListener listener;
    public DeleteDialog(Context context){
        this.mContext = context;
        // The builder is made once and kept, and each show() creates and displays a new dialog
        // from it.
        initDialogDelete();
    }

    public void show(){
        dialogDelete.show();
    }
    private void initDialogDelete() {
        dialogDelete = new AlertDialog.Builder(mContext);
        String items[] = {"删除", "取消"};

        dialogDelete.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        // Index 0 is the first item. The listener is called as it stands, so
                        // setListener has to run before the dialog is shown.
                        listener.onDeleteListener();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setListener(onDeleteListener listener) {
        this.listener = listener;
    }

    public interface onDeleteListener{
        void onDeleteListener();
    }
}
