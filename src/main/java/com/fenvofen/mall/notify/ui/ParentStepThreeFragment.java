package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.mall.notify.R;
import com.fenvofen.widget.toast.SingleToast;

//家长：选择或填写称谓
public class ParentStepThreeFragment extends Fragment implements View.OnClickListener {

    private EditText ed_call;
    private ParentStepThree parentStepThree;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_dialog_fragment_parent_step_three, null);
        ed_call = (EditText) view.findViewById(R.id.ed_call);
        view.findViewById(R.id.tv_dad).setOnClickListener(this);
        view.findViewById(R.id.tv_mom).setOnClickListener(this);
        view.findViewById(R.id.done).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ed_call.setText(bundle.getString("call"));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            parentStepThree.canel();
        } else if (v.getId() == R.id.tv_dad || v.getId() == R.id.tv_mom) {
            parentStepThree.callResult(((TextView) v).getText().toString());
        } else if (v.getId() == R.id.done) {
            String call = ed_call.getText().toString().trim();
            if (TextUtils.isEmpty(call)) {
                SingleToast.shortToast("请输入您的称谓");
            } else {
                parentStepThree.callResult(call);
            }
        }
    }

    public void setParentStepThree(ParentStepThree parentStepThree) {
        this.parentStepThree = parentStepThree;
    }

    public interface ParentStepThree {
        void callResult(String call);

        void canel();
    }
}
