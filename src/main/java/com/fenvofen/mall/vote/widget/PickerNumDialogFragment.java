/*
 * Lets the user pick an integer from a bounded NumberPicker in an AlertDialog and reports the
 * chosen value to a listener on confirm. newInstance stores the minimum, maximum and starting
 * value in the arguments, and onCreateDialog applies them to the picker. A change listener keeps
 * valuePrice current, and the positive button passes that value on.
 */
package com.fenvofen.mall.vote.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fenvofen.mall.vote.R;

public class PickerNumDialogFragment extends DialogFragment {

    private LoginInputListener mListener;
    private static String MIN_NUM = "min";
    private static String MAX_NUM = "max";
    private static String VALUE_NUM = "value";
    /**
     * The defaults of 1 to 10, starting at 1, apply only when no arguments are set; if arguments
     * exist but a key is missing, getInt yields 0 for it.
     */
    private int minPrice = 1;
    private int maxPrice = 10;
    private int valuePrice = 1;


    public void setListener(LoginInputListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.vote_number_picke_dialog, null);
        NumberPicker np1 = (NumberPicker) view.findViewById(R.id.nun_picker);

        if (getArguments() != null) {
            minPrice = getArguments().getInt(MIN_NUM);
            maxPrice = getArguments().getInt(MAX_NUM);
            valuePrice = getArguments().getInt(VALUE_NUM);
        }
        //设置最大值最小值
        np1.setMinValue(minPrice);
        np1.setMaxValue(maxPrice);
        //设置不可选择的部分不显示
        np1.setWrapSelectorWheel(false);
        // An out-of-range start falls back to the minimum; for example, min 1, max 10 and value 15
        // starts the picker at 1.
        if (valuePrice < minPrice || valuePrice > maxPrice) {
            valuePrice = minPrice;
            np1.setValue(valuePrice);
        }else {
            np1.setValue(valuePrice);
        }

        //设置选择变化监听
        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // valuePrice is what the confirm button sends; cancelling sends nothing.
                valuePrice = newVal;
            }
        });
        builder.setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Falls back to the host activity, which must then implement
                        // LoginInputListener or the cast throws ClassCastException.
                        if (mListener == null) {
                            mListener = (LoginInputListener) getActivity();
                        }
                        mListener.onLoginInputComplete(valuePrice);
                    }
                })
                .setNegativeButton("取消", null);
        return builder.create();
    }

    public static PickerNumDialogFragment newInstance(int min, int max, int value) {
        PickerNumDialogFragment f = new PickerNumDialogFragment();
        Bundle args = new Bundle();
        args.putInt(MIN_NUM, min);
        args.putInt(MAX_NUM, max);
        args.putInt(VALUE_NUM, value);
        f.setArguments(args);
        return f;
    }

    public interface LoginInputListener {
        void onLoginInputComplete(int number);
    }
}
