/*
 * Lists addresses for editing, with row actions for edit, delete and setting the default that
 * AdressEditAdatper reports through edit, delete and checked. The presenter loads the list and
 * reports progress, success and errors through the view methods here. isupdate records whether any
 * change succeeded. Leaving through the title logo or the back key sets RESULT_OK only when it is
 * true, which is what makes EBusinessAdressChoose reload. Adding and editing both open
 * EBusinessAdressCreate with a single request code, and a RESULT_OK from it marks the change and
 * reloads.
 */
package com.fenvofen.mall.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbStrUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.adapter.AdressEditAdatper;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.ebussness.presenter.AdressEditPresenter;
import com.fenvofen.mall.ebussness.ui.iview.AdressEditView;
import com.fenvofen.fulanwidget.ProgressLayout;

import java.util.List;

public class EBusinessAdressEdit extends BaseActivity implements AdressEditView, AdressEditAdatper.EditAdressLisenter {
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    private AdressEditAdatper adressAdatper;
    private AdressEditPresenter presenter;
    /**
     * Shared by add and edit, since both only need a reload when they succeed.
     */
    private static final int REQUEST_Update_Adress_CODE = 1025;

    //地址是否改变过，为true时返回后刷新上一界面的地址列表
    public boolean isupdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_adresseditbusilist);
        initTitle();
        ButterKnife.bind(this);

        presenter = AdressEditPresenter.newInstance(this);
        presenter.getAllAdaress();
        adressAdatper = new AdressEditAdatper(this);
        // The adapter reports row actions back to this activity through the EditAdressLisenter
        // methods.
        adressAdatper.setmEditAdressLisenter(this);
        mListView.setAdapter(adressAdatper);
    }

    @OnClick(R.id.bt_addnewaddress)
    public void addNewAdress(View v) {
        Intent createIntent = new Intent(this, EBusinessAdressCreate.class);
        startActivityForResult(createIntent, REQUEST_Update_Adress_CODE);

    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(R.string.edit_address);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result choice as onKeyDown, so both ways out report changes the same way.
                if (isupdate) {
                setResult(RESULT_OK);
                }else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        getTitleBar().setTitleBarGravity(Gravity.CENTER,
                Gravity.CENTER);
    }


    @Override
    public void showAdresses(List<AdressEntity> adresses) {
        adressAdatper.reFreshItem(adresses);
        // The count is read after the refresh; an empty result shows the empty-address message
        // instead of a blank list.
        if (adressAdatper.getCount() != 0) {
            if (progressLayout != null) {
                progressLayout.showContent();
            }
        } else {
            if (progressLayout != null) {
                progressLayout.showEmpty(AbStrUtil.getString(this, R.string.empty_address));
            }
        }

    }

    @Override
    public void showDeleteProgress() {
        showProgressDialog(AbStrUtil.getString(getContext(), R.string.wait));

    }

    @Override
    public void hiddenDeleteProgress() {
        removeProgressDialog();
    }

    @Override
    public void showDelelteSucess() {
        showToast(R.string.delete_sucess);
        // A successful delete counts as a change for the result sent back on exit.
        changeArdressListState();
    }

    public void changeArdressListState() {
        // Once true it stays true for the life of this activity; a later failure does not reset
        // it.
        if (!isupdate) isupdate = true;
    }

    @Override
    public void showDeleteError(String errror) {
        showToast(errror);
        // The row was already dropped locally, so reload to match the server again.
        presenter.getAllAdaress();
    }

    @Override
    public void showSetDefultProgress() {
        showProgressDialog(AbStrUtil.getString(getContext(), R.string.wait));
    }

    @Override
    public void hiddenSetDefultProgress() {
        removeProgressDialog();

    }

    @Override
    public void showSetDefultSucess() {
        // A successful default change also counts as a change, so the chooser reloads on exit.
        changeArdressListState();
        showToast(R.string.setdefult_success);
    }

    @Override
    public void showSetDefultError(String errror) {
        // Unlike a delete error, this error only shows a toast; no reload follows.
        showToast(errror);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }


    @Override
    public void showError(String error) {
        if (progressLayout != null) {
            progressLayout.showError("网络数据解析失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getAllAdaress();
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both add and edit come back with this code, and any success marks a change and
                // reloads the list.
                case REQUEST_Update_Adress_CODE:
                    changeArdressListState();
                    presenter.getAllAdaress();
                    break;
            }
        }
    }

    //编辑地址的实现事件




    @Override
    public void edit(int position) {
        // Passing the row's entity under EDIT_AdRESS opens the form in update mode, provided the
        // entity's id is non-empty.
        Intent udpateIntent = new Intent(this, EBusinessAdressCreate.class);
        udpateIntent.putExtra(EBusinessAdressCreate.EDIT_AdRESS,adressAdatper.getItem(position));
        startActivityForResult(udpateIntent, REQUEST_Update_Adress_CODE);
    }

    @Override
    public void delete(final int position) {
        // The negative button does nothing beyond closing the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.is_deleteadress).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The item is read before removeList, so its id comes from the tapped row;
                // removing first would shift the positions.
                AdressEntity item = adressAdatper.getItem(position);
                presenter.setDeleteAdress(item.id);
                adressAdatper.removeList(position);
            }
        }).show();
    }

    @Override
    public void checked(int position) {
        AdressEntity item = adressAdatper.getItem(position);
        // Only the id of the checked row goes to the presenter; success marks the change and shows
        // a toast.
        presenter.setDefaultAdress(item.id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键

            // The result is set before finish, so the calling screen receives it.
            if (isupdate) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
