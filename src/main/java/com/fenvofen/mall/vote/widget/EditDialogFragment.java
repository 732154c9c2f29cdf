/*
 * Shows a one-line text input in an AlertDialog with a live "remaining characters" counter, and
 * hands the typed text to a listener when the user confirms. newInstance packs the initial text
 * and hint into the arguments. onCreateDialog reads them, caps the input length with both a length
 * filter and a TextWatcher, and wires the positive button to report the text. maxInputNum is read
 * only while the dialog is being built, so setMaxInputNum and setListener must be called before
 * the dialog is shown.
 */
package com.fenvofen.mall.vote.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.mall.vote.R;

public class EditDialogFragment extends DialogFragment {
    private EditText mEditText;
    private OnInputListener mListener;
    private static final String EditStr = "str";
    private static final String EditHint = "hint";
    /**
     * Default cap of 20 characters; it drives the length filter, the counter text and the
     * over-length check in the watcher.
     */
    private int maxInputNum = 20;
    private TextView numTV;

    public void setMaxInputNum(int maxInputNum) {
        this.maxInputNum = maxInputNum;
    }

    public void setListener(OnInputListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.vote_choice_dialog, null);
        mEditText = (EditText) view.findViewById(R.id.id_txt_username);
        // The filter truncates anything beyond maxInputNum, including the text set
        // programmatically below.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputNum)});
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(EditHint))) {
            mEditText.setHint(getArguments().getString(EditHint));
        }

        numTV = (TextView) view.findViewById(R.id.tv_num);
        numTV.setText("剩余" + maxInputNum + "字");
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(EditStr))) {
            mEditText.setText(getArguments().getString(EditStr));
            String content = mEditText.getText().toString();
            mEditText.setSelection(content.length());
            int num = content.length();
            // Clamps the length so the counter never shows a negative count; with a cap of 20, a
            // 3-character preset shows 17 remaining and anything at or over 20 shows 0.
            if (num > maxInputNum) {
                num = maxInputNum;
            }
            numTV.setText("剩余" + (maxInputNum - num) + "字");
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Set in onTextChanged to the same sequence the watcher later receives, so
            // afterTextChanged can check its length.
            private CharSequence temp;//监听前的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit; for example, a cap of 20 with 5 characters typed
                // shows 15.
                int number = maxInputNum - s.length();
                numTV.setText("剩余" + number + "字");
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();
                // When the text is over the cap, this removes the character before the cursor
                // through the selection end, writes the text back and restores the cursor to the
                // old selection end.
                if (temp.length() > maxInputNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });
        builder.setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Without an explicit listener the host activity is used, so the activity
                        // must implement OnInputListener or the cast throws ClassCastException.
                        if (mListener == null) {
                            mListener = (OnInputListener) getActivity();
                        }
                        mListener.onInputComplete(mEditText.getText().toString(), mEditText);
                    }
                })
                .setNegativeButton("取消", null);
        return builder.create();
    }

    /**
     * The num argument is stored under EditStr and becomes the initial text; an empty or null
     * value for either argument is ignored when the dialog is built.
     */
    public static EditDialogFragment newInstance(String num, String hint) {
        EditDialogFragment f = new EditDialogFragment();
        Bundle args = new Bundle();
        args.putString(EditStr, num);
        args.putString(EditHint, hint);
        f.setArguments(args);
        return f;
    }

    public interface OnInputListener {
        void onInputComplete(String string, EditText mEditText);
    }
}
