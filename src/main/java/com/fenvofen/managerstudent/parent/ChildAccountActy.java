/*
 * Shows and edits one bound child's account for a parent. On create it fetches the list of bound
 * children, keeps the entry whose userId matches the "sonId" extra, and fills the labels. Tapping
 * the relation row, the remove-control button, the logout button or the name label opens a dialog.
 * Name changes, logout and unbinding go to the server at once, while a chosen relation is only
 * held in mRelationType until the title-bar complete button sends it with the rest of mChildData.
 * A LoadSir service around the root layout switches between loading, empty, error and content
 * states, and its reload action reruns the fetch.
 */
package com.fenvofen.managerstudent.parent;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.managerstudent.entity.child.ChildRelievePostDto;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.utils.UserUtils;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  小孩手机账号管理
 */
public class ChildAccountActy extends AbActivity implements View.OnClickListener {
    @BindView(R.id.tv_child_name)
    TextView mTvChildName;
    @BindView(R.id.tv_child_phone)
    TextView mTvChildPhone;
    @BindView(R.id.tv_child_callyou)
    TextView mTvChildCallyou;
    @BindView(R.id.tv_domisscontrol)
    TextView mTvDomisscontrol;
    @BindView(R.id.tv_des_loginout)
    TextView mTvDesLoginout;
    @BindView(R.id.tv_dologinout)
    TextView mTvDologinout;
    @BindView(R.id.rootview)
    LinearLayout mRootview;
    @BindView(R.id.ll_call_me)
    LinearLayout mLlcallme;
    @BindView(R.id.tv_child_setname)
    TextView mTvChildSetname;
    /**
     * Service from DataResource used for the fetch, save, logout and unbind requests; the name
     * update goes through HttpManager instead.
     */
    private EbusinessService mService;
    /**
     * Child user id from the intent. It selects the child from the fetched list and is sent by
     * unbind and name update; when empty, onRefresh shows the error state without any request.
     */
    private String mSonId;
    /**
     * Stays null until onRefresh finds the matching child; while null the complete button does
     * nothing, and setView has not yet attached the click listeners.
     */
    private ChildInfoBean mChildData;
    /**
     * Registered in initView; onRefresh uses it, so initView must run before the first refresh.
     */
    private LoadService mBaseLoadService;
    private AbActivity mContext;

