package com.fenvofen.mall.notify.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenvofen.mall.notify.R;

/**
 * Bottom input box for a discussion reply: the text goes to the listener as it is typed (setContent)
 * and when sent (setSend).
 */
public class KeyBoardDialog extends Dialog {

    private EditText ed_content;
    private String initData;
    private inputViewListenter listenter;

    public KeyBoardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_dialog_keyboard);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ed_content = (EditText) findViewById(R.id.ed_content);
        if (!TextUtils.isEmpty(initData)) {
            ed_content.setHint("回复 " + initData);
        }
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listenter != null) {
                    listenter.setContent(s.toString());
                }
            }
        });
        findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenter != null) {
                    listenter.setSend(ed_content.getText().toString());
                }
                dismiss();
            }
        });
    }

    /**
     * The name of the user being answered, shown as the hint.
     */
    public void setInitData(String initData) {
        this.initData = initData;
    }

    public void setListenter(inputViewListenter listenter) {
        this.listenter = listenter;
    }

    public interface inputViewListenter {
        void setContent(String content);

        void setSend(String content);
    }
}
