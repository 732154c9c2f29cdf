/*
 * Shows a dialog where the user types or edits a child's name and reports the result to a
 * ClickInterface callback. The main constructor stores an optional earlier name, which onCreate
 * puts into the text field. onClick then sorts a confirm press into one of three cases: empty
 * input, a name rejected by the length check, or an accepted trimmed name. Cancel presses are
 * forwarded as they are. The dialog never dismisses itself, so the callback decides when it
 * closes.
 */
package com.fenvofen.mall.developmentclass.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.utils.UserUtils;

public class AddChildDialog extends Dialog implements View.OnClickListener{
    public Context context;
    private EditText childName;
    private TextView sure,cancel;
    private ClickInterface clickInterface;
    /**
     * Name shown for editing; when StringUtils.isEmpty reports it empty, the field starts blank.
     */
    private String beforeEditName;
    public AddChildDialog(@NonNull Context context, String beforeEditName) {
        super(context);
        this.context = context;
        this.beforeEditName = beforeEditName;
    }

    /**
     * Passes the cancel settings straight to Dialog and leaves context and beforeEditName unset.
     */
    protected AddChildDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developmentclass_dialog_add_child);
        childName = (EditText) findViewById(R.id.child_name);
        if(!StringUtils.isEmpty(beforeEditName)){
            childName.setText(beforeEditName);
            childName.setSelection(beforeEditName.length()); //移动光标
        }
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @Override
    public void onClick(View v) {
        // With no callback registered, both buttons do nothing and the dialog stays open.
        if(clickInterface!=null){
            if (v.getId() == R.id.sure) {
                // The emptiness check, the length check and the delivered name all use the
                // trimmed text.
                if (StringUtils.isEmpty(childName.getText().toString().trim())){
                    // The no-argument sure() signals an empty name, kept apart from sure(String),
                    // which carries an accepted one.
                    clickInterface.sure();
                }else {
                    // Example: input "  Lily  " is trimmed to "Lily" and checked with limit 20; a
                    // true result from UserUtils.stringLength sends nameTooLong instead of the
                    // name.
                    if(UserUtils.stringLength(childName.getText().toString().trim(),20)){
                        clickInterface.nameTooLong();
                    }else{
                        clickInterface.sure(childName.getText().toString().trim());
                    }
                }
            } else if (v.getId() == R.id.cancel) {
                clickInterface.cancel();
            }
        }
    }

    public interface ClickInterface{
        void sure();
        void nameTooLong();
        void sure(String name);
        void cancel();
    }

}
