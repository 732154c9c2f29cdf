/*
 * Loads the user's saved addresses, fills a four-field form from the entry whose id came in the
 * launching Intent, and posts the edited values back as JSON. onCreate binds the views and starts
 * the load. The save button runs onClick's empty-field checks, and saveAddress then serialises
 * getAddress's trimmed values together with the same id. A progress dialog is shown for each
 * request and removed in both of its callbacks.
 */
package com.fenvofen.phonemall.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.bean.AddressDto;
import com.fenvofen.phonemall.bean.UpdateAddressDto;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;

/**
 * 編輯地址界面
 */

public class EditAddressActy extends BaseActivity implements View.OnClickListener{

    private EditText addressName;
    private EditText addressPhone;
    private EditText addressArea;
    private EditText addressDetail;
    /**
     * Read from the "addressId" Intent extra, and null if the extra is absent. It selects which
     * loaded entry fills the form and is sent back unchanged as the id of the saved address.
     */
    private String mAddressId ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonemall_acty_edit_address);
        initToolbar(R.id.toolbar, true);
        TextView title = mToolbar.findViewById(R.id.center_title);
        title.setText("编辑收货地址");
        findViewById(R.id.save).setOnClickListener(this);
        mAddressId = getIntent().getStringExtra("addressId");
        addressName = getViewById(R.id.address_name);
        addressPhone = getViewById(R.id.address_phone);
        addressArea = getViewById(R.id.address_area);
        addressDetail = getViewById(R.id.address_detail);
        // Runs last, after every field is bound and mAddressId is read, because the success
        // callback writes into those fields and matches entries against that id.
        feteData();
    }

    /**
     * Loads the user's address list and fills the form from the entry with the passed-in id; on
     * error the fields stay empty and only the progress dialog is closed.
     */
    private void feteData() {
        showProgressDialog("请稍等");
        HttpManager.get("address/getUserAddrsList.do").execute(new CustomCallBack<AddressDto>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
            }

            @Override
            public void onSuccess(AddressDto data) {
                // A null response or an empty list leaves the form blank; the user can still type
                // all four fields and save.
                if(data!=null&&data.addrList.size()!=0){
                    // The entry with the passed-in id is shown for editing; without a match, the
                    // last entry in addrList.
                    AddressDto.AddressDetails bean = data.addrList.get(data.addrList.size() - 1);
                    for (AddressDto.AddressDetails item : data.addrList) {
                        if (TextUtils.equals(item.getId(), mAddressId)) {
                            bean = item;
                        }
                    }
                    addressName.setText(bean.getName());
                    // Puts the cursor at the length of the trimmed name, so for "Ann  " (length 5,
                    // trimmed 3) it lands at index 3, before the trailing spaces.
                    addressName.setSelection(addressName.getText().toString().trim().length());
                    addressPhone.setText(bean.getTelphone());
                    addressArea.setText(bean.getArea());
                    addressDetail.setText(bean.getDetail());
                }
                removeProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.save){
            // Only the first empty field is reported. These checks use the trimmed text, the
            // same value that getAddress sends.
            if(TextUtils.isEmpty(addressName.getText().toString().trim())){
                SingleToast.shortToast("请输入收货人姓名");
            }else if(TextUtils.isEmpty(addressPhone.getText().toString().trim())){
                SingleToast.shortToast("请输入收货人手机");
            }else if(TextUtils.isEmpty(addressArea.getText().toString().trim())){
                SingleToast.shortToast("请输入收货人地区");
            } else if(TextUtils.isEmpty(addressDetail.getText().toString().trim())){
                SingleToast.shortToast("请输入收货人详细地址");
            } else {
                saveAddress();
            }
        }
    }

    private void saveAddress() {
        String json = new Gson().toJson(getAddress());
        showProgressDialog("正在保存地址");
        HttpManager.post("address/saveMonetaryAddr.do").upJson(json).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                // Server messages that contain the word for mobile phone are shown verbatim. Any
                // other failure, including one with a null message, gets the generic retry toast.
                if(e.getMessage()!=null&&e.getMessage().contains("手机")){
                    SingleToast.shortToast(e.getMessage());
                }else {
                    SingleToast.shortToast("保存地址失败，请重试");
                }
            }

            @Override
            public void onSuccess(String message) {
                removeProgressDialog();
                SingleToast.shortToast("保存地址成功");
                // Reports RESULT_OK to an activity that started this one for a result, then closes
                // this screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Builds the request body from the trimmed text of all four fields plus mAddressId. These are
     * the same trimmed values that onClick checked as non-empty.
     */
    private UpdateAddressDto getAddress(){
        UpdateAddressDto bean = new UpdateAddressDto();
        bean.setName(addressName.getText().toString().trim());
        bean.setTelphone(addressPhone.getText().toString().trim());
        bean.setArea(addressArea.getText().toString().trim());
        bean.setDetail(addressDetail.getText().toString().trim());
        bean.setId(mAddressId);
        return bean;
    }
}
