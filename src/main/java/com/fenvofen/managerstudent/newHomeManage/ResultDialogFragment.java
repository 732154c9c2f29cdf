/*
 * Shows a full-screen dialog with a transparent background whose layout and text depend on an
 * integer type. The type comes from the arguments bundle, together with sonName and a serialized
 * CommunityEntity. onCreateView reads these arguments, and the same type value drives both
 * inflateView and initView, so the arguments must be set before the fragment is shown. Taps on the
 * sure or back views only call the listener given to setListener, and the fragment never dismisses
 * itself, so closing is left to that listener.
 */
package com.fenvofen.managerstudent.newHomeManage;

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
import android.widget.TextView;

import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.bean.CommunityEntity;

import java.util.Objects;

//      根据不同的type要显示不同的信息
public class ResultDialogFragment extends DialogFragment implements View.OnClickListener {
    private int mType;
    private CommunityEntity mGroupData;
    private String sonName;

    // set dialog size
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("CommitTransaction")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Objects.requireNonNull throws a NullPointerException here if the dialog has no window,
        // instead of failing later inside setBackgroundDrawable.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Bundle arguments = getArguments();
        // A missing "type" key reads as 0, which falls through to the default branches, so
        // onCreateView returns a null view and nothing is bound. A null arguments bundle throws
        // here.
        mType = arguments.getInt("type");
        sonName = arguments.getString("sonName");
        // groupData must be present for types 1 and 5, because initView calls getName on it.
        mGroupData = (CommunityEntity) arguments.getSerializable("groupData");
        View rootView = inflateView(mType);
        initView(rootView);
        return rootView;
    }

    /**
     * Maps types 1 to 5 onto four layouts, with types 2 and 4 sharing dialog_fragment_not_open.
     * Any other value returns null. Inflating with a null parent means the layout_* attributes on
     * each layout's root are not applied.
     */
    private View inflateView(int type) {
        View rootView = null;
        switch (type) {
            case 1:
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sm_dialog_fragment_result_one, null);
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
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sm_dialog_fragment_result_four, null);
                break;
            default:
                break;
        }

        return rootView;
    }

    /**
     * Looks up views by ids that exist only in the layout picked for the same mType, so this must
     * run after inflateView with that value.
     */
    private void initView(View rootView){
        switch (mType){
            case 1:
                TextView mJoin_class_name = (TextView) rootView.findViewById(R.id.join_class_name);
                TextView mBack = (TextView) rootView.findViewById(R.id.back);

                mJoin_class_name.setText("已加入: "+mGroupData.getName());
                mBack.setOnClickListener(this);

                break;
            case 2:
                TextView title = (TextView) rootView.findViewById(R.id.title);
                TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
                TextView sure = (TextView) rootView.findViewById(R.id.sure);

                title.setText("提 示");
                // The icon is drawn below the title text. setCompoundDrawables uses the drawable's
                // own bounds, so the 24dp square bounds set on the next line are what make it
                // visible at that size.
                Drawable drawable2 = getResources().getDrawable(R.drawable.ic_bluenote);
                drawable2.setBounds(0,0,dip2px(getActivity(),24),dip2px(getActivity(),24));
                title.setCompoundDrawables(null,null,null,drawable2);
                // The padding is in pixels, while setTextSize below uses scaled sp units by
                // default.
                title.setCompoundDrawablePadding(10);
                title.setTextSize(18);
                title.setTextColor(Color.parseColor("#535353"));

                String string = getString(R.string.parent_checking_des);
                // sonName is substituted into the placeholder of the parent_checking_des template.
                // Type 4 below shares this layout but shows a fixed no_open string instead.
                String result = String.format(string,sonName);
                tv_des.setText(result);


                sure.setOnClickListener(this);
                break;
            case 3:
                TextView tv_des_2 = (TextView) rootView.findViewById(R.id.tv_des_2);
                TextView sure2 = (TextView) rootView.findViewById(R.id.sure);
                tv_des_2.setText(getString(R.string.no_match_des2));
                sure2.setOnClickListener(this);

                break;
            case 4:
                TextView title4 = (TextView) rootView.findViewById(R.id.title);
                TextView tv_des4 = (TextView) rootView.findViewById(R.id.tv_des);
                TextView sure4 = (TextView) rootView.findViewById(R.id.sure);

                title4.setText("提 示");
                Drawable drawable4 = getResources().getDrawable(R.drawable.ic_bluenote);
                drawable4.setBounds(0,0,dip2px(getActivity(),24),dip2px(getActivity(),24));
                title4.setCompoundDrawables(null,null,null,drawable4);
                title4.setCompoundDrawablePadding(10);
                title4.setTextSize(18);
                title4.setTextColor(Color.parseColor("#535353"));

                tv_des4.setText(getString(R.string.no_open));
                sure4.setOnClickListener(this);

                break;
            case 5:
                TextView add_people = (TextView) rootView.findViewById(R.id.add_people);
                TextView which_class = (TextView) rootView.findViewById(R.id.which_class);
                TextView back = (TextView) rootView.findViewById(R.id.back);

                // Type 5 shows the child's name and the group name in separate fields, rather than
                // in one formatted sentence.
                add_people.setText(sonName);
                which_class.setText(mGroupData.getName());

                back.setOnClickListener(this);


                break;
            default:
                break;
        }

    }

    /**
     * Converts dp to pixels, rounding half up by adding 0.5 before truncation. At density 2.0,
     * 24dp gives 24 × 2 + 0.5 = 48.5, which becomes 48. At density 1.5 it gives 36.5, which
     * becomes 36.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The sure and back ids lead to the same callback. A click before setListener has been
        // called does nothing.
        if (v.getId() == R.id.sure){
            if (mListener != null){
                mListener.dialogDissmiss();
            }
        }else if (v.getId() == R.id.back){
            if (mListener != null)
                mListener.dialogDissmiss();
        }
    }

    private OnDialogDissmissListener mListener ;

    public void setListener(OnDialogDissmissListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback that the host implements to react when the user confirms or goes back.
     */
    public interface OnDialogDissmissListener{
        void dialogDissmiss();
    }
}
