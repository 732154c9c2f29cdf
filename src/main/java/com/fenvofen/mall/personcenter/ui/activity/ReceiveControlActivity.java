/*
 * Lists the phone numbers added for receive control and lets the user add another. getListData
 * loads the list from EbusinessService into the adapter at creation and again after each
 * successful add. Pull refresh is off, so nothing else reloads it. The add dialog is built once in
 * onCreate and reused on every tap, so its EditText keeps the last typed text. Input is checked
 * for emptiness and mobile format before any request is sent.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DDComponentBase.lib.Utils.Validator;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.child.ReceiveControlBean;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.base.FLBaseAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiveControlActivity extends BaseActivity {

    @BindView(R.id.tv_add_control_phone)
    TextView mTvAddControlPhone;
    @BindView(R.id.lv_ptr)
    AbPullListView mLvPtr;

    private ReceiveControlAdapter mAdapter;
    private EbusinessService mService;
    private AbActivity mContext;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_receive_control);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, R.string.receive_phone_control);
        mLvPtr.setAdapter(mAdapter = new ReceiveControlAdapter(this));
        mLvPtr.setPullRefreshEnable(false);
        mService = DataResource.createService(EbusinessService.class);

        getListData();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The dialog view is inflated once and its EditText captured as final, so the
        // positive-button listener reads the same field each time the dialog is shown.
        View view = View.inflate(this, R.layout.simple_et_dialog_view, null);
        final EditText et = ((EditText) view.findViewById(R.id.et));

        mAlertDialog = builder
                .setTitle("请输入小孩手机号")
                .setView(view)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Empty text is rejected before the format check, so Validator only sees
                        // non-empty input. Any non-empty text failing isMobileWithout86 gets the
                        // format toast, and nothing is sent. A standard AlertDialog button click
                        // closes the dialog in every branch, so after a rejection the user taps
                        // the add entry again.
                        String content = et.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            showToast("手机号不能为空");
                        } else if (!Validator.isMobileWithout86(content)) {
                            showToast("手机号格式不正确");
                        } else {
                            mService
                                    .addReceiveControl(content)
                                    .enqueue(new Callback<HttpResponse<String>>() {
                                        @Override
                                        public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                            if (response.isSuccessful()) {
                                                // On a valid body, the server's message string is
                                                // the toast and the list reloads so the new number
                                                // appears. An invalid body or a non-2xx status shows
                                                // a generic failure toast and leaves the list
                                                // unchanged.
                                                if (response.body().isValid()) {
                                                    if (mContext != null) {
                                                        showToast(response.body().message);
                                                    }
                                                    getListData();
                                                } else {
                                                    Logger.d("addReceiveControl code 500, response: " + String.valueOf(response.body()));
                                                    if (mContext != null) {
                                                        showToast("添加失败，请稍候重试");
                                                    }
                                                }
                                            } else if (mContext != null) {
                                                showToast("添加失败，请稍候重试");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                            // A network or conversion failure only logs and
                                            // toasts. The typed number stays in the reused
                                            // EditText for another try.
                                            Logger.d("addReceiveControl failure, t: " + t.getMessage());
                                            if (mContext != null) {
                                                showToast("添加失败，请稍候重试");
                                            }
                                        }
                                    });
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        mTvAddControlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.show();
            }
        });
    }

    private void getListData() {
        // The progress dialog opened here is closed on both the response path and the failure path
        // below.
        showProgressDialog("请稍候");
        mService
                .getReceiveControlList()
                .enqueue(new Callback<HttpResponse<List<ReceiveControlBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<List<ReceiveControlBean>>> call, Response<HttpResponse<List<ReceiveControlBean>>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isValid()) {
                                List<ReceiveControlBean> list = response.body().message;
                                // An empty list only shows a toast and skips reFreshItem, so rows
                                // from an earlier load stay visible. A non-empty list replaces the
                                // adapter contents.
                                if (list.size() == 0) {
                                    if (mContext != null) {
                                        showToast("未添加过数据");
                                    }
                                } else {
                                    mAdapter.reFreshItem(list);
                                }
                            } else {
                                Logger.d("getReceiveControlList code 500, response: " + String.valueOf(response.body()));
                                if (mContext != null) {
                                    showToast("获取数据异常，请稍候重试");
                                }
                            }
                        }
                        // This runs for every HTTP status, so a non-2xx response closes the dialog
                        // without any toast.
                        if (mContext != null) {
                            removeProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<List<ReceiveControlBean>>> call, Throwable t) {
                        Logger.d("getReceiveControlList failure, t: " + t.getMessage());
                        if (mContext != null) {
                            removeProgressDialog();
                        }
                        if (mContext != null) {
                            showToast("获取数据失败，请稍候重试");
                        }
                    }
                });
    }

    public class ReceiveControlAdapter extends FLBaseAdapter<ReceiveControlBean> {

        public ReceiveControlAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // The holder is created once per inflated row and read back from the tag when the row
            // is recycled. Each bind then only sets the bean's userKey as the phone-number text.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_receive_control, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ReceiveControlBean data = (ReceiveControlBean) getItem(i);
            holder.mTvPhoneNumber.setText(data.userKey);
            return view;
        }

        class ViewHolder {
            @BindView(R.id.tv_phone_number)
            TextView mTvPhoneNumber;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
