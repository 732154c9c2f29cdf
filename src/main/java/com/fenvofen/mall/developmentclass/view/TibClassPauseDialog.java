/*
 * Shows a notice that course grabbing is paused, with the message chosen by the isCancel flag.
 * Presses of the sure button are forwarded to a ClickInterface when one is set. The dialog does
 * not dismiss itself.
 */
package com.fenvofen.mall.developmentclass.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.mall.developmentclass.R;

public class TibClassPauseDialog extends Dialog implements View.OnClickListener{
    public Context context;
    private TextView msg;
    private TextView sure;
    private ClickInterface clickInterface;
    /**
     * Selects the message: true gives the plain pause notice, false gives the text saying
     * cancelling must wait until grabbing resumes.
     */
    private boolean isCancel;
    public TibClassPauseDialog(@NonNull Context context, boolean isCancel) {
        super(context);
        this.context = context;
        this.isCancel = isCancel;
    }

    /**
     * Leaves isCancel at its default false, so a dialog built here shows the cannot-cancel
     * message.
     */
    protected TibClassPauseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developmentclass_dialog_tip_class_pause);
        msg = (TextView) findViewById(R.id.msg);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        if(isCancel) msg.setText("抢课暂停！\n恢复时间另行通知。");
        else msg.setText("抢课暂停，无法取消！\n  请在恢复后再取消。");
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @Override
    public void onClick(View v) {
        if(clickInterface!=null){
            if (v.getId() == R.id.sure) {
                clickInterface.sure();
            } else if (v.getId() == R.id.cancel) {
                clickInterface.cancel();
            }
        }
    }

    public interface ClickInterface{
        void sure();
        void cancel();
    }

}
