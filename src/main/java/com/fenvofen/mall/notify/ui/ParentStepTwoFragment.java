package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.ParentResultBean;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

//家长：输入孩子姓名和本人称谓，添加孩子并加入班级
public class ParentStepTwoFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView request_class;
    private EditText ed_child_name;
    private TextView tv_call;
    private ParentStepTwo parentStepTwo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_dialog_fragment_parent_step_two, null);
        request_class = (TextView) view.findViewById(R.id.request_class);
        ed_child_name = (EditText) view.findViewById(R.id.ed_child_name);
        tv_call = (TextView) view.findViewById(R.id.tv_call);
        tv_call.setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("className"))) {
                request_class.setText("申请加入：" + bundle.getString("className"));
            }
            if (bundle.getBoolean("hideBack", false)) {
                view.findViewById(R.id.back).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            parentStepTwo.back();
        } else if (v.getId() == R.id.cancel) {
            parentStepTwo.canel();
        } else if (v.getId() == R.id.tv_call) {
            parentStepTwo.chooseCall(tv_call.getText().toString());
        } else if (v.getId() == R.id.next) {
            String childName = ed_child_name.getText().toString().trim();
            if (TextUtils.isEmpty(childName)) {
                SingleToast.shortToast("请输入孩子的真实姓名");
            } else if (TextUtils.isEmpty(tv_call.getText().toString().trim())) {
                SingleToast.shortToast("请选择您的称谓");
            } else {
                Bundle bundle = getArguments();
                showProgressDialog("");
                HttpManager.get("bind/addChildJoinCommunity.do")
                        .params("classId", bundle == null ? "" : bundle.getString("classId", ""))
                        .params("type", bundle == null ? "" : bundle.getString("type", ""))
                        .params("childName", childName)
                        .params("call", tv_call.getText().toString().trim())
                        .execute(new SimpleCallBack<ParentResultBean>() {
                            @Override
                            public void onError(ApiException e) {
                                hiddenProgressDialog();
                                if (e != null && e.getMessage() != null) {
                                    SingleToast.shortToast(e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(ParentResultBean parentResultBean) {
                                hiddenProgressDialog();
                                parentStepTwo.next(parentResultBean);
                            }
                        });
            }
        }
    }

    /**
     * The call (爸爸, 妈妈...) picked in step three.
     */
    public void setCallName(String call) {
        if (tv_call != null) {
            tv_call.setText(call);
        }
    }

    public void setParentStepTwo(ParentStepTwo parentStepTwo) {
        this.parentStepTwo = parentStepTwo;
    }

    public interface ParentStepTwo {
        void back();

        void canel();

        void chooseCall(String call);

        void next(ParentResultBean parentResultBean);
    }
}
