package com.fenvofen.liveclass.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fenvofen.liveclass.R;

/**
 * 提示：赶考网的课程没有可以报名的孩子；只有“确定”一个按钮。
 */
public class PromptGankaowangDialog extends Dialog implements View.OnClickListener {
    private ClickInterface clickInterface;

    public PromptGankaowangDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_prompt_gankaowang);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @Override
    public void onClick(View v) {
        if (clickInterface != null) {
            clickInterface.sure();
        }
    }

    public interface ClickInterface {
        void sure();
    }
}
