/*
 * Builds and shows an AlertDialog around the commom_dialog_view layout. Its confirm button runs
 * the caller's listener, and its cancel button closes the dialog before calling an optional second
 * listener.
 */
package com.fenvofen.mall.utils.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fenvofen.mall.R;

public class CustumDialog {
    /**
     * Clicking bt_maketure runs btListener. Nothing here dismisses the dialog, so btListener has
     * to close it if needed, through the dialog this method returns.
     */
    public AlertDialog showCenterDialog(Context mContext,String msg,final View.OnClickListener btListener,final View.OnClickListener btcListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.commom_dialog_view,null);

        Button bt_maketure =(Button)  view.findViewById(R.id.bt_maketure);
        bt_maketure.setOnClickListener(btListener);

        Button bt_maketurec =(Button)  view.findViewById(R.id.bt_cancle);

        builder.setView(view);
        // show() creates and displays the dialog. The cancel listener is attached after it because
        // the listener needs this dialog to dismiss.
        final AlertDialog dialog = builder.show();
        bt_maketurec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // btcListener may be null, and the dialog still closes.
                if (btcListener != null) {
                    btcListener.onClick(v);
                }
            }
        });
        return dialog;
    }
}
