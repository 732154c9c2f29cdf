/*
 * Shows a confirmation dialog with sure and cancel buttons. Its layout holds three alternative
 * sections, and the type given to the constructor decides which one onCreate makes visible. Clicks
 * on the two buttons go to a ClickInterface the caller sets. The dialog never dismisses itself in
 * onClick, so closing it is up to that listener.
 */
package com.fenvofen.mall.homework.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvofen.mall.homework.R;

public class SureOrCancelDialog extends Dialog implements View.OnClickListener {

    public Context context;
    private TextView cancel ;
    private TextView sure;
    private ClickInterface clickInterface;
    /**
     * Type 0, from the one-argument constructor, matches no case in showWhichType. No section is
     * made visible, and the layout's own visibility stands.
     */
    private int type = 0 ;
    private TableRow typeOne;
    private LinearLayout typeTwo;
    private TableRow typeThree;

    public SureOrCancelDialog(@NonNull Context context) {
        super(context);
        this.context  = context;
    }

    public SureOrCancelDialog(@NonNull Context context , int type ) {
        super(context);
        this.context = context;
        this.type = type;
    }

    /**
     * This constructor leaves context unset and type at 0. The type-0 path never reads context.
     */
    protected SureOrCancelDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_dialog_sure_or_cancel);

        typeOne = findViewById(R.id.type_one);
        typeTwo = findViewById(R.id.type_two);
        typeThree = findViewById(R.id.type_three);

        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        showWhichType();
    }

    /**
     * Type 3 also turns the sure text orange, which is the one place context is read. Any value
     * other than 1 to 3 changes nothing.
     */
    private void showWhichType() {
        switch (type){
            case 1:
                typeOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                typeTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                typeThree.setVisibility(View.VISIBLE);
                sure.setTextColor(context.getResources().getColor(R.color.orange));
                break;
        }
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, button clicks are silently ignored.
        if (this.clickInterface != null){
            if (v.getId() == R.id.sure){
                this.clickInterface.sure();
            }else if (v.getId() == R.id.cancel){
                this.clickInterface.cancel();
            }
        }
    }

    public interface ClickInterface{
        void sure();
        void cancel();
    }
}
