/*
 * Form for entering a shipping address, used both to create one and to update one. It is in update
 * mode when an AdressEntity with a non-empty id arrives under EDIT_AdRESS. Province, city and
 * district are kept in fields, filled either from that entity or from the PickCityView dialog; the
 * other parts are read from the text fields when the title's ok action is tapped. After the checks
 * pass, the presenter posts or updates and calls back the progress, success or error methods here.
 * Success sets RESULT_OK and finishes, so the calling list reloads.
 */
package com.fenvofen.mall.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbStrUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.ebussness.model.entity.CheckMsgUtill;
import com.fenvofen.fulanwidget.pickprovince.PickCityView;
import com.fenvofen.mall.ebussness.presenter.AdressCreatePresenter;
import com.fenvofen.mall.ebussness.ui.iview.AddressAddorUpdateView;
import com.fenvofen.mall.utils.utils.WindowsUtil;

public class EBusinessAdressCreate extends BaseActivity implements AddressAddorUpdateView {
    /**
     * Intent extra key shared with EBusinessAdressEdit.edit, which puts the entity to update under
     * it.
     */
    public static final String EDIT_AdRESS = "address_entity";

    private static final String TAG = "EBusinessAdressCreate";


    @BindView(R.id.edit_username)
    EditText editUsername;

    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;

    @BindView(R.id.edit_adress)
    EditText editAdress;

    private Context mContext;

    private AdressCreatePresenter presenter;
    public AdressEntity adressentity;

    /**
     * The region parts are kept apart from the label text because, after a picker choice, the
     * label shows the full province name while the saved item gets the province value.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    @BindView(R.id.tv_address_province_area)
    TextView tvAddressProvinceArea;
    public int edit_type = -1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_createadress);
        ButterKnife.bind(this);
        mContext = this;
        presenter = AdressCreatePresenter.newInstance(this);
        initTitle();
        adressentity = (AdressEntity) getIntent().getSerializableExtra(EDIT_AdRESS);
        // An entity without an id is treated as new: the form stays empty, and saving posts a new
        // address instead of updating one.
        if (adressentity != null && !TextUtils.isEmpty(adressentity.id)) {
            fillAdress();
        }
    }

    private void fillAdress() {
        this.province = adressentity.province;
        this.city = adressentity.city;
        this.district = adressentity.district;
        // The label is plain concatenation; for example, province "A", city "B" and district "C"
        // show as "ABC".
        tvAddressProvinceArea.setText(province + city + district);
        editAdress.setText(adressentity.getaddress());
        editUsername.setText(adressentity.getUserName());
        etPhoneNumber.setText(adressentity.gettelephone());
    }

    private void initTitle() {
        WindowsUtil.initDisplayDefaultTitle(this,R.string.goods_address);
        WindowsUtil.setDefaultTextRightView(this,R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AdressEntity item = new AdressEntity();
                String address = editAdress.getText().toString();
                if (Constant.DEBUG) {
                    Log.d(TAG, "address: " + address);
                }
                //收货人
                String editUser = editUsername.getText().toString();
                if (Constant.DEBUG) {
                    Log.d(TAG, "editUser: " + editUser);
                }
                String phoneNumber = etPhoneNumber.getText().toString();
                if (Constant.DEBUG) {
                    Log.d(TAG, "phoneNumber: " + phoneNumber);
                }

                // The region is validated through the label text, which becomes non-empty once
                // fillAdress or a picker choice has set it.
                String descProvince = tvAddressProvinceArea.getText().toString();


                // The checks run left to right and && stops at the first one that returns false.
                // Later checks then do not run, so each tap checks, in order, address, receiver,
                // phone number and region.
                if (CheckMsgUtill.alertChecknotNull(mContext, address, "地址不能为空")
                        && CheckMsgUtill.alertChecknotNull(mContext, editUser, "收货人不能为空")
                        && CheckMsgUtill.checknotPhoneNumber(mContext, phoneNumber)
                        && CheckMsgUtill.alertChecknotNull(mContext, descProvince, AbStrUtil.getString(mContext, R.string.address_empty_province_area))) {

                    item.address = address;
                    item.province = province;
                    //市
                    item.city = city;
                    //区
                    item.district = district;
                    //收货人
                    item.userName = editUser;
                    //联系电话
                    item.telephone = phoneNumber;

                    // The same id test as in onCreate picks update or create, and copying the id
                    // makes the update carry the existing record's id.
                    if (adressentity != null && !TextUtils.isEmpty(adressentity.id)) {
                        item.id = adressentity.id;

                        presenter.updateOneAdress(item);
                    } else {
                        addAddress(item);
                    }
                }
            }
        });

    }




    public void addAddress(AdressEntity entity) {
        presenter.postOneAdress(entity);
    }


    @OnClick(R.id.tv_address_province_area)
    public void OnClickChooseProvince(View v) {
        // The picker is shown inside a plain AlertDialog, and the result listener closes that
        // dialog once a choice is made.
        PickCityView pickCityView = new PickCityView(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(pickCityView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        pickCityView.setOnSelecedResultLisenter(new PickCityView.OnSelecedResultLisenter() {
            @Override
            public void selecedResult(String provincefullName, String province, String city, String district) {
                showCenterToast(province + "-" + city + "- " + district);
                EBusinessAdressCreate.this.province = province;
                EBusinessAdressCreate.this.city = city;
                EBusinessAdressCreate.this.district = district;
                // The label starts with provincefullName, while the field keeps the separate
                // province value that goes into the saved item.
                tvAddressProvinceArea.setText(provincefullName + EBusinessAdressCreate.this.city + EBusinessAdressCreate.this.district);
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }













    /**
     * Add and update share showProgress and removeProgressDialog, so the same submitting dialog
     * appears for both.
     */
    @Override
    public void showaddProgress() {
        showProgress();
    }

    @Override
    public void showAddSussess(AdressEntity addAdressEntity) {
        removeProgressDialog();
        if (Constant.DEBUG) {
            Log.d(TAG, "showSussess: addreass new" + addAdressEntity);
        }
        Intent intent = new Intent();
        // Only a create returns data, under "address_created_data"; update success below returns
        // an empty intent.
        intent.putExtra("address_created_data", addAdressEntity);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void hiddenAddProgress() {
        removeProgressDialog();
    }

    @Override
    public void showUpdateProgress() {
        showProgress();
    }

    @Override
    public void showUpdateSussess(AdressEntity updateAdress) {
        removeProgressDialog();
        if (Constant.DEBUG) {
            Log.d(TAG, "showSussess: addreass new" + updateAdress);
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void hiddenUpdateProgress() {
        removeProgressDialog();
    }

    @Override
    public void showAddError(String error) {
        // Errors appear as a centered toast and the form stays open, so the user can correct the
        // input and tap ok again.
        showError(error);
    }

    @Override
    public void showUpdateError(String error) {
        showError(error);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog("提交中");
    }

    @Override
    public void showError(String error) {
        showCenterToast(error);
    }
}