    /**
     * 设置与小孩的关系
     * 取值为选中项位置加1: 1父亲 2母亲 3外公 4外婆 5爷爷 6奶奶 7老师
     */
    private int mRelationType;
    /**
     * Picker value (position + 1) while the relation dialog is open; it is copied to mRelationType
     * only on confirm, so dismissing the dialog keeps the earlier choice.
     */
    private int mPendingRelationType;
    /**
     * One builder created in initSelectData and reused each time the relation dialog opens; it
     * needs mContext, which onCreate sets first.
     */
    private AlertDialog.Builder builder;
    private String selectedRelation;
    /**
     * Seven labels whose index is the relation code minus one, e.g. index 4 is code 5.
     */
    private List<String> listRelationsData;//角色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.sm_acty_child_account);
        // Binding runs after setAbContentView so the bound ids exist in the window's view tree.
        ButterKnife.bind(this);
        mContext = this;
        mService = DataResource.createService(EbusinessService.class);
        //get intent data
        mSonId = getIntent().getStringExtra("sonId");
        // Order matters: the relation labels must exist before setView indexes them, and initView
        // must register mBaseLoadService before onRefresh reports states through it.
        initSelectData();
        initView();
        onRefresh();
    }

    // 初始化UI
    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "小孩手机账号管理");
        // Wraps mRootview so state screens replace it; a reload shows the loading state and then
        // refetches.
        mBaseLoadService = LoadSir.getDefault().register(mRootview, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        WindowsUtil.setDefaultTextRightView(this, R.string.sm_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成 保存以上设置
                if (mChildData != null) {

                    // Sends mRelationType when one was confirmed, otherwise the fetched relation,
                    // and echoes every other field from mChildData. Example: never opening the
                    // picker leaves 0, so mChildData.relation is sent; confirming the second entry
                    // sends 2.
                    Call<HttpResponse<String>> saveCallback = mService.saveChildInfo(
                            mChildData.bindId, "",
                            mRelationType == 0 ? mChildData.relation : mRelationType,
                            mChildData.provinceName,
                            mChildData.regionName,
                            mChildData.regionAreaName,
                            mChildData.schoolName,
                            mChildData.gradeType);
                    saveCallback.enqueue(new Callback<HttpResponse<String>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                            // Only a valid body shows the server message and closes the screen; an
                            // invalid body is logged and the screen stays, and an unsuccessful
                            // HTTP status does nothing visible.
                            if (response.isSuccessful()) {
                                if (response.body().isValid()) {
                                    if (mContext != null) {
                                        showToast(response.body().message);
                                    }
                                    finish();
                                } else {
                                    Logger.d("save child info code 500, response: " + String.valueOf(response.body()));
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                            // On transport failure the screen stays open with the unsaved
                            // settings.
                            Logger.d("save child info failure, t: " + t.getMessage());
                            showToast("网络异常,请稍后重试");
                        }
                    });
                }
            }
        });

    }

    /**
     * 获取绑定的小孩数据
     */
    private void onRefresh() {
        if (TextUtils.isEmpty(mSonId)) {
            mBaseLoadService.showCallback(ErrorCallback.class);
        } else {
            showProgressDialog("请稍候...");
            Call<HttpResponse<List<ChildInfoBean>>> getChildrenData = mService.getBindChildrenData();
            getChildrenData.enqueue(new Callback<HttpResponse<List<ChildInfoBean>>>() {
                @Override
                public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                    if (response.isSuccessful()) {
                        // A missing or invalid body is treated as an error, not as an empty list.
                        if (response.body() == null || !response.body().isValid()) {
                            Logger.d("get children data code 500 : " + String.valueOf(response.body()));
                            removeProgressDialog();
                            mBaseLoadService.showCallback(ErrorCallback.class);
                            return;
                        }
                        removeProgressDialog();
                        List<ChildInfoBean> childInfoBeans = response.body().getMessage();
                        // An empty list shows the empty state rather than the error state.
                        if (childInfoBeans.size() == 0) {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                            return;
                        }

                        // Takes the first child whose userId equals mSonId.
                        for (ChildInfoBean childInfoBean : childInfoBeans) {
                            if (childInfoBean.userId.equals(mSonId)) {
                                mChildData = childInfoBean;
                                break;
                            }
                        }

                        // Children exist but none matches mSonId, so the empty state is shown.
                        if (mChildData == null) {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                            return;
                        }
                        mBaseLoadService.showSuccess();
                        setView();
                    } else {
                        removeProgressDialog();
                        mBaseLoadService.showCallback(ErrorCallback.class);
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                    Logger.d("get children data fail t.message : " + t.getMessage());
                    removeProgressDialog();
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            });
        }
    }

    /**
     * 设置小孩信息
     */
    private void setView() {
        if (mChildData != null) {
            mTvChildName.setText(mChildData.nickName);
            mTvChildPhone.setText(mChildData.mobileNumber);
            // The hint text shown when no name is set is the same string that changeNickName
            // checks to start the editor empty.
            mTvChildSetname.setText(TextUtils.isEmpty(mChildData.thirdName) ? "点击设置小孩姓名" : mChildData.thirdName);
            // Maps the relation code to a label: code 3 gives index 2, and a code of 0 also gives
            // index 0, the same label as code 1.
            if (mChildData.relation == 0) {
                mTvChildCallyou.setText(listRelationsData.get(mChildData.relation));
            } else {
                mTvChildCallyou.setText(listRelationsData.get(mChildData.relation - 1));
            }
            // Listeners are attached only here, so these controls do nothing until the child data
            // has loaded.
            mTvDomisscontrol.setOnClickListener(this);
            mLlcallme.setOnClickListener(this);
            // The logout button is shown only for a logged-in child; otherwise the description
            // text changes and the button is hidden with INVISIBLE, which keeps its layout space.
            if (mChildData.login) {
                mTvDologinout.setOnClickListener(this);
                mTvDologinout.setVisibility(View.VISIBLE);
            } else {
                mTvDesLoginout.setText("小孩手机已退出登录");
                mTvDologinout.setVisibility(View.INVISIBLE);
            }
            mTvChildSetname.setOnClickListener(this);
        }
    }

    /**
     * The add order defines the relation codes: the first label is code 1 and the seventh is code
     * 7.
     */
    private void initSelectData() {
        builder = new AlertDialog.Builder(mContext);
        listRelationsData = new ArrayList<>();
        listRelationsData.add(getResources().getString(R.string.sm_father));
        listRelationsData.add(getResources().getString(R.string.sm_mother));
        listRelationsData.add(getResources().getString(R.string.sm_maternal_grandfather));
        listRelationsData.add(getResources().getString(R.string.sm_maternal_grandmother));
        listRelationsData.add(getResources().getString(R.string.sm_grandfather));
        listRelationsData.add(getResources().getString(R.string.sm_grandmother));
        listRelationsData.add(getResources().getString(R.string.sm_teacher));
    }

    @Override
    public void onClick(View view) {
        //设置与小孩的关系
        if (view.getId() == R.id.ll_call_me) {
            // A new picker view is inflated on every open, and the shared builder's setView
            // replaces the previous one.
            View viewRelation = View.inflate(mContext, R.layout.sm_simple_one_wheel_dialog, null);
            WheelPicker wheelPickerRelation = (WheelPicker) viewRelation.findViewById(R.id.wheel_picker);
            wheelPickerRelation.setData(listRelationsData);
            // The defaults pair the first label with code 1, so confirming without any selection
            // event still gives a consistent label and code.
            selectedRelation = listRelationsData.get(0);
            mPendingRelationType = 1;

            wheelPickerRelation.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    selectedRelation = (String) data;
                    // Positions are zero-based and codes start at 1, e.g. position 6 gives code 7.
                    mPendingRelationType = position + 1;
                }
            });

            builder.setTitle("设置与小孩的关系")
                    .setView(viewRelation)
                    .setPositiveButton(R.string.sm_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming updates the label and mRelationType, which is sent to
                            // the server only when the title-bar complete button is pressed.
                            mTvChildCallyou.setText(selectedRelation);
                            mRelationType = mPendingRelationType;

                        }
                    })
                    .show();
        } else if (view.getId() == R.id.tv_domisscontrol) {//解除管控
            // A non-cancelable dialog, so only its two buttons close it; its layout is placed on
            // the window after show().
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext).create();
            dialog.setCancelable(false);
            dialog.show();
            Window win = dialog.getWindow();
            win.setContentView(R.layout.sm_dialog_dismisscontrol);
            win.findViewById(R.id.tv_img).setVisibility(View.GONE);
            win.findViewById(R.id.tv_des).setVisibility(View.VISIBLE);
            win.findViewById(R.id.tv_attention).setVisibility(View.VISIBLE);

            TextView btnNo = (TextView) win.findViewById(R.id.dialog_back);
            btnNo.setText("不解除管控");
            TextView btnOk = (TextView) win.findViewById(R.id.dialog_ok);
            btnOk.setText("解除管控");
            btnOk.setTextColor(Color.WHITE);
            btnOk.setBackgroundColor(Color.parseColor("#ff6c00"));
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request, so a failure only shows a toast.
                    dialog.dismiss();
                    // 解除管控请求
                    doDismissTask();
                }
            });
        } else if (view.getId() == R.id.tv_dologinout) {
            // Same dialog layout as the remove-control prompt, with its own question text and
            // without the attention line.
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext).create();
            dialog.setCancelable(false);
            dialog.show();
            Window win = dialog.getWindow();
            win.setContentView(R.layout.sm_dialog_dismisscontrol);
            win.findViewById(R.id.tv_img).setVisibility(View.GONE);
            TextView tv_des = (TextView) win.findViewById(R.id.tv_des);
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText("是否让小孩手机退出登录?");
            win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            win.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //小孩手机退出登录
                    doLoginout();
                }
            });


        } else if (view.getId() == R.id.tv_child_setname) {
            changeNickName();
        }
    }

    private void doLoginout() {
        // Uses mChildData.userId, which is set because this path is only reachable after setView
        // attached the listener.
        Call<HttpResponse<String>> logoutChild = mService.logoutChild(mChildData.userId);
        logoutChild.enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isValid()) {
                        if (mContext != null) {
                            showToast("登出成功！");
                        }
                        // Applies the same logged-out display that setView uses, locally and
                        // without refetching.
                        mTvDesLoginout.setText("小孩手机已退出登录");
                        mTvDologinout.setVisibility(View.INVISIBLE);
                    }else {
                        // An invalid body is only logged, so the button stays visible.
                        Logger.d("logoutChild code 500, response: " + String.valueOf(response.body()));
                        return;
                    }
                }

            }
            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("logoutChild failure, t: " + t.getMessage());
                showToast("网络异常,请稍后重试");
            }
        });
    }

    /*  解除关联*/
    private void doDismissTask() {
        // Builds a JSON body holding a single child id, mSonId, serialized with Gson.
        ChildRelievePostDto dto = new ChildRelievePostDto();
        dto.children.add(mSonId);
        String dtoJson = new Gson().toJson(dto);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dtoJson);
        Call<HttpResponse<String>> callback = mService.relieveChildBind(requestBody);
        callback.enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful()) {
                    if (!response.body().isValid()) {
                        Logger.d("relieveChildBind code 500, response: " + String.valueOf(response.body()));
                        return;
                    }
                    if (mContext != null) {
                        showToast("操作成功");
                    }
                    // RESULT_OK tells the caller the binding changed before this screen closes.
                    setResult(RESULT_OK);

                    finish();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("relieveChildBind failure, t: " + t.getMessage());
                showToast("网络异常,请稍后重试");
            }
        });
    }

    //修改小孩姓名
    private void changeNickName() {
        final android.app.AlertDialog.Builder builderNickName = new android.app.AlertDialog.Builder(ChildAccountActy.this);
        View view = View.inflate(ChildAccountActy.this, R.layout.sm_editview, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_friend_request);
        // The editor starts from the label text. When no name is set, the label shows the hint
        // "点击设置小孩姓名" and the editor starts empty.
        editText.setText("点击设置小孩姓名".equals(mTvChildSetname.getText().toString()) ? "" : mTvChildSetname.getText().toString());
        // Places the cursor after the existing text.
        editText.setSelection(editText.getText().toString().length());
        builderNickName.setTitle("修改小孩姓名").
                setView(view).
                setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = editText.getText().toString().trim();
                        // Trimming and filtering run before the empty check, so input made only of
                        // filtered characters, such as "**", is rejected.
                        content = stringFilter(content);
                        if (TextUtils.isEmpty(content)) {
                            showToast("内容不能为空");
                            return;
                        }
                        // A true result from UserUtils.stringLength(content, 20) blocks the update
                        // with the 20-character message.
                        if (UserUtils.stringLength(content, 20)) {
                            showToast("昵称不能超过20个字符");
                            return;
                        }
                        doUpdateNickName(content);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void doUpdateNickName(final String content) {
        // Sends userId and the filtered name as GET parameters; the label changes only after the
        // server reply.
        HttpManager.get("bind/addTrueName.do?")
                .params("userId", mSonId)
                .params("name", content)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast("网络异常,请稍后重试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Success is judged by the reply text containing "成功", which is then shown
                        // as the toast; any other reply gets the generic network message.
                        if (!TextUtils.isEmpty(s) && s.contains("成功")) {
                            showToast(s);
                            mTvChildSetname.setText(content);
                        } else {
                            showToast("网络异常,请稍后重试");
                        }
                    }
                });
    }

    /**
     * Removes the listed characters and returns the rest; null or empty input returns "".
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        String type = "";
        if (TextUtils.isEmpty(str)) {
            return type;
        }
        // 清除掉特殊字符
        String regEx = "[/\\:*?<>|,，\"\n\t]"; //要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Back always reports RESULT_OK, whether or not anything changed.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
