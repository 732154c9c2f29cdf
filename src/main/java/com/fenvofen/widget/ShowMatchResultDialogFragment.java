/*
 * Shows one of five full-screen result dialogs, picked by the integer "type" argument.
 * onCreateView reads the argument bundle into fields. inflateView then picks a layout for that
 * type, and initView fills that layout's views for the same type. Each dialog's button routes to
 * onClick, which notifies the listener registered through setListener. onStart stretches the
 * window, and onCreateView makes its background transparent, so the inflated layout supplies the
 * whole visible dialog.
 */
package com.fenvofen.widget;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mrzhang.componentservice.R;

import java.util.Objects;

public class ShowMatchResultDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Drives both the layout choice in inflateView and the content in initView; values 1 to 5 are
     * handled.
     */
    private int mType;
    private String sonName;
    private String communityName;
    /**
     * Only used by type 4: 1 and 2 pick a specific message string, and any other value picks the
     * default one.
     */
    private int showClassNot;

    private OnDialogDissmissListener mListener;

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog window exists; filling the screen plus the
        // transparent background from onCreateView lets the layout draw its own backdrop.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("CommitTransaction")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Removes the window's default background so only the layout's drawing shows;
        // requireNonNull throws at once if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Bundle arguments = getArguments();
        // Missing keys fall back to 0 or an empty string.
        mType = arguments.getInt("type", 0);
        sonName = arguments.getString("sonName", "");
        communityName = arguments.getString("communityName", "");
        showClassNot = arguments.getInt("showClassNot", 0);
        // Inflation and binding both switch on mType, so a new type needs a matching case in each
        // method.
        View rootView = inflateView(mType);
        initView(rootView);
        return rootView;
    }

    private View inflateView(int type) {
        // Types 2 and 4 share one layout and differ only in what initView writes into it.
        View rootView = null;
        switch (type) {
            case 1:
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.developmentclass_dialog_fragment_result_one, null);
                break;
            case 2:
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_not_open, null);
                break;
            case 3:
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_match_error, null);
                break;
            case 4:
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_not_open, null);
                break;
            case 5:
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.developmentclass_dialog_fragment_result_five, null);
                break;
        }
        return rootView;
    }

    private void initView(View rootView) {
        switch (mType) {
            case 1:
                TextView mJoin_class_name = rootView.findViewById(R.id.join_class_name);
                TextView mBack = rootView.findViewById(R.id.back);
                mJoin_class_name.setText("已加入: " + communityName);
                mBack.setOnClickListener(this);
                break;
            case 2:
                TextView title = rootView.findViewById(R.id.title);
                TextView tv_des = rootView.findViewById(R.id.tv_des);
                TextView sure = rootView.findViewById(R.id.sure);
                title.setText("提 示");
                // setCompoundDrawables draws with the drawable's current bounds, so the icon is
                // given 24dp square bounds before being placed below the title.
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_bluenote);
                drawable1.setBounds(0, 0, dip2px(getActivity(), 24), dip2px(getActivity(), 24));
                title.setCompoundDrawables(null, null, null, drawable1);
                title.setCompoundDrawablePadding(10);
                title.setTextSize(18);
                title.setTextColor(Color.parseColor("#535353"));
                String string1 = getString(R.string.parent_checking_des);
                // parent_checking_des is used as a format string, and sonName fills its
                // placeholder.
                String result = String.format(string1, sonName);
                tv_des.setText(result);
                sure.setOnClickListener(this);
                break;
            case 3:
                TextView tv_des_2 = rootView.findViewById(R.id.tv_des_2);
                TextView sure2 = rootView.findViewById(R.id.sure);
                tv_des_2.setText(getString(R.string.no_match_des2));
                sure2.setOnClickListener(this);
                break;
            case 4:
                TextView title4 = rootView.findViewById(R.id.title);
                TextView tv_des4 = rootView.findViewById(R.id.tv_des);
                TextView sure4 = rootView.findViewById(R.id.sure);
                title4.setText("提 示");
                Drawable drawable4 = getResources().getDrawable(R.drawable.ic_bluenote);
                drawable4.setBounds(0, 0, dip2px(getActivity(), 24), dip2px(getActivity(), 24));
                title4.setCompoundDrawables(null, null, null, drawable4);
                title4.setCompoundDrawablePadding(10);
                title4.setTextSize(18);
                title4.setTextColor(Color.parseColor("#535353"));
                if (showClassNot == 1) {
                    tv_des4.setText(getString(R.string.developmentclass_no_open));
                } else if (showClassNot == 2) {
                    tv_des4.setText(getString(R.string.tran_no_open));
                } else {
                    tv_des4.setText(getString(R.string.no_open));
                }

                sure4.setOnClickListener(this);
                break;
            case 5:
                TextView add_people = rootView.findViewById(R.id.add_people);
                TextView which_class = rootView.findViewById(R.id.which_class);
                TextView back = rootView.findViewById(R.id.back);
                add_people.setText(sonName);
                which_class.setText(communityName);
                back.setOnClickListener(this);
                break;
        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 1.75 gives 17.5
        // + 0.5 = 18.0, cast to 18.
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onClick(View v) {
        // The sure and back buttons both only notify the listener; the fragment does not dismiss
        // itself here, so with no listener set a click does nothing.
        if (v.getId() == R.id.sure) {
            if (mListener != null)
                mListener.dialogDissmiss();
        } else if (v.getId() == R.id.back) {
            if (mListener != null)
                mListener.dialogDissmiss();
        }
    }

    /**
     * onClick reads the field at click time, so the listener can be set before or after the dialog
     * is shown.
     */
    public void setListener(OnDialogDissmissListener listener) {
        mListener = listener;
    }

    public interface OnDialogDissmissListener {
        void dialogDissmiss();
    }
}
