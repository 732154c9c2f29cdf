/*
 * Loads a delivery address from the server into four input fields and lets the user save edits to
 * it. onCreate looks up the fields and then fetches the address. The save button rejects any blank
 * field, then posts the trimmed values with the user id as a JSON body and closes the screen on
 * success. A progress dialog is shown before each request and dismissed in both of its callbacks.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.AddressDto;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;

public class ScoreStoreAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate before the fetch starts. The fetch callback writes these fields, and
     * getAddress reads them back.
     */
    private EditText addressName,addressPhone,addressArea,addressDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_address);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());

        findViewById(R.id.save).setOnClickListener(this);
        addressName = getViewById(R.id.address_name);
        addressPhone = getViewById(R.id.address_phone);
        addressArea = getViewById(R.id.address_area);
        addressDetail = getViewById(R.id.address_detail);
        // Runs after the view lookups because onSuccess writes straight into the four fields.
        feteData();
    }

    /**
     * GET with no parameters. On error only the dialog is removed; the fields keep their layout
     * contents and no message is shown.
     */
    private void feteData() {
        showProgressDialog("请稍等");

        HttpManager.get("integralmall/editAddress.do")
                .execute(new CustomCallBack<AddressDto>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(AddressDto addressBean) {
                        addressName.setText(addressBean.getName());
                        // Puts the cursor after the trimmed length of the name. For example, "Li "
                        // has length 3 and trims to 2, so the cursor lands at 2. The trimmed
                        // length never exceeds the text length, so the selection stays in range.
                        addressName.setSelection(addressName.getText().toString().trim().length());
                        addressPhone.setText(addressBean.getTelphone());
                        addressArea.setText(addressBean.getArea());
                        addressDetail.setText(addressBean.getDetail());
                        removeProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in on-screen order and only the first empty one is reported. A field
        // holding only spaces counts as empty, matching the trim in getAddress.
        if (v.getId() == R.id.save) {
            if (TextUtils.isEmpty(addressName.getText().toString().trim())){
                SingleToast.shortToast("请输入收货人姓名");
                return;
            }
            if (TextUtils.isEmpty(addressPhone.getText().toString().trim())){
                SingleToast.shortToast("请输入收货人手机");
                return;
            }
            if (TextUtils.isEmpty(addressArea.getText().toString().trim())){
                SingleToast.shortToast("请输入收货人地区");
                return;
            }
            if (TextUtils.isEmpty(addressDetail.getText().toString().trim())){
                SingleToast.shortToast("请输入收货人详细地址");
                return;
            }
            saveAddress();
        }
    }

    /**
     * Called only from onClick once all four fields are non-blank. The DTO built by getAddress is
     * serialized with Gson and sent as the request body.
     */
    private void saveAddress() {
        String address = new Gson().toJson(getAddress());
        showProgressDialog("正在保存收货地址");
        HttpManager.post("integralmall/saveAddress.do").upJson(address)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        // A server message containing the same word as the phone prompt is shown
                        // verbatim. Any other failure, including a null message, gets a generic
                        // retry toast. The null check keeps contains from throwing.
                        if (e.getMessage() != null&&e.getMessage().contains("手机")){
                            SingleToast.shortToast(e.getMessage());
                        }else{
                            SingleToast.shortToast("保存地址失败，请重试");
                        }
                    }

                    @Override
                    public void onSuccess(String message) {
                        removeProgressDialog();
                        SingleToast.shortToast("保存地址成功");
                        // The screen closes only on success. On failure the user stays with the
                        // values they entered.
                        finish();
                    }
                });
    }

    /**
     * Builds the DTO from the trimmed field values, matching the blank checks in onClick, plus the
     * current user id from UserUtils.
     */
    private AddressDto getAddress() {
        AddressDto addressBean = new AddressDto();
        addressBean.setName(addressName.getText().toString().trim());
        addressBean.setTelphone(addressPhone.getText().toString().trim());
        addressBean.setArea(addressArea.getText().toString().trim());
        addressBean.setDetail(addressDetail.getText().toString().trim());
        addressBean.setUserId(UserUtils.getOwnUserId());
        return addressBean;
    }
}
