/*
 * Wraps a progress dialog that appears as soon as it is built, ignores touches outside it, and
 * shows the upload percentage in its message.
 */
package com.fenvofen.fl.doc;

import android.app.ProgressDialog;
import android.content.Context;

public class UpLoadFileProgressDialog {

    ProgressDialog pd;
    
    public UpLoadFileProgressDialog(Context context) {
        pd = new ProgressDialog(context);
        pd.setMessage("文件上传中...0%");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    public void setProgress(int progress) {
        if (pd != null) {
            pd.setMessage("文件上传中: " + progress + "%");
            // At 100 the percentage text is replaced with a processing notice.
            if (progress == 100) {
                pd.setMessage("文件处理中，请稍等");
            }
        }
    }

    public void show() {
        if (pd != null) pd.show();
    }

    public void dismiss() {
        if (pd != null) {
            pd.dismiss();
            // After dismiss the reference is dropped, so later setProgress and show calls do
            // nothing.
            pd = null;
        }
    }
}
