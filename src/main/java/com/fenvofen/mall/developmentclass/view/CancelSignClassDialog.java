package com.fenvofen.mall.developmentclass.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenvofen.mall.developmentclass.R;

/**
 * 确认取消报名/抢课：确定、取消两个按钮交给 ClickInterface。
 */
public class CancelSignClassDialog extends Dialog implements View.OnClickListener {
    private ClickInterface clickInterface;

    public CancelSignClassDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developmentclass_dialog_cancel_sign);
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @Override
    public void onClick(View v) {
        if (clickInterface != null) {
            if (v.getId() == R.id.sure) {
                clickInterface.sure();
            } else if (v.getId() == R.id.cancel) {
                clickInterface.cancel();
            }
        }
    }

    public interface ClickInterface {
        void sure();

        void cancel();
    }
}
